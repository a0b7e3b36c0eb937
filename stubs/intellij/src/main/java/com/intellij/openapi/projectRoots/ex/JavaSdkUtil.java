// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.projectRoots.ex;

import com.intellij.openapi.projectRoots.JavaSdkVersion;
import com.intellij.openapi.projectRoots.Sdk;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class JavaSdkUtil {
    private JavaSdkUtil() {
    }

    public static boolean isJdkAtLeast(Sdk jdk, JavaSdkVersion version) {
        return jdk != null && featureVersion(Path.of(jdk.getHomePath())) >= version.ordinal() + 8;
    }

    /** From JAVA_VERSION in the JDK's release file ("1.8.0_402" is 8, "25.0.1" is 25); 0 when unknown. */
    private static int featureVersion(Path home) {
        try {
            for (String line : Files.readAllLines(home.resolve("release"))) {
                if (line.startsWith("JAVA_VERSION=")) {
                    String[] parts = line.substring("JAVA_VERSION=".length()).replace("\"", "").split("[._+-]");
                    return parts[0].equals("1") ? Integer.parseInt(parts[1]) : Integer.parseInt(parts[0]);
                }
            }
        } catch (IOException | RuntimeException e) {
            // no readable release file: only the running JDK is known then
        }
        return home.equals(Path.of(System.getProperty("java.home"))) ? Runtime.version().feature() : 0;
    }
}
