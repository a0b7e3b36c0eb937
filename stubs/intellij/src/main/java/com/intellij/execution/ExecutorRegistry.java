// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution;

import com.intellij.execution.executors.DefaultRunExecutor;
import com.intellij.openapi.application.ApplicationManager;

import java.util.List;

/** Knows the Run executor and a Debug one. */
public class ExecutorRegistry {
    /**
     * Fixed pair; IntelliJ holds every registered executor.
     */
    private final List<Executor> executors = List.of(new DefaultRunExecutor(), new Executor("Debug"));

    public static ExecutorRegistry getInstance() {
        return ApplicationManager.getApplication().getService(ExecutorRegistry.class);
    }

    public Executor getExecutorById(String id) {
        return executors.stream().filter(executor -> executor.getId().equals(id)).findFirst().orElse(null);
    }
}
