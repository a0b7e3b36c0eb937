// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui;

import com.intellij.openapi.Disposable;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

/** Tabs over a JTabbedPane. */
public class TabbedPaneWrapper {
    private final JTabbedPane pane = new JTabbedPane();

    /**
     * The parent disposable is ignored in this stub; the IDE's wrapper registers with it so its
     * tabs are disposed along with the parent.
     */
    public TabbedPaneWrapper(Disposable parent) {
    }

    public JComponent getComponent() {
        return pane;
    }

    public void addTab(String title, Icon icon, Component component, String tip) {
        pane.addTab(title, icon, component, tip);
    }

    public int getTabCount() {
        return pane.getTabCount();
    }

    public void setToolTipTextAt(int index, String tip) {
        pane.setToolTipTextAt(index, tip);
    }

    public void setSelectedIndex(int index) {
        pane.setSelectedIndex(index);
    }

    public int getSelectedIndex() {
        return pane.getSelectedIndex();
    }

    public void setIconAt(int index, Icon icon) {
        pane.setIconAt(index, icon);
    }

    public void addChangeListener(ChangeListener listener) {
        pane.addChangeListener(listener);
    }
}
