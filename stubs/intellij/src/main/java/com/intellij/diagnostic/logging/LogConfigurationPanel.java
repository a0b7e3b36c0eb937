// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.diagnostic.logging;

import com.intellij.openapi.options.SettingsEditor;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The Logs tab of a configuration editor: the stand-in keeps no log settings, so it is empty. */
public class LogConfigurationPanel<T> extends SettingsEditor<T> {
    @Override
    protected void resetEditorFrom(T configuration) {
    }

    @Override
    protected void applyEditorTo(T configuration) {
    }

    @Override
    protected JComponent createEditor() {
        return new JPanel();
    }
}
