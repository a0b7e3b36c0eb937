// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.ui;

import javax.swing.JComboBox;

public class ComboBox<E> extends JComboBox<E> {
    @SuppressWarnings("unchecked")
    public E getItem() {
        return (E) getSelectedItem();
    }
}
