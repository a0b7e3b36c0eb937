// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.application.options;

import com.intellij.openapi.module.Module;

import javax.swing.JComboBox;

public class ModuleDescriptionsComboBox extends JComboBox<Module> {
    /** Only a module listed in the combo box (or null, for none) can be selected. */
    public void setSelectedModule(Module module) {
        setSelectedItem(module);
    }

    public Module getSelectedModule() {
        return (Module) getSelectedItem();
    }
}
