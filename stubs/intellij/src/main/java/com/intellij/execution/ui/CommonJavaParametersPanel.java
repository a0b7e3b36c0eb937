// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.ui;

import com.intellij.execution.application.ApplicationConfiguration;
import com.intellij.openapi.module.Module;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** VM options, program arguments and working directory of a configuration. */
public class CommonJavaParametersPanel extends JPanel {
    private final JTextField vmParameters = new JTextField();
    private final JTextField programParameters = new JTextField();
    private final JTextField workingDirectory = new JTextField();

    public CommonJavaParametersPanel() {
        // There is no environment variables field, unlike IntelliJ's panel.
        super(new GridLayout(0, 2));
        add(new JLabel("VM options:"));
        add(vmParameters);
        add(new JLabel("Program arguments:"));
        add(programParameters);
        add(new JLabel("Working directory:"));
        add(workingDirectory);
    }

    public void reset(ApplicationConfiguration configuration) {
        vmParameters.setText(configuration.getVMParameters());
        programParameters.setText(configuration.getProgramParameters());
        workingDirectory.setText(configuration.getWorkingDirectory());
    }

    public void applyTo(ApplicationConfiguration configuration) {
        configuration.setVMParameters(vmParameters.getText());
        configuration.setProgramParameters(programParameters.getText());
        configuration.setWorkingDirectory(workingDirectory.getText());
    }

    /** The module would offer its path macros in the fields; the stand-in has none. */
    public void setModuleContext(Module module) {
    }
}
