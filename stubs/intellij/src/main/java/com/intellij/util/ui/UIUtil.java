// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.util.ui;

public final class UIUtil {
    private UIUtil() {
    }

    /** Drops '&' mnemonic markers; "&&" stands for a literal '&'. */
    public static String removeMnemonic(String text) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '&') {
                result.append(c);
            } else if (i + 1 < text.length() && text.charAt(i + 1) == '&') {
                result.append('&');
                i++;
            }
        }
        return result.toString();
    }
}
