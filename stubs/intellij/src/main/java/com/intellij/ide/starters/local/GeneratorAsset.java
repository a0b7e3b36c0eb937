// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ide.starters.local;

/** A file a starter writes into the new module. */
public interface GeneratorAsset {
}
