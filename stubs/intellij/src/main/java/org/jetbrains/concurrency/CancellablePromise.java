// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package org.jetbrains.concurrency;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** A result to come: handlers run in the order they were added, at once if the result is already there. */
public final class CancellablePromise<T> {
    private final List<Runnable> handlers = new ArrayList<>();
    private boolean done;
    private T result;
    private Throwable error;

    public CancellablePromise<T> onSuccess(Consumer<? super T> handler) {
        return add(() -> {
            if (error == null) handler.accept(result);
        });
    }

    public CancellablePromise<T> onError(Consumer<? super Throwable> handler) {
        return add(() -> {
            if (error != null) handler.accept(error);
        });
    }

    public CancellablePromise<T> onProcessed(Consumer<? super T> handler) {
        return add(() -> handler.accept(result));
    }

    public void setResult(T value) {
        finish(value, null);
    }

    public void setError(Throwable e) {
        finish(null, e);
    }

    private CancellablePromise<T> add(Runnable handler) {
        synchronized (this) {
            if (!done) {
                handlers.add(handler);
                return this;
            }
        }
        handler.run();
        return this;
    }

    private void finish(T value, Throwable e) {
        List<Runnable> toRun;
        synchronized (this) {
            result = value;
            error = e;
            done = true;
            toRun = new ArrayList<>(handlers);
            handlers.clear();
        }
        toRun.forEach(Runnable::run);
    }
}
