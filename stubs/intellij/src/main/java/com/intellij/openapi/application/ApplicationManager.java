// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.application;

public final class ApplicationManager {
    private static final Application APPLICATION = new Application();

    private ApplicationManager() {
    }

    public static Application getApplication() {
        return APPLICATION;
    }
}
