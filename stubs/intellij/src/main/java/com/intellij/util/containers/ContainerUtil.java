// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.util.containers;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContainerUtil {
    private ContainerUtil() {
    }

    public static <T> List<T> createLockFreeCopyOnWriteList() {
        return new CopyOnWriteArrayList<>();
    }

    public static <T> void addIfNotNull(Collection<? super T> result, T element) {
        if (element != null) result.add(element);
    }
}
