// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.project.Project;

import java.util.concurrent.atomic.AtomicInteger;

/** Code analysis is the IDE's business: this only counts the restarts asked for. */
public class DaemonCodeAnalyzer {
    private final AtomicInteger restarts = new AtomicInteger();

    public static DaemonCodeAnalyzer getInstance(Project project) {
        return project.getService(DaemonCodeAnalyzer.class);
    }

    public void restart() {
        restarts.incrementAndGet();
    }

    public int getRestartCount() {
        return restarts.get();
    }
}
