// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.ui;

import com.intellij.execution.process.ProcessHandler;

/** What the run tool window shows for one run. */
public class RunContentDescriptor {
    private final ProcessHandler processHandler;

    public RunContentDescriptor(ProcessHandler processHandler) {
        this.processHandler = processHandler;
    }

    public ProcessHandler getProcessHandler() {
        return processHandler;
    }
}
