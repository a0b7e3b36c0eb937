// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.util;

import java.util.Objects;

public final class Comparing {
    private Comparing() {
    }

    public static <T> boolean equal(T a, T b) {
        return Objects.equals(a, b);
    }
}
