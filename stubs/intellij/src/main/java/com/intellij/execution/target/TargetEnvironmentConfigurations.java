// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.target;

import com.intellij.execution.application.ApplicationConfiguration;
import com.intellij.openapi.project.Project;

public final class TargetEnvironmentConfigurations {
    private TargetEnvironmentConfigurations() {
    }

    /** The configuration's run target, or null when it runs locally. */
    public static String getEffectiveTargetName(ApplicationConfiguration configuration, Project project) {
        String target = configuration.getDefaultTargetName();
        return target == null || target.isEmpty() ? null : target;
    }
}
