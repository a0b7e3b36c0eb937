// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui.dsl.builder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A form: one line per row, its label on the left and its cells on the right. */
public class Panel {
    private final JPanel component = new JPanel(new GridBagLayout());
    private int rows;

    public Row row(String label, Function1<Row, Unit> init) {
        Row row = new Row();
        init.invoke(row);
        int gap = row.bottomGap == null ? 0 : row.bottomGap.pixels;
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = rows++;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 0, gap, 8);
        component.add(new JLabel(label), c);
        c.weightx = 1;
        c.insets = new Insets(0, 0, gap, 0);
        component.add(row.cells, c);
        return row;
    }

    /** The Swing form that the host shows. */
    public JPanel getComponent() {
        return component;
    }
}
