// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution;

public enum ShortenCommandLine {
    NONE, MANIFEST, CLASSPATH_FILE, ARGS_FILE
}
