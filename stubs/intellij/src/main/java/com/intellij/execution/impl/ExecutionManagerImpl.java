// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.impl;

import com.intellij.execution.configurations.RunProfile;

public final class ExecutionManagerImpl {
    private ExecutionManagerImpl() {
    }

    /** No run profile wraps another in the stand-in. */
    public static RunProfile getDelegatedRunProfile(RunProfile runProfile) {
        return null;
    }
}
