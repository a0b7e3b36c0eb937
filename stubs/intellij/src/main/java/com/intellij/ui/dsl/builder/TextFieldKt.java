// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui.dsl.builder;

import com.intellij.openapi.observable.properties.GraphProperty;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public final class TextFieldKt {
    private TextFieldKt() {
    }

    /** Two-way: the field shows the property, and typing in it sets the property. */
    public static <T extends JTextComponent> Cell<T> bindText(Cell<T> cell, GraphProperty<String> property) {
        JTextComponent field = cell.getComponent();
        boolean[] showing = {false};
        field.setText(property.get());
        property.afterChange(value -> {
            if (field.getText().equals(value)) return;
            showing[0] = true;
            try {
                field.setText(value);
            } finally {
                showing[0] = false;
            }
        });
        field.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                if (!showing[0]) property.set(field.getText());
            }
        });
        return cell;
    }
}
