// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.actionSystem;

/** An action of a menu or toolbar. */
public abstract class AnAction {
    public abstract void actionPerformed(AnActionEvent event);
}
