// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui;

import javax.swing.JTable;

/** Type-to-find in a table: nothing here. */
public final class TableSpeedSearch {
    private TableSpeedSearch() {
    }

    public static void installOn(JTable table) {
    }
}
