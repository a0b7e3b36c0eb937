// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui;

import java.awt.Component;

import javax.swing.JScrollPane;

public final class ScrollPaneFactory {
    private ScrollPaneFactory() {
    }

    public static JScrollPane createScrollPane(Component view, int verticalPolicy, int horizontalPolicy) {
        return new JScrollPane(view, verticalPolicy, horizontalPolicy);
    }
}
