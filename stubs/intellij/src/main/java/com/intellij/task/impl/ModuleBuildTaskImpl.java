// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.task.impl;

import com.intellij.openapi.module.Module;
import com.intellij.task.ModuleBuildTask;

public record ModuleBuildTaskImpl(Module module) implements ModuleBuildTask {
    @Override
    public Module getModule() {
        return module;
    }
}
