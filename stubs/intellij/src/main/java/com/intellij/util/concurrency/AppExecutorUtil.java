// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class AppExecutorUtil {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ApplicationImpl pooled thread");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * All scheduled tasks run on this one thread, unlike in IntelliJ.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(1, runnable -> {
        Thread thread = new Thread(runnable, "Scheduler");
        thread.setDaemon(true);
        return thread;
    });

    private AppExecutorUtil() {
    }

    public static ExecutorService getAppExecutorService() {
        return POOL;
    }

    public static ScheduledExecutorService getAppScheduledExecutorService() {
        return SCHEDULER;
    }
}
