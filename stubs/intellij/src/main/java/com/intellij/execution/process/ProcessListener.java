// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.process;

public interface ProcessListener {
    /** The process is about to end: destroyed on request, or ended on its own. */
    default void processWillTerminate(ProcessHandler handler) {
    }

    default void onTextAvailable(ProcessHandler handler, String text) {
    }
}
