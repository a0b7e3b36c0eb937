// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.task;

import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;

/** How a build was asked for, with data for whoever runs it. */
public class ProjectTaskContext extends UserDataHolderBase {
    private final boolean autoRun;

    public ProjectTaskContext(boolean autoRun) {
        this.autoRun = autoRun;
    }

    public boolean isAutoRun() {
        return autoRun;
    }

    public <T> ProjectTaskContext withUserData(Key<T> key, T value) {
        putUserData(key, value);
        return this;
    }
}
