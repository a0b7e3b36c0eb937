// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.ui;

public interface TargetAwareRunConfigurationEditor {
    void targetChanged(String targetName);
}
