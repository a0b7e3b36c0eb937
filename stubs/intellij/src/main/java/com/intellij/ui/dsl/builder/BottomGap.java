// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui.dsl.builder;

/** Space under a row, in pixels. */
public enum BottomGap {
    SMALL(6), MEDIUM(12);

    final int pixels;

    BottomGap(int pixels) {
        this.pixels = pixels;
    }
}
