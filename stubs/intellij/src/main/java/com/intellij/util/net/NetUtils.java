// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.util.net;

public final class NetUtils {
    private NetUtils() {
    }

    public static String getLocalHostString() {
        return "127.0.0.1";
    }
}
