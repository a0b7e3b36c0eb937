// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.observable.properties;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import kotlin.jvm.functions.Function0;

/** A value with change listeners; a property that depends on others follows them until it is set itself. */
public class GraphProperty<T> {
    private final List<Consumer<? super T>> listeners = new CopyOnWriteArrayList<>();
    private T value;
    private boolean setByUser;

    GraphProperty(T initial) {
        value = initial;
    }

    public T get() {
        return value;
    }

    public void set(T newValue) {
        setByUser |= !Objects.equals(value, newValue);
        change(newValue);
    }

    public void afterChange(Consumer<? super T> listener) {
        listeners.add(listener);
    }

    /** Recomputes this property with update whenever parent changes, unless set() has changed it. */
    public void dependsOn(GraphProperty<?> parent, Function0<? extends T> update) {
        parent.afterChange(parentValue -> {
            if (!setByUser) change(update.invoke());
        });
    }

    private void change(T newValue) {
        if (Objects.equals(value, newValue)) return;
        value = newValue;
        for (Consumer<? super T> listener : listeners) listener.accept(newValue);
    }
}
