/*
 * Loads the plugin's four SVG icons once, from the icon/ folder through IconManager with this
 * class's class loader, and exposes them as constants; the private constructor blocks instances.
 */
package com.obriro.spring.boot.run.core;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

public final class SpringBootRunIcon {

    public static final Icon Actuator = load("actuator.svg");

    public static final Icon Bean = load("bean.svg");

    public static final Icon Configuration = load("configuration.svg");

    public static final Icon Health = load("health.svg");

    private SpringBootRunIcon() {
    }

    private static Icon load(String path) {
        return IconManager.getInstance().getIcon("icon/" + path, SpringBootRunIcon.class.getClassLoader());
    }

}
