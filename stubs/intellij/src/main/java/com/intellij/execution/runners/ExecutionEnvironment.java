// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.runners;

import com.intellij.execution.Executor;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.openapi.project.Project;

/** One run: the executor, the project and the configuration's settings. */
public class ExecutionEnvironment {
    private final Executor executor;
    private final Project project;
    private final RunnerAndConfigurationSettings settings;

    public ExecutionEnvironment(Executor executor, Project project, RunnerAndConfigurationSettings settings) {
        this.executor = executor;
        this.project = project;
        this.settings = settings;
    }

    public Executor getExecutor() {
        return executor;
    }

    public Project getProject() {
        return project;
    }

    public RunnerAndConfigurationSettings getRunnerAndConfigurationSettings() {
        return settings;
    }
}
