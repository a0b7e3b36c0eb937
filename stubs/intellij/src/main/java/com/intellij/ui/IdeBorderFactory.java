// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public final class IdeBorderFactory {
    private IdeBorderFactory() {
    }

    public static TitledBorder createTitledBorder(String title) {
        return BorderFactory.createTitledBorder(title);
    }
}
