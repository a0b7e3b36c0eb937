// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.configurations;

/** A problem found by a run configuration's check. */
public class RuntimeConfigurationException extends Exception {
    public RuntimeConfigurationException(String message) {
        super(message);
    }
}
