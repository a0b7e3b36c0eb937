// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.refactoring.listeners;

import com.intellij.psi.PsiElement;

public interface RefactoringElementListener {
    void elementMoved(PsiElement newElement);

    void elementRenamed(PsiElement newElement);
}
