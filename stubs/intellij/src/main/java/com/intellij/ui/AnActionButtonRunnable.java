// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui;

@FunctionalInterface
public interface AnActionButtonRunnable {
    void run(AnActionButton button);
}
