// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ide.starters.local;

import java.util.List;
import java.util.Set;

import javax.swing.Icon;

/** A dependency the user may add. Only what the wizard shows is kept: icon, coordinates, links, flags and includes are not. */
public class Library {
    private final String id;
    private final String title;
    private final String description;
    private final LibraryCategory category;

    public Library(String id, Icon icon, String title, String description, String group, String artifact,
                   List<String> links, LibraryCategory category, boolean isRequired, boolean isDefault, Set<String> includes) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public LibraryCategory getCategory() {
        return category;
    }
}
