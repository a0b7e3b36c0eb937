// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.pom;

/** Something a reference can point at that is not a code element. */
public interface PomTarget {
}
