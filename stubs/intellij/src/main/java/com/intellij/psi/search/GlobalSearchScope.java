// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.psi.search;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

import java.util.List;

/** The modules whose classes a search looks at. */
public final class GlobalSearchScope {
    private final List<Module> modules;

    private GlobalSearchScope(List<Module> modules) {
        this.modules = modules;
    }

    public static GlobalSearchScope allScope(Project project) {
        return new GlobalSearchScope(project.getModules());
    }

    public static GlobalSearchScope moduleWithDependenciesAndLibrariesScope(Module module) {
        return new GlobalSearchScope(List.of(module));
    }

    public List<Module> getModules() {
        return modules;
    }
}
