// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ide.starters.local;

import java.util.List;

/** The starters a builder offers; the id is not kept. */
public class StarterPack {
    private final List<Starter> starters;

    public StarterPack(String id, List<Starter> starters) {
        this.starters = starters;
    }

    public List<Starter> getStarters() {
        return starters;
    }
}
