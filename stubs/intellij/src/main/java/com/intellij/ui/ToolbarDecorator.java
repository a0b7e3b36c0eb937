// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/** A table in a scroll pane under Add and Remove buttons that run the given actions. */
public final class ToolbarDecorator {
    private final JTable table;
    private AnActionButtonRunnable addAction;
    private AnActionButtonRunnable removeAction;

    private ToolbarDecorator(JTable table) {
        this.table = table;
    }

    public static ToolbarDecorator createDecorator(JTable table) {
        return new ToolbarDecorator(table);
    }

    public ToolbarDecorator setAddAction(AnActionButtonRunnable action) {
        addAction = action;
        return this;
    }

    public ToolbarDecorator setRemoveAction(AnActionButtonRunnable action) {
        removeAction = action;
        return this;
    }

    public JPanel createPanel() {
        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        addButton(toolbar, "Add", addAction);
        addButton(toolbar, "Remove", removeAction);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(toolbar, BorderLayout.NORTH);
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        return panel;
    }

    /**
     * Buttons here are always enabled; in IntelliJ, Remove is disabled when no row is selected.
     */
    private static void addButton(JPanel toolbar, String text, AnActionButtonRunnable action) {
        if (action == null) return;
        AnActionButton source = new AnActionButton();
        JButton button = new JButton(text);
        button.addActionListener(e -> action.run(source));
        toolbar.add(button);
    }
}
