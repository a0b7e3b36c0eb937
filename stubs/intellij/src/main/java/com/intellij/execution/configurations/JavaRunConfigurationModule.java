// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.configurations;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.Collection;
import java.util.List;

/** The module a run configuration uses, and class look-ups in it. */
public class JavaRunConfigurationModule {
    private final Project project;
    private Module module;

    public JavaRunConfigurationModule(Project project, boolean classesInLibraries) {
        // classesInLibraries is ignored here; the IDE uses it to decide whether class look-ups
        // include libraries.
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    public Module getModule() {
        return module;
    }

    public void setModule(Module module) {
        this.module = module;
    }

    /**
     * The class in the module, or in any module of the project when none is set. A nested class may
     * be written with dots: the name is tried as written, then with each '.' from the right as '$'.
     */
    public PsiClass findClass(String qualifiedName) {
        if (qualifiedName == null) return null;
        for (Module candidate : module != null ? List.of(module) : project.getModules()) {
            String name = qualifiedName;
            while (true) {
                PsiClass found = PsiClass.find(candidate, name);
                if (found != null) return found;
                int dot = name.lastIndexOf('.');
                if (dot < 0) break;
                name = name.substring(0, dot) + '$' + name.substring(dot + 1);
            }
        }
        return null;
    }

    public PsiClass checkClassName(String className, String messageIfEmpty) throws RuntimeConfigurationException {
        if (className == null || className.isEmpty()) throw new RuntimeConfigurationError(messageIfEmpty);
        PsiClass found = findClass(className);
        if (found == null) {
            throw new RuntimeConfigurationWarning("Class '" + className + "' not found" + (module == null ? "" : " in module '" + module.getName() + "'"));
        }
        return found;
    }

    public void checkForWarning() throws RuntimeConfigurationException {
        if (module == null) throw new RuntimeConfigurationWarning("Module not specified");
    }

    public GlobalSearchScope getSearchScope() {
        return module != null ? GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module) : GlobalSearchScope.allScope(project);
    }

    public static Collection<Module> getModulesForClass(Project project, String className) {
        return project.getModules().stream().filter(module -> PsiClass.find(module, className) != null).toList();
    }
}
