// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ide.util;

import com.intellij.psi.PsiClass;

@FunctionalInterface
public interface ClassFilter {
    boolean isAccepted(PsiClass aClass);
}
