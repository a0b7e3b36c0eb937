// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui;

import java.awt.Component;
import java.util.function.Function;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** Shows each item as the text the function gives, and null as the null text. */
public final class SimpleListCellRenderer<T> implements ListCellRenderer<T> {
    private final DefaultListCellRenderer delegate = new DefaultListCellRenderer();
    private final String nullText;
    private final Function<? super T, String> text;

    private SimpleListCellRenderer(String nullText, Function<? super T, String> text) {
        this.nullText = nullText;
        this.text = text;
    }

    public static <T> SimpleListCellRenderer<T> create(String nullText, Function<? super T, String> text) {
        return new SimpleListCellRenderer<>(nullText, text);
    }

    @Override
    public Component getListCellRendererComponent(
            JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus) {
        return delegate.getListCellRendererComponent(
                list, value == null ? nullText : text.apply(value), index, selected, hasFocus);
    }
}
