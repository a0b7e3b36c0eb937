// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.spring.boot.run.lifecycle;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.project.Project;

import java.util.List;

/** The project's running Spring Boot applications; the implementation is the registered projectService. */
public interface SpringBootApplicationLifecycleManager {
    static SpringBootApplicationLifecycleManager getInstance(Project project) {
        return project.getService(SpringBootApplicationLifecycleManager.class);
    }

    SpringBootApplicationInfo getSpringBootApplicationInfo(ProcessHandler handler);

    List<SpringBootApplicationDescriptor> getRunningSpringBootApplications();

    void addInfoListener(InfoListener listener);

    void removeInfoListener(InfoListener listener);

    interface InfoListener {
        void infoAdded(ProcessHandler handler, SpringBootApplicationInfo info);

        void infoRemoved(ProcessHandler handler, SpringBootApplicationInfo info);
    }
}
