// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.task;

/** Something to build. */
public interface ProjectTask {
}
