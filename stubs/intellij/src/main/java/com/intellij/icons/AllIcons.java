// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.icons;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/** Named blank icons: each constant is its own icon. */
public final class AllIcons {
    private AllIcons() {
    }

    public static final class RunConfigurations {
        public static final Icon TestPassed = new Named("RunConfigurations.TestPassed");
        public static final Icon TestFailed = new Named("RunConfigurations.TestFailed");
        public static final Icon TestUnknown = new Named("RunConfigurations.TestUnknown");
        public static final Icon TestError = new Named("RunConfigurations.TestError");
        public static final Icon TestCustom = new Named("RunConfigurations.TestCustom");

        private RunConfigurations() {
        }
    }

    private record Named(String name) implements Icon {
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
        }

        @Override
        public int getIconWidth() {
            return 16;
        }

        @Override
        public int getIconHeight() {
            return 16;
        }
    }
}
