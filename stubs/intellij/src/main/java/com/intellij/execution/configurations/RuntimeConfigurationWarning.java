// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.configurations;

/** A problem that still lets the configuration run. */
public class RuntimeConfigurationWarning extends RuntimeConfigurationException {
    public RuntimeConfigurationWarning(String message) {
        super(message);
    }
}
