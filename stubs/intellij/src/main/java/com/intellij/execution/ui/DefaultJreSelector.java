// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.ui;

import com.intellij.application.options.ModuleDescriptionsComboBox;
import com.intellij.ui.EditorTextFieldWithBrowseButton;

/** Picks the JRE used when no alternative one is chosen: in the stand-in, always the running JDK. */
public final class DefaultJreSelector {
    private DefaultJreSelector() {
    }

    public static DefaultJreSelector fromSourceRootsDependencies(ModuleDescriptionsComboBox moduleComboBox,
                                                                 EditorTextFieldWithBrowseButton classField) {
        return new DefaultJreSelector();
    }
}
