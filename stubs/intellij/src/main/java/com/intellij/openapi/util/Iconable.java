// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.util;

import javax.swing.Icon;

public interface Iconable {
    Icon getIcon(int flags);
}
