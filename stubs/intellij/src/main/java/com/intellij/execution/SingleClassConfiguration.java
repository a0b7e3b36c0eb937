// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution;

import com.intellij.psi.PsiClass;

public interface SingleClassConfiguration {
    void setMainClass(PsiClass psiClass);

    PsiClass getMainClass();

    void setMainClassName(String qualifiedName);
}
