// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui.dsl.builder;

import javax.swing.JComponent;

public class Cell<T extends JComponent> {
    private final T component;

    Cell(T component) {
        this.component = component;
    }

    public T getComponent() {
        return component;
    }
}
