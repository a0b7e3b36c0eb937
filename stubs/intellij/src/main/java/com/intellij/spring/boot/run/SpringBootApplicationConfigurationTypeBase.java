// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.spring.boot.run;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;

public abstract class SpringBootApplicationConfigurationTypeBase implements ConfigurationType {
    public abstract ConfigurationFactory getDefaultConfigurationFactory();
}
