// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.ui;

import com.intellij.application.options.ModuleDescriptionsComboBox;
import com.intellij.execution.application.ApplicationConfiguration;
import com.intellij.execution.configurations.JavaRunConfigurationModule;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;

/** Fills a module combo box with the project's accepted modules and moves the choice to and from a configuration. */
public class ConfigurationModuleSelector {
    private final Project project;
    private final ModuleDescriptionsComboBox comboBox;

    public ConfigurationModuleSelector(Project project, ModuleDescriptionsComboBox comboBox) {
        this.project = project;
        this.comboBox = comboBox;
        for (Module module : project.getModules()) {
            if (isModuleAccepted(module)) comboBox.addItem(module);
        }
    }

    /** Called from the constructor, before a subclass's own fields are set. */
    public boolean isModuleAccepted(Module module) {
        // Every module is accepted here; IntelliJ accepts only modules whose type provides a class
        // path.
        return true;
    }

    public Project getProject() {
        return project;
    }

    public Module getModule() {
        return comboBox.getSelectedModule();
    }

    /** The class in the selected module, or in any module when none is selected. */
    public PsiClass findClass(String qualifiedName) {
        JavaRunConfigurationModule configurationModule = new JavaRunConfigurationModule(project, true);
        configurationModule.setModule(getModule());
        return configurationModule.findClass(qualifiedName);
    }

    public void reset(ApplicationConfiguration configuration) {
        comboBox.setSelectedModule(configuration.getConfigurationModule().getModule());
    }

    public void applyTo(ApplicationConfiguration configuration) {
        configuration.setModule(getModule());
    }
}
