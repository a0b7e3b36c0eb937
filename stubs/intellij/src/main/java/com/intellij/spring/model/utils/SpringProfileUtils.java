// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.spring.model.utils;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SpringProfileUtils {
    private SpringProfileUtils() {
    }

    /** The trimmed, non-empty names of a comma-separated list. */
    public static Set<String> profilesFromString(String text) {
        Set<String> profiles = new LinkedHashSet<>();
        if (text == null) return profiles;
        for (String part : text.split(",")) {
            if (!part.isBlank()) profiles.add(part.trim());
        }
        return profiles;
    }
}
