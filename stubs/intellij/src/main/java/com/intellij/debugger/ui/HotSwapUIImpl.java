// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.debugger.ui;

import com.intellij.openapi.util.Key;

public final class HotSwapUIImpl {
    /** Set on a build context to ask that no hot swap follows the build. */
    public static final Key<Boolean> SKIP_HOT_SWAP_KEY = Key.create("SKIP_HOT_SWAP_KEY");

    private HotSwapUIImpl() {
    }
}
