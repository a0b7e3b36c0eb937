// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.spring.boot.run.lifecycle;

import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.module.Module;

/** A running Spring Boot application: its process, run profile, executor and module. */
public interface SpringBootApplicationDescriptor {
    ProcessHandler getProcessHandler();

    RunProfile getRunProfile();

    String getExecutorId();

    Module getModule();
}
