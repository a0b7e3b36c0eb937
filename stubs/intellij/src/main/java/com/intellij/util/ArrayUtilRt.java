// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.util;

public final class ArrayUtilRt {
    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    private ArrayUtilRt() {
    }
}
