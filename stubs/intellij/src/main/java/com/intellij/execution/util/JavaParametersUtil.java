// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.util;

import com.intellij.execution.application.ApplicationConfiguration;
import com.intellij.execution.configurations.RuntimeConfigurationError;

import java.nio.file.Files;
import java.nio.file.Path;

public final class JavaParametersUtil {
    private JavaParametersUtil() {
    }

    /** When an alternative JRE is enabled, its path must be a JDK folder with bin/java. */
    public static void checkAlternativeJRE(ApplicationConfiguration configuration) throws RuntimeConfigurationError {
        if (!configuration.isAlternativeJrePathEnabled()) return;
        String path = configuration.getAlternativeJrePath();
        // Paths only; IntelliJ also accepts a configured JDK's name.
        if (path == null || path.isEmpty() || !Files.isRegularFile(Path.of(path, "bin", "java"))) {
            throw new RuntimeConfigurationError("'" + path + "' is not a valid JRE home");
        }
    }
}
