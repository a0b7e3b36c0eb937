// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui.dsl.builder;

import java.awt.FlowLayout;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JTextField;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The cells of one form line, left to right. */
public class Row {
    final JPanel cells = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
    BottomGap bottomGap;

    Row() {
    }

    public <T> SegmentedButton<T> segmentedButton(Collection<T> items, Function2<SegmentedButton.ItemPresentation, T, Unit> renderer) {
        return add(new SegmentedButton<>(items, renderer));
    }

    public Cell<JTextField> textField() {
        return new Cell<>(add(new JTextField(24)));
    }

    public Row bottomGap(BottomGap gap) {
        bottomGap = gap;
        return this;
    }

    private <C extends java.awt.Component> C add(C component) {
        cells.add(component);
        return component;
    }
}
