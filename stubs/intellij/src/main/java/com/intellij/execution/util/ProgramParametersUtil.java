// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.util;

import com.intellij.execution.application.ApplicationConfiguration;
import com.intellij.execution.configurations.RuntimeConfigurationError;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

import java.nio.file.Files;
import java.nio.file.Path;

public final class ProgramParametersUtil {
    private ProgramParametersUtil() {
    }

    public static void checkWorkingDirectoryExist(ApplicationConfiguration configuration, Project project, Module module)
            throws RuntimeConfigurationError {
        // The project and module are ignored, so the path is checked as typed, without the macro
        // expansion the IDE applies.
        String directory = configuration.getWorkingDirectory();
        if (directory != null && !directory.isEmpty() && !Files.isDirectory(Path.of(directory))) {
            throw new RuntimeConfigurationError("Working directory '" + directory + "' does not exist");
        }
    }
}
