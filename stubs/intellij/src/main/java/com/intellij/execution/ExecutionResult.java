// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.openapi.actionSystem.AnAction;

/** What a started run gives back: its console (null without a console builder), process handler and console actions. */
public final class ExecutionResult {
    private final ConsoleView console;
    private final ProcessHandler processHandler;
    private final AnAction[] actions;

    public ExecutionResult(ConsoleView console, ProcessHandler processHandler, AnAction[] actions) {
        this.console = console;
        this.processHandler = processHandler;
        this.actions = actions;
    }

    public ConsoleView getExecutionConsole() {
        return console;
    }

    public ProcessHandler getProcessHandler() {
        return processHandler;
    }

    public AnAction[] getActions() {
        return actions;
    }
}
