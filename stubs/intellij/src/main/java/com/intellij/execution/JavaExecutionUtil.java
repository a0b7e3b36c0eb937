// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;

public final class JavaExecutionUtil {
    private JavaExecutionUtil() {
    }

    /** "a.b.Outer$Main" gives "Outer.Main". */
    public static String getPresentableClassName(String runtimeName) {
        return runtimeName.substring(runtimeName.lastIndexOf('.') + 1).replace('$', '.');
    }

    public static String getRuntimeQualifiedName(PsiClass psiClass) {
        return psiClass.getJavaClass().getName();
    }

    public static Module findModule(PsiClass psiClass) {
        return psiClass.getModule();
    }
}
