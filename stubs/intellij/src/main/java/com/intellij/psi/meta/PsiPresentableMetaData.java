// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.psi.meta;

import javax.swing.Icon;

public interface PsiPresentableMetaData {
    Icon getIcon();
}
