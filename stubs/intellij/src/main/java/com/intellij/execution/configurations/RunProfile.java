// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.runners.ExecutionEnvironment;

import javax.swing.Icon;

public interface RunProfile {
    String getName();

    Icon getIcon();

    RunProfileState getState(Executor executor, ExecutionEnvironment environment) throws ExecutionException;
}
