// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.util;

import java.util.Arrays;

public final class ArrayUtil {
    private ArrayUtil() {
    }

    public static <T> T[] append(T[] src, T element) {
        T[] result = Arrays.copyOf(src, src.length + 1);
        result[src.length] = element;
        return result;
    }
}
