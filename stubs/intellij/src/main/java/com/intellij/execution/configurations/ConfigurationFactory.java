// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.configurations;

import com.intellij.openapi.components.BaseState;
import com.intellij.openapi.project.Project;

/** Makes the run configurations of a type; {@link #getOptionsClass()} names the options they keep. */
public abstract class ConfigurationFactory {
    private final ConfigurationType type;

    protected ConfigurationFactory(ConfigurationType type) {
        this.type = type;
    }

    public ConfigurationType getType() {
        return type;
    }

    public String getId() {
        return type.getId();
    }

    public abstract RunConfiguration createTemplateConfiguration(Project project);

    public boolean isApplicable(Project project) {
        return true;
    }

    public boolean isEditableInDumbMode() {
        return false;
    }

    /** Null: the configuration keeps its own default options class. */
    public Class<? extends BaseState> getOptionsClass() {
        return null;
    }
}
