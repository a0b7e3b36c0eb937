// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.compiler;

import com.intellij.openapi.project.Project;

/** The stand-in never compiles anything itself. */
public class CompilerManager {
    public static CompilerManager getInstance(Project project) {
        return project.getService(CompilerManager.class);
    }

    /**
     * Always false here; IntelliJ reports true while a build runs.
     */
    public boolean isCompilationActive() {
        return false;
    }
}
