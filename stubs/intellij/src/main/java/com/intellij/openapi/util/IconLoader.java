// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.util;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/** Finds icon resources; a missing one fails. A found SVG paints blank at its declared size. */
public final class IconLoader {
    private IconLoader() {
    }

    public static Icon getIcon(String path, Class<?> aClass) {
        return findIcon(path.startsWith("/") ? path.substring(1) : path, aClass.getClassLoader());
    }

    public static Icon findIcon(String path, ClassLoader loader) {
        if (loader.getResource(path) == null) {
            throw new IllegalArgumentException("Icon cannot be found in '" + path + "'");
        }
        return new BlankIcon(16, 16);
    }

    public static Icon getDisabledIcon(Icon icon) {
        return new BlankIcon(icon.getIconWidth(), icon.getIconHeight());
    }

    public record BlankIcon(int width, int height) implements Icon {
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
        }

        @Override
        public int getIconWidth() {
            return width;
        }

        @Override
        public int getIconHeight() {
            return height;
        }
    }
}
