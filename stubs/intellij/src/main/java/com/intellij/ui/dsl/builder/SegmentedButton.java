// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui.dsl.builder;

import com.intellij.openapi.observable.properties.GraphProperty;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** One toggle button per item, or a combo box when there are more items than maxButtonsCount. */
public class SegmentedButton<T> extends JPanel {
    private final List<T> items;
    private final List<String> texts = new ArrayList<>();
    private int maxButtonsCount = Integer.MAX_VALUE;
    private GraphProperty<T> property;
    /** Shows the selected item; set by layOut for the widgets it made. */
    private Consumer<T> show;

    /**
     * Here it is a plain Swing panel of toggle buttons or a combo box, unlike the UI DSL, where a
     * segmented button is a row cell with its own segmented control.
     */
    SegmentedButton(Collection<T> items, Function2<ItemPresentation, T, Unit> renderer) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.items = List.copyOf(items);
        for (T item : this.items) {
            ItemPresentation presentation = new ItemPresentation();
            presentation.setText(String.valueOf(item));
            renderer.invoke(presentation, item);
            texts.add(presentation.text);
        }
        layOut();
    }

    public SegmentedButton<T> maxButtonsCount(int count) {
        maxButtonsCount = count;
        layOut();
        return this;
    }

    /** The selected item is the property's value; picking another sets the property. */
    public SegmentedButton<T> bind(GraphProperty<T> property) {
        this.property = property;
        property.afterChange(item -> show.accept(item));
        show.accept(property.get());
        return this;
    }

    private void pick(T item) {
        if (property != null) property.set(item);
    }

    private void layOut() {
        removeAll();
        if (items.size() > maxButtonsCount) {
            JComboBox<String> combo = new JComboBox<>(texts.toArray(String[]::new));
            combo.addActionListener(e -> {
                if (combo.getSelectedIndex() >= 0) pick(items.get(combo.getSelectedIndex()));
            });
            show = item -> combo.setSelectedIndex(items.indexOf(item));
            add(combo);
        } else {
            ButtonGroup group = new ButtonGroup();
            List<JToggleButton> buttons = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                T item = items.get(i);
                JToggleButton button = new JToggleButton(texts.get(i));
                button.addActionListener(e -> pick(item));
                group.add(button);
                buttons.add(button);
                add(button);
            }
            show = item -> {
                int index = items.indexOf(item);
                if (index < 0) group.clearSelection();
                else buttons.get(index).setSelected(true);
            };
        }
        if (property != null) show.accept(property.get());
    }

    /**
     * This presentation holds only the text; the UI DSL's item presentation also carries an icon,
     * a tooltip and an enabled flag.
     */
    public static class ItemPresentation {
        private String text;

        public void setText(String text) {
            this.text = text;
        }
    }
}
