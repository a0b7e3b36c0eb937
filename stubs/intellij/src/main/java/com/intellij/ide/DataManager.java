// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ide;

import javax.swing.JComponent;

/** Keeps a component's data provider as a client property. */
public final class DataManager {
    private DataManager() {
    }

    public static void registerDataProvider(JComponent component, DataProvider provider) {
        component.putClientProperty(DataProvider.class, provider);
    }

    public static DataProvider getDataProvider(JComponent component) {
        return (DataProvider) component.getClientProperty(DataProvider.class);
    }

    @FunctionalInterface
    public interface DataProvider {
        Object getData(String dataId);
    }
}
