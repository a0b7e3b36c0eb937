// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.options;

import javax.swing.JComponent;

/** A Swing editor of settings of type T: reset from them, apply to them. */
public abstract class SettingsEditor<T> {
    private JComponent component;

    protected abstract void resetEditorFrom(T settings);

    protected abstract void applyEditorTo(T settings);

    protected abstract JComponent createEditor();

    public void resetFrom(T settings) {
        resetEditorFrom(settings);
    }

    public void applyTo(T settings) {
        applyEditorTo(settings);
    }

    /** Made on first use. */
    public JComponent getComponent() {
        if (component == null) component = createEditor();
        return component;
    }
}
