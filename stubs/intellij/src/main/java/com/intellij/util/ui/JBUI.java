// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.util.ui;

import java.awt.Color;

public final class JBUI {
    private JBUI() {
    }

    public static final class CurrentTheme {
        private CurrentTheme() {
        }

        public static final class Focus {
            private Focus() {
            }

            public static Color errorColor(boolean active) {
                return active ? new Color(0xE53E4D) : new Color(0xE57A82);
            }
        }
    }
}
