// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.project;

/** The stand-in has no indexing, so a project is never dumb. */
public class DumbService {
    public static DumbService getInstance(Project project) {
        return project.getService(DumbService.class);
    }

    public static boolean isDumb(Project project) {
        return getInstance(project).isDumb();
    }

    public boolean isDumb() {
        return false;
    }
}
