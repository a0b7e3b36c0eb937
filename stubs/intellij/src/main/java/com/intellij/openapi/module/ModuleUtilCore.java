// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.module;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;

public final class ModuleUtilCore {
    private ModuleUtilCore() {
    }

    public static Module findModuleForPsiElement(PsiElement element) {
        return element instanceof PsiClass psiClass ? psiClass.getModule() : null;
    }
}
