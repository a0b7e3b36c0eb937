// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.util.concurrency.annotations;

/** Marks a method that must not run on the Swing thread; nothing checks it here. */
public @interface RequiresBackgroundThread {
}
