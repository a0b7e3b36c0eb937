// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.options.SettingsEditorGroup;

/** No run configuration extensions are installed in the stand-in: nothing is added or checked. */
public class JavaRunConfigurationExtensionManager {
    public static JavaRunConfigurationExtensionManager getInstance() {
        return ApplicationManager.getApplication().getService(JavaRunConfigurationExtensionManager.class);
    }

    public <T extends RunConfiguration> void appendEditors(T configuration, SettingsEditorGroup<? super T> group) {
    }

    public static void checkConfigurationIsValid(RunConfiguration configuration) {
    }
}
