// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/** Reads a properties bundle from the class path; a missing key fails with MissingResourceException. */
public class DynamicBundle {
    private final String bundleName;
    private final ClassLoader loader;

    protected DynamicBundle(String bundleName) {
        this.bundleName = bundleName;
        this.loader = getClass().getClassLoader();
    }

    public DynamicBundle(Class<?> bundleClass, String bundleName) {
        this.bundleName = bundleName;
        this.loader = bundleClass.getClassLoader();
    }

    public String getMessage(String key, Object... params) {
        // Root locale only; IntelliJ follows the IDE's language.
        String text = ResourceBundle.getBundle(bundleName, java.util.Locale.ROOT, loader).getString(key);
        return params.length == 0 ? text : MessageFormat.format(text, params);
    }
}
