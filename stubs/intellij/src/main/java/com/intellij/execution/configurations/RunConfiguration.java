// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.configurations;

import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;

public interface RunConfiguration extends RunProfile {
    Project getProject();

    ConfigurationFactory getFactory();

    default ConfigurationType getType() {
        return getFactory().getType();
    }

    SettingsEditor<? extends RunConfiguration> getConfigurationEditor();

    default void checkConfiguration() throws RuntimeConfigurationException {
    }
}
