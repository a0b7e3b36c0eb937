// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.process;

import com.intellij.openapi.util.UserDataHolderBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A started process: not started, then started, terminating and terminated, telling its listeners. */
public abstract class ProcessHandler extends UserDataHolderBase {
    private final List<ProcessListener> listeners = new CopyOnWriteArrayList<>();
    private final CountDownLatch terminated = new CountDownLatch(1);
    private volatile boolean started;
    private boolean terminating;

    public void addProcessListener(ProcessListener listener) {
        listeners.add(listener);
    }

    public void startNotify() {
        // Listeners are not told here, unlike IntelliJ, which calls their startNotified.
        started = true;
    }

    public boolean isStartNotified() {
        return started;
    }

    public synchronized boolean isProcessTerminating() {
        return terminating && !isProcessTerminated();
    }

    public boolean isProcessTerminated() {
        return terminated.getCount() == 0;
    }

    public void destroyProcess() {
        if (willTerminate()) destroyProcessImpl();
    }

    protected abstract void destroyProcessImpl();

    /** Tells the listeners once that the process is about to end; false when they were told already. */
    private boolean willTerminate() {
        synchronized (this) {
            if (terminating) return false;
            terminating = true;
        }
        listeners.forEach(listener -> listener.processWillTerminate(this));
        return true;
    }

    protected void notifyTextAvailable(String text) {
        listeners.forEach(listener -> listener.onTextAvailable(this, text));
    }

    protected void notifyProcessTerminated() {
        willTerminate();
        // No processTerminated event follows, unlike IntelliJ.
        terminated.countDown();
    }

    public boolean waitFor() {
        try {
            terminated.await();
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    public boolean waitFor(long timeoutMillis) {
        try {
            return terminated.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
