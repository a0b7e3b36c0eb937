// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ide.starters.local;

import javax.swing.Icon;

/** A group of libraries; only its title is kept. */
public class LibraryCategory {
    private final String title;

    public LibraryCategory(String id, Icon icon, String title, String description) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
