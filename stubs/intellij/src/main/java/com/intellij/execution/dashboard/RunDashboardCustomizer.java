// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.dashboard;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.ui.RunContentDescriptor;

/** Changes how a configuration shows in the Run Dashboard; the descriptor is null when it is not running. */
public abstract class RunDashboardCustomizer {
    public abstract boolean isApplicable(RunnerAndConfigurationSettings settings, RunContentDescriptor descriptor);

    public abstract boolean updatePresentation(RunDashboardCustomizationBuilder builder,
                                               RunnerAndConfigurationSettings settings,
                                               RunContentDescriptor descriptor);
}
