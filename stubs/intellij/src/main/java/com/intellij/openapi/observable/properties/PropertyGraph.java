// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.observable.properties;

public class PropertyGraph {
    public <T> GraphProperty<T> property(T initial) {
        return new GraphProperty<>(initial);
    }
}
