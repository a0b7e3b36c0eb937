// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.components;

/** A component whose state is saved and loaded back. */
public interface PersistentStateComponent<T> {
    T getState();

    void loadState(T state);
}
