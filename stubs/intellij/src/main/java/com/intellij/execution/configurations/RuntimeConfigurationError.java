// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.configurations;

/** A problem that keeps the configuration from running. */
public class RuntimeConfigurationError extends RuntimeConfigurationException {
    public RuntimeConfigurationError(String message) {
        super(message);
    }
}
