// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui;

import java.awt.Color;
import java.awt.Font;

public record SimpleTextAttributes(int style, Color fgColor) {
    public static final SimpleTextAttributes REGULAR_ATTRIBUTES = new SimpleTextAttributes(Font.PLAIN, null);
    public static final SimpleTextAttributes GRAY_ATTRIBUTES = new SimpleTextAttributes(Font.PLAIN, Color.GRAY);
}
