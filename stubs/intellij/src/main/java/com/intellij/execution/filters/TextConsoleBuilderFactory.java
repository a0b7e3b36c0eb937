// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.filters;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;

public class TextConsoleBuilderFactory {
    public static TextConsoleBuilderFactory getInstance() {
        return ApplicationManager.getApplication().getService(TextConsoleBuilderFactory.class);
    }

    public TextConsoleBuilder createBuilder(Project project, GlobalSearchScope scope) {
        // Project and scope are ignored, unlike IntelliJ.
        return new TextConsoleBuilder();
    }
}
