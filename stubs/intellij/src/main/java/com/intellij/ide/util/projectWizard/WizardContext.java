// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ide.util.projectWizard;

import com.intellij.openapi.project.Project;

/** The wizard's run; the project is null while a new project is being made. */
public class WizardContext {
    private final Project project;

    public WizardContext(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }
}
