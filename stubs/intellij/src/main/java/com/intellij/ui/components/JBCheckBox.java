// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui.components;

import javax.swing.JCheckBox;

public class JBCheckBox extends JCheckBox {
    public JBCheckBox() {
    }

    public JBCheckBox(String text) {
        super(text);
    }
}
