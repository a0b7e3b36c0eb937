// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui;

import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

/** A one-line text field; each change of its text is one documentChanged call. */
public class EditorTextField extends JPanel {
    /**
     * This stub wraps a plain Swing JTextField, unlike the IDE's EditorTextField, which shows an
     * embedded editor over an IDE document, so there is no highlighting, completion or editor
     * settings here.
     */
    private final JTextField field = new JTextField();
    private final List<DocumentListener> listeners = new ArrayList<>();
    private boolean setting;

    public EditorTextField(String text) {
        super(new BorderLayout());
        field.setText(text);
        add(field, BorderLayout.CENTER);
        field.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
            @Override
            public void insertUpdate(javax.swing.event.DocumentEvent e) {
                if (!setting) fireChanged();
            }

            @Override
            public void removeUpdate(javax.swing.event.DocumentEvent e) {
                if (!setting) fireChanged();
            }

            @Override
            public void changedUpdate(javax.swing.event.DocumentEvent e) {
            }
        });
    }

    public String getText() {
        return field.getText();
    }

    public void setText(String text) {
        String value = text == null ? "" : text;
        if (value.equals(field.getText())) return;
        setting = true;
        try {
            field.setText(value);
        } finally {
            setting = false;
        }
        fireChanged();
    }

    public void addDocumentListener(DocumentListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean requestFocusInWindow() {
        return field.requestFocusInWindow();
    }

    private void fireChanged() {
        DocumentEvent event = new DocumentEvent(this);
        for (DocumentListener listener : List.copyOf(listeners)) listener.documentChanged(event);
    }
}
