// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.spring.boot.run;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.module.Module;

/** A run configuration that starts a Spring Boot application from a module. */
public interface SpringBootApplicationRunConfigurationBase extends RunConfiguration {
    Module getModule();
}
