// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;

/** Told on the project's {@link ExecutionManager#EXECUTION_TOPIC} when a run starts and when its process is about to end. */
public interface ExecutionListener {
    default void processStarted(String executorId, ExecutionEnvironment env, ProcessHandler handler) {
    }

    default void processTerminating(String executorId, ExecutionEnvironment env, ProcessHandler handler) {
    }
}
