/*
 * Computes a property value off the calling thread and reports the outcome to listeners. compute
 * schedules perform on a pooled thread; perform asks the subclass for the new value, stores it,
 * and fires propertyChanged only on a real change, or computationFailed and a null value when the
 * subclass throws ModelException.
 */
package com.obriro.spring.boot.run.property;

import com.obriro.spring.boot.run.model.ModelException;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Comparing;
import com.intellij.spring.boot.run.lifecycle.LiveProperty;

abstract class AbstractValueProperty<T> extends AbstractLiveProperty<T> {

    protected AbstractValueProperty(T defaultValue) {
        super(defaultValue);
    }

    protected abstract T getNewValue() throws ModelException;

    @Override
    public void compute() {
        // Returns at once; the value and all events arrive later on a pooled thread.
        ApplicationManager.getApplication().executeOnPooledThread(this::perform);
    }

    private void perform() {
        try {
            T newValue = getNewValue();
            T oldValue = setValue(newValue);
            // Null-safe equality: storing the same map again, or null over null, fires no
            // propertyChanged.
            if (!Comparing.equal(oldValue, newValue)) {
                getListeners().forEach(LiveProperty.LivePropertyListener::propertyChanged);
            }
        } catch (ModelException e) {
            if (e.getMessage() != null) {
                error(e.getMessage());
            }
            // On failure the stale value is dropped so readers see null rather than outdated data.
            setValue(null);
            getListeners().forEach(listener -> listener.computationFailed(e));
        } finally {
            // Runs after success or failure, so every compute ends with exactly one
            // computationFinished per listener.
            getListeners().forEach(LiveProperty.LivePropertyListener::computationFinished);
        }
    }

}
