// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.ui;

import com.intellij.ui.components.JBLabel;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** A component with a label beside it ("North" unless set, BorderLayout names). */
public class LabeledComponent<C extends JComponent> extends JPanel {
    private final JBLabel label = new JBLabel();
    private C component;

    public LabeledComponent() {
        super(new BorderLayout());
        add(label, BorderLayout.NORTH);
    }

    public static <C extends JComponent> LabeledComponent<C> create(C component, String text) {
        LabeledComponent<C> labeled = new LabeledComponent<>();
        labeled.setComponent(component);
        labeled.setText(text);
        return labeled;
    }

    public void setComponent(C component) {
        if (this.component != null) remove(this.component);
        this.component = component;
        add(component, BorderLayout.CENTER);
        label.setLabelFor(component);
    }

    public C getComponent() {
        return component;
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setLabelLocation(String borderLayoutConstraints) {
        remove(label);
        add(label, borderLayoutConstraints);
    }

    @Override
    public void setToolTipText(String text) {
        super.setToolTipText(text);
        label.setToolTipText(text);
    }
}
