// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.executors;

import com.intellij.execution.Executor;
import com.intellij.execution.ExecutorRegistry;

public class DefaultRunExecutor extends Executor {
    public static final String EXECUTOR_ID = "Run";

    public DefaultRunExecutor() {
        super(EXECUTOR_ID);
    }

    public static Executor getRunExecutorInstance() {
        return ExecutorRegistry.getInstance().getExecutorById(EXECUTOR_ID);
    }
}
