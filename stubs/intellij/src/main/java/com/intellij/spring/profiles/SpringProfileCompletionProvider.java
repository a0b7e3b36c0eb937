// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.spring.profiles;

import com.intellij.ui.TextFieldWithAutoCompletionListProvider;

import java.util.ArrayList;

/** Completion of profile names; the stand-in knows no profiles, so it starts empty. */
public class SpringProfileCompletionProvider extends TextFieldWithAutoCompletionListProvider<String> {
    public SpringProfileCompletionProvider(boolean ignored) {
        super(new ArrayList<>());
    }

    @Override
    protected String getLookupString(String item) {
        return item;
    }
}
