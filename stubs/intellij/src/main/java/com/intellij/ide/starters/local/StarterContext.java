// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ide.starters.local;

import com.intellij.ide.starters.shared.StarterLanguage;
import com.intellij.ide.starters.shared.StarterProjectType;
import com.intellij.ide.starters.shared.StarterSettings;
import com.intellij.openapi.util.UserDataHolderBase;

import java.util.LinkedHashSet;
import java.util.Set;

/** What the wizard's steps have chosen so far; user data carries a builder's own choices. */
public class StarterContext extends UserDataHolderBase {
    private final Set<String> libraryIds = new LinkedHashSet<>();
    private String group;
    private String artifact;
    private String name;
    private StarterProjectType projectType;
    private StarterLanguage language = StarterSettings.getJAVA_STARTER_LANGUAGE();

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getArtifact() {
        return artifact;
    }

    public void setArtifact(String artifact) {
        this.artifact = artifact;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public StarterProjectType getProjectType() {
        return projectType;
    }

    public void setProjectType(StarterProjectType projectType) {
        this.projectType = projectType;
    }

    public StarterLanguage getLanguage() {
        return language;
    }

    public void setLanguage(StarterLanguage language) {
        this.language = language;
    }

    /** The chosen libraries' ids, in the order chosen; changed in place. */
    public Set<String> getLibraryIds() {
        return libraryIds;
    }
}
