// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

public abstract class Task {
    private final Project project;
    private final String title;
    private final boolean canBeCancelled;

    protected Task(Project project, String title, boolean canBeCancelled) {
        this.project = project;
        this.title = title;
        this.canBeCancelled = canBeCancelled;
    }

    public Project getProject() {
        return project;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCancellable() {
        return canBeCancelled;
    }

    public abstract void run(ProgressIndicator indicator);

    public abstract static class Backgroundable extends Task {
        public Backgroundable(Project project, String title) {
            super(project, title, true);
        }
    }

    public abstract static class WithResult<T, E extends Exception> extends Task {
        private T result;
        private Exception error;

        protected WithResult(Project project, String title, boolean canBeCancelled) {
            super(project, title, canBeCancelled);
        }

        protected abstract T compute(ProgressIndicator indicator) throws E;

        @Override
        public final void run(ProgressIndicator indicator) {
            try {
                result = compute(indicator);
            } catch (Exception e) {
                error = e;
            }
        }

        @SuppressWarnings("unchecked")
        public T getResult() throws E {
            if (error != null) throw (E) error;
            return result;
        }
    }
}
