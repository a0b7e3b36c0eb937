// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.psi;

import com.intellij.openapi.module.Module;

/** A class of a module, read from the module's class path. */
public class PsiClass implements PsiNamedElement {
    private final Module module;
    private final Class<?> javaClass;

    public PsiClass(Module module, Class<?> javaClass) {
        this.module = module;
        this.javaClass = javaClass;
    }

    /** The module's class of that name, or null. */
    public static PsiClass find(Module module, String qualifiedName) {
        Class<?> found = module == null ? null : module.findClass(qualifiedName);
        return found == null ? null : new PsiClass(module, found);
    }

    public Module getModule() {
        return module;
    }

    public Class<?> getJavaClass() {
        return javaClass;
    }

    public String getQualifiedName() {
        return javaClass.getName().replace('$', '.');
    }

    @Override
    public String getName() {
        return javaClass.getSimpleName();
    }
}
