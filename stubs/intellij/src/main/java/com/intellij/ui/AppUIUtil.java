// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

public final class AppUIUtil {
    private AppUIUtil() {
    }

    /** Runs the action later on the Swing thread unless the project is disposed by then. */
    public static void invokeLaterIfProjectAlive(Project project, Runnable action) {
        ApplicationManager.getApplication().invokeLater(() -> {
            if (!project.isDisposed()) action.run();
        });
    }
}
