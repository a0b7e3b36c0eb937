// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.junit;

import com.intellij.execution.SingleClassConfiguration;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.refactoring.listeners.RefactoringElementListener;

/** Keeps a configuration's class up to date when that class is renamed or moved. */
public final class RefactoringListeners {
    private RefactoringListeners() {
    }

    public interface Accessor<T extends PsiElement> {
        void setPsiElement(T psiElement);

        T getPsiElement();
    }

    public static class SingleClassConfigurationAccessor implements Accessor<PsiClass> {
        private final SingleClassConfiguration configuration;

        public SingleClassConfigurationAccessor(SingleClassConfiguration configuration) {
            this.configuration = configuration;
        }

        @Override
        public void setPsiElement(PsiClass psiClass) {
            configuration.setMainClass(psiClass);
        }

        @Override
        public PsiClass getPsiElement() {
            return configuration.getMainClass();
        }
    }

    /** A listener when the element is the accessor's class (same qualified name), else null; it hands the class's new form to the accessor. */
    public static RefactoringElementListener getClassOrPackageListener(PsiElement element, Accessor<PsiClass> accessor) {
        PsiClass current = accessor.getPsiElement();
        // Packages give null here, unlike IntelliJ, where renaming or moving the class's package
        // also updates the accessor.
        if (!(element instanceof PsiClass psiClass) || current == null
                || !psiClass.getQualifiedName().equals(current.getQualifiedName())) {
            return null;
        }
        return new RefactoringElementListener() {
            @Override
            public void elementMoved(PsiElement newElement) {
                elementRenamed(newElement);
            }

            @Override
            public void elementRenamed(PsiElement newElement) {
                if (newElement instanceof PsiClass newClass) accessor.setPsiElement(newClass);
            }
        };
    }
}
