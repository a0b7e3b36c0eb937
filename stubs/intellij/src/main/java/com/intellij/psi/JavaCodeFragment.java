// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.psi;

public interface JavaCodeFragment extends PsiElement {

    @FunctionalInterface
    interface VisibilityChecker {
        Visibility isDeclarationVisible(PsiElement declaration, PsiElement place);

        enum Visibility {
            VISIBLE, NOT_VISIBLE, DEFAULT_VISIBILITY
        }
    }
}
