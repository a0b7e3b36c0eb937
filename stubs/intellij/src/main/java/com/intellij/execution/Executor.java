// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution;

/** A way to run a configuration, known by its id ("Run", "Debug"). */
public class Executor {
    private final String id;

    public Executor(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
