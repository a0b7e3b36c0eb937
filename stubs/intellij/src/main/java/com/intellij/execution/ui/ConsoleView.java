// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.ui;

import com.intellij.execution.process.ProcessHandler;

public interface ConsoleView {
    /**
     * No content type, unlike IntelliJ, whose print takes one.
     */
    void print(String text);

    /** Prints the process's output from now on. */
    void attachToProcess(ProcessHandler processHandler);
}
