// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ide;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records the URLs asked for; opens nothing. */
public final class BrowserUtil {
    public static final List<String> BROWSED = new CopyOnWriteArrayList<>();

    private BrowserUtil() {
    }

    public static void browse(String url) {
        BROWSED.add(url);
    }
}
