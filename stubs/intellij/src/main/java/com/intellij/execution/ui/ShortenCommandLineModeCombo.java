// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.ui;

import com.intellij.application.options.ModuleDescriptionsComboBox;
import com.intellij.execution.ShortenCommandLine;
import com.intellij.openapi.project.Project;

import javax.swing.JComboBox;

public class ShortenCommandLineModeCombo extends JComboBox<ShortenCommandLine> {
    public ShortenCommandLineModeCombo(Project project, JrePathEditor jrePathEditor, ModuleDescriptionsComboBox moduleComboBox) {
        // All modes are offered; IntelliJ leaves out those the chosen JRE cannot use.
        super(ShortenCommandLine.values());
    }

    @Override
    public ShortenCommandLine getSelectedItem() {
        return (ShortenCommandLine) super.getSelectedItem();
    }
}
