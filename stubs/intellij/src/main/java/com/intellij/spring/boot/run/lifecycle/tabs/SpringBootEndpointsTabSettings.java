// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.spring.boot.run.lifecycle.tabs;

import com.intellij.openapi.project.Project;
import com.intellij.util.messages.Topic;

/** Which endpoint tab is selected; the implementation is the registered projectService. */
public interface SpringBootEndpointsTabSettings {
    Topic<Listener> TOPIC = new Topic<>("Spring Boot endpoints tab settings", Listener.class);

    static SpringBootEndpointsTabSettings getInstance(Project project) {
        return project.getService(SpringBootEndpointsTabSettings.class);
    }

    String getSelectedTab();

    interface Listener {
        void settingsChanged(String type);
    }
}
