// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution;

import com.intellij.util.messages.Topic;

public abstract class ExecutionManager {
    public static final Topic<ExecutionListener> EXECUTION_TOPIC = new Topic<>("configuration executed", ExecutionListener.class);
}
