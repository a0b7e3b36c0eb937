// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.dashboard;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.util.messages.Topic;

public interface RunDashboardListener {
    Topic<RunDashboardListener> DASHBOARD_TOPIC = new Topic<>("run dashboard", RunDashboardListener.class);

    void configurationChanged(RunConfiguration configuration, boolean withStatus);
}
