// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.java.library;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

import java.nio.file.Path;

/** Looks for a library ("group:artifact") among a module's class path jars. */
public final class JavaLibraryUtil {
    private JavaLibraryUtil() {
    }

    public static boolean hasLibraryJar(Project project, String coordinates) {
        return project.getModules().stream().anyMatch(module -> hasLibraryJar(module, coordinates));
    }

    public static boolean hasLibraryJar(Module module, String coordinates) {
        if (module == null) return false;
        String[] parts = coordinates.split(":");
        String group = parts[0];
        String artifact = parts[1];
        String repositoryFolder = "/" + group.replace('.', '/') + "/" + artifact + "/";
        for (Path path : module.getClassPath()) {
            String name = path.getFileName() == null ? "" : path.getFileName().toString();
            String rest = name.startsWith(artifact + "-") ? name.substring(artifact.length() + 1) : "";
            if (name.endsWith(".jar") && !rest.isEmpty() && Character.isDigit(rest.charAt(0))) return true;
            if (path.toString().replace('\\', '/').contains(repositoryFolder)) return true;
        }
        return false;
    }
}
