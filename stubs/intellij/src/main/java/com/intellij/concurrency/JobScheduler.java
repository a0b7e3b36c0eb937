// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.concurrency;

import com.intellij.util.concurrency.AppExecutorUtil;

import java.util.concurrent.ScheduledExecutorService;

public final class JobScheduler {
    private JobScheduler() {
    }

    public static ScheduledExecutorService getScheduler() {
        return AppExecutorUtil.getAppScheduledExecutorService();
    }
}
