// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ide.starters.local;

import com.intellij.ide.starters.shared.StarterLanguage;
import com.intellij.ide.starters.shared.StarterProjectType;

import java.util.List;

/** What the options step is made from: the builder's context and what the builder offers. */
public class StarterContextProvider {
    private final StarterModuleBuilder moduleBuilder;

    public StarterContextProvider(StarterModuleBuilder moduleBuilder) {
        this.moduleBuilder = moduleBuilder;
    }

    public StarterContext getStarterContext() {
        return moduleBuilder.getStarterContext();
    }

    public List<StarterProjectType> getProjectTypes() {
        return moduleBuilder.getProjectTypes();
    }

    public List<StarterLanguage> getLanguages() {
        return moduleBuilder.getLanguages();
    }
}
