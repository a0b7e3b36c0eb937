/*
 * Base for live properties: it holds the current value in an atomic reference, stamps the time of
 * each change and keeps a listener list for subclasses to notify. Subclasses change the value
 * through setValue, which returns the previous value so they can decide whether to fire events,
 * and walk getListeners themselves.
 */
package com.obriro.spring.boot.run.property;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.spring.boot.run.lifecycle.LiveProperty;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractLiveProperty<E> implements LiveProperty<E> {
    private static final Logger log = Logger.getInstance(AbstractLiveProperty.class);
    /**
     * Milliseconds of the last setValue call; stays 0 until the first change.
     */
    private long timeStamp;
    private final AtomicReference<E> value;
    private final List<LivePropertyListener> listeners;

    protected AbstractLiveProperty(E defaultValue) {
        this.timeStamp = 0;
        this.value = new AtomicReference<>();
        this.value.set(defaultValue);
        // A copy-on-write list lets listeners be added or removed while a background thread
        // iterates over them.
        this.listeners = ContainerUtil.createLockFreeCopyOnWriteList();
    }

    @Override
    public E getValue() {
        return value.get();
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public void addPropertyListener(@NotNull LivePropertyListener listener) {
        this.listeners.add(listener);
    }

    public void removePropertyListener(@NotNull LivePropertyListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Does nothing here; it is a hook for subclasses to release resources.
     */
    public void dispose() {
    }

    /**
     * Returns the old value, letting callers compare it with the new one before notifying
     * listeners.
     */
    protected final E setValue(E newValue) {
        this.timeStamp = System.currentTimeMillis();
        return this.value.getAndSet(newValue);
    }

    protected final List<LivePropertyListener> getListeners() {
        return listeners;
    }

    /**
     * Writes the message at info level, framed by two empty log lines.
     */
    protected final void error(String message) {
        log.info("");
        log.info("=========: " + message);
        log.info("");
    }

}
