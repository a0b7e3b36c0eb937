// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.options;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/** Named editors shown as tabs; reset and apply go to each in order. */
public class SettingsEditorGroup<T> extends SettingsEditor<T> {
    private final List<Map.Entry<String, SettingsEditor<? super T>>> editors = new ArrayList<>();

    public void addEditor(String name, SettingsEditor<? super T> editor) {
        editors.add(Map.entry(name, editor));
    }

    public List<Map.Entry<String, SettingsEditor<? super T>>> getEditors() {
        return editors;
    }

    @Override
    protected void resetEditorFrom(T settings) {
        editors.forEach(editor -> editor.getValue().resetFrom(settings));
    }

    @Override
    protected void applyEditorTo(T settings) {
        editors.forEach(editor -> editor.getValue().applyTo(settings));
    }

    @Override
    protected JComponent createEditor() {
        JTabbedPane tabs = new JTabbedPane();
        editors.forEach(editor -> tabs.addTab(editor.getKey(), editor.getValue().getComponent()));
        return tabs;
    }
}
