// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ide.util.projectWizard;

import javax.swing.JComponent;

/** A page of the New Project wizard: the host shows getComponent(), then calls updateDataModel() on Next. */
public abstract class ModuleWizardStep {
    public abstract JComponent getComponent();

    public abstract void updateDataModel();
}
