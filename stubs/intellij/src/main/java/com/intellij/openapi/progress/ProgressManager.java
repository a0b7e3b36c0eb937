// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

/** Runs tasks on the calling thread, each with an indicator of its own that the task's thread can read. */
public final class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();
    private static final ThreadLocal<ProgressIndicator> CURRENT = new ThreadLocal<>();

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public static ProgressIndicator getGlobalProgressIndicator() {
        return CURRENT.get();
    }

    public ProgressIndicator getProgressIndicator() {
        return CURRENT.get();
    }

    public boolean hasModalProgressIndicator() {
        return false;
    }

    public <T, E extends Exception> T run(Task.WithResult<T, E> task) throws E {
        runWithIndicator(() -> task.run(CURRENT.get()));
        return task.getResult();
    }

    public void run(Task task) {
        runWithIndicator(() -> task.run(CURRENT.get()));
    }

    public boolean runProcessWithProgressSynchronously(Runnable process, String title, boolean canBeCanceled, Project project) {
        runWithIndicator(process);
        return true;
    }

    private void runWithIndicator(Runnable action) {
        ProgressIndicator previous = CURRENT.get();
        CURRENT.set(new ProgressIndicator());
        try {
            action.run();
        } finally {
            CURRENT.set(previous);
        }
    }
}
