// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.projectRoots;

/** A JDK, by its home folder. */
public final class Sdk {
    private final String homePath;

    public Sdk(String homePath) {
        this.homePath = homePath;
    }

    public String getHomePath() {
        return homePath;
    }
}
