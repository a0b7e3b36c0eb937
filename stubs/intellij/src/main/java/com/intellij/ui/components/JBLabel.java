// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui.components;

import javax.swing.JLabel;

public class JBLabel extends JLabel {
}
