// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui;

import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaCodeFragment;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/** A class-name text field with a browse button. */
public class EditorTextFieldWithBrowseButton extends JPanel {
    private final EditorTextField field = new EditorTextField("");
    private final JButton button = new JButton("...");

    public EditorTextFieldWithBrowseButton(
            Project project, boolean isClassAccepted, JavaCodeFragment.VisibilityChecker visibilityChecker) {
        super(new BorderLayout());
        add(field, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
    }

    public EditorTextField getChildComponent() {
        return field;
    }

    public String getText() {
        return field.getText();
    }

    public void setText(String text) {
        field.setText(text);
    }

    public void addActionListener(ActionListener listener) {
        button.addActionListener(listener);
    }
}
