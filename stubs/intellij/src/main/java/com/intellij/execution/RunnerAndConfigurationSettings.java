// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution;

import com.intellij.execution.configurations.RunConfiguration;

/** A run configuration as the run list keeps it. */
public class RunnerAndConfigurationSettings {
    private final RunConfiguration configuration;

    public RunnerAndConfigurationSettings(RunConfiguration configuration) {
        this.configuration = configuration;
    }

    public RunConfiguration getConfiguration() {
        return configuration;
    }
}
