// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.spring.profiles;

import com.intellij.pom.PomTarget;

/** A Spring profile, by name. */
public record SpringProfileTarget(String name) implements PomTarget {
    public String getName() {
        return name;
    }
}
