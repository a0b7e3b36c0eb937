// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.application;

import com.intellij.openapi.Disposable;

import org.jetbrains.concurrency.CancellablePromise;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Runs its task on the executor it is submitted to; there is no write action to wait for here. */
public final class NonBlockingReadAction<T> {
    private final Callable<? extends T> task;

    NonBlockingReadAction(Callable<? extends T> task) {
        this.task = task;
    }

    /**
     * No-op here; IntelliJ cancels an earlier pending run with equal keys.
     */
    public NonBlockingReadAction<T> coalesceBy(Object... equality) {
        return this;
    }

    public NonBlockingReadAction<T> expireWith(Disposable parent) {
        return this;
    }

    public CancellablePromise<T> submit(Executor executor) {
        CancellablePromise<T> promise = new CancellablePromise<>();
        executor.execute(() -> {
            try {
                promise.setResult(task.call());
            } catch (Throwable e) {
                promise.setError(e);
            }
        });
        return promise;
    }
}
