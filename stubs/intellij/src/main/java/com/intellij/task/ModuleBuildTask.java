// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.task;

import com.intellij.openapi.module.Module;

/** Build a module's classes and resources. */
public interface ModuleBuildTask extends ProjectTask {
    Module getModule();
}
