// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ide.starters.shared;

/** A language a starter offers: its title for the user and the language id; the id is not kept. */
public class StarterLanguage {
    private final String title;
    private final String languageId;

    public StarterLanguage(String id, String title, String languageId) {
        this.title = title;
        this.languageId = languageId;
    }

    public String getTitle() {
        return title;
    }

    public String getLanguageId() {
        return languageId;
    }
}
