// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.util.messages;

public final class Topic<L> {
    private final String name;
    private final Class<L> listenerClass;

    public Topic(String name, Class<L> listenerClass) {
        this.name = name;
        this.listenerClass = listenerClass;
    }

    public static <L> Topic<L> create(String name, Class<L> listenerClass) {
        return new Topic<>(name, listenerClass);
    }

    public Class<L> getListenerClass() {
        return listenerClass;
    }

    @Override
    public String toString() {
        return name;
    }
}
