// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ide.starters.shared;

import java.util.Objects;

/** A build system offered by a starter, equal by id and title: its id goes to the generator, its title to the user; the description is not kept. */
public class StarterProjectType {
    private final String id;
    private final String title;

    public StarterProjectType(String id, String title, String description) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StarterProjectType type && id.equals(type.id) && Objects.equals(title, type.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title);
    }
}
