// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.configurations;

import javax.swing.Icon;

public interface ConfigurationType {
    String getDisplayName();

    String getConfigurationTypeDescription();

    Icon getIcon();

    String getId();

    ConfigurationFactory[] getConfigurationFactories();
}
