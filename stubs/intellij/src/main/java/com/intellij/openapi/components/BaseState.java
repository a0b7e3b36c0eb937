// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.components;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/** Options of a component; subclasses in Kotlin declare each option as a property delegated to string(..) or property(..). */
public abstract class BaseState {
    protected ReadWriteProperty<Object, String> string(String defaultValue) {
        return property(defaultValue);
    }

    /** A property holding its own value, the default until set. */
    protected <T> ReadWriteProperty<Object, T> property(T defaultValue) {
        return new ReadWriteProperty<>() {
            private T value = defaultValue;

            @Override
            public T getValue(Object thisRef, KProperty<?> property) {
                return value;
            }

            @Override
            public void setValue(Object thisRef, KProperty<?> property, T value) {
                this.value = value;
            }
        };
    }
}
