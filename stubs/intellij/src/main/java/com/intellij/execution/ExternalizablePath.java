// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution;

/** A local path kept in its file:// URL form. */
public final class ExternalizablePath {
    private static final String PREFIX = "file://";

    private ExternalizablePath() {
    }

    public static String urlValue(String localPath) {
        return localPath == null || localPath.isEmpty() ? "" : PREFIX + localPath;
    }

    public static String localPathValue(String url) {
        return url == null ? "" : url.startsWith(PREFIX) ? url.substring(PREFIX.length()) : url;
    }
}
