// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.psi.PsiElement;
import com.intellij.refactoring.listeners.RefactoringElementListener;

public abstract class RunConfigurationExtension {
    /** No extensions are installed, so the listener comes back as it is. */
    public static RefactoringElementListener wrapRefactoringElementListener(
            PsiElement element, RunConfiguration configuration, RefactoringElementListener listener) {
        return listener;
    }
}
