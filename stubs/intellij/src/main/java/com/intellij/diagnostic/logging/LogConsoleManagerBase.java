// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.diagnostic.logging;

import com.intellij.execution.configurations.AdditionalTabComponentManager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/** Keeps the tabs it is given, in order. */
public class LogConsoleManagerBase implements AdditionalTabComponentManager {
    public record Tab(AdditionalTabComponent component, String id, Icon icon, boolean closeable) {
    }

    private final List<Tab> tabs = new ArrayList<>();

    public void addAdditionalTabComponent(AdditionalTabComponent component, String id, Icon icon, boolean closeable) {
        tabs.add(new Tab(component, id, icon, closeable));
    }

    public List<Tab> getTabs() {
        return tabs;
    }
}
