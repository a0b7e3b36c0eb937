// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.actionSystem;

/** The event of an action being performed; it carries nothing here. */
public class AnActionEvent {
}
