// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.application;

import java.util.concurrent.Callable;

public final class ReadAction {
    private ReadAction() {
    }

    /**
     * No read lock is taken here, unlike IntelliJ, which runs the task inside a read action.
     */
    public static <T> NonBlockingReadAction<T> nonBlocking(Callable<? extends T> task) {
        return new NonBlockingReadAction<>(task);
    }
}
