// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.configurations;

/** Where a run configuration puts the extra tabs of its run; see LogConsoleManagerBase. */
public interface AdditionalTabComponentManager {
}
