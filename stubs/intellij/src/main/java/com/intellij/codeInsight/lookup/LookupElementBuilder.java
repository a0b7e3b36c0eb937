// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.codeInsight.lookup;

import javax.swing.Icon;

/** A completion item: its text and icon. */
public final class LookupElementBuilder extends LookupElement {
    private final String lookupString;
    private final Icon icon;

    private LookupElementBuilder(String lookupString, Icon icon) {
        this.lookupString = lookupString;
        this.icon = icon;
    }

    public static LookupElementBuilder create(String lookupString) {
        return new LookupElementBuilder(lookupString, null);
    }

    public LookupElementBuilder withIcon(Icon icon) {
        return new LookupElementBuilder(lookupString, icon);
    }

    public Icon getIcon() {
        return icon;
    }

    @Override
    public String getLookupString() {
        return lookupString;
    }
}
