// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

public final class IconManager {
    private static final IconManager INSTANCE = new IconManager();

    public static IconManager getInstance() {
        return INSTANCE;
    }

    public Icon getIcon(String path, ClassLoader loader) {
        return IconLoader.findIcon(path, loader);
    }
}
