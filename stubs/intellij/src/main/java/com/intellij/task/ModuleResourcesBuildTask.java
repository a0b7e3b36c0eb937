// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.task;

import com.intellij.openapi.module.Module;

/** Copy a module's resources only. */
public interface ModuleResourcesBuildTask extends ProjectTask {
    Module getModule();
}
