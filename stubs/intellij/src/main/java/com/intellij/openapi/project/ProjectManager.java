// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.project;

import java.nio.file.Path;

public final class ProjectManager {
    private static final ProjectManager INSTANCE = new ProjectManager();
    private final Project defaultProject = new Project("Default", Path.of(System.getProperty("user.dir"))) {
        @Override
        public boolean isDefault() {
            return true;
        }
    };

    public static ProjectManager getInstance() {
        return INSTANCE;
    }

    public Project getDefaultProject() {
        return defaultProject;
    }
}
