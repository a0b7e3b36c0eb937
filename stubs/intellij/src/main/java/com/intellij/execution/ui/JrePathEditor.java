// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.ui;

import com.intellij.openapi.project.Project;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** A check box to use an alternative JRE, and its path. */
public class JrePathEditor extends JPanel {
    private final JCheckBox alternative = new JCheckBox("Use alternative JRE:");
    private final JTextField path = new JTextField();

    public JrePathEditor() {
        super(new BorderLayout());
        add(alternative, BorderLayout.WEST);
        add(path, BorderLayout.CENTER);
    }

    public void setPathOrName(String pathOrName, boolean useAlternative) {
        path.setText(pathOrName);
        alternative.setSelected(useAlternative);
    }

    /** Null when the path is empty. */
    public String getJrePathOrName() {
        return path.getText().isEmpty() ? null : path.getText();
    }

    public boolean isAlternativeJreSelected() {
        return alternative.isSelected();
    }

    /** The default JRE is always the running JDK here, so the selector changes nothing. */
    public void setDefaultJreSelector(DefaultJreSelector selector) {
    }

    /** There are no run targets with JREs of their own, so the model never changes. */
    public boolean updateModel(Project project, String targetName) {
        return false;
    }
}
