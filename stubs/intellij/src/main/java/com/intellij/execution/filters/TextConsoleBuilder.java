// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.filters;

import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.execution.ui.ConsoleView;

public class TextConsoleBuilder {
    public ConsoleView getConsole() {
        return new ConsoleViewImpl();
    }
}
