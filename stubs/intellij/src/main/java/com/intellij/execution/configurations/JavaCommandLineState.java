// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionListener;
import com.intellij.execution.ExecutionManager;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.Executor;
import com.intellij.execution.filters.TextConsoleBuilder;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.openapi.actionSystem.AnAction;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** Runs a real java process from {@link #createJavaParameters()}. */
public abstract class JavaCommandLineState implements RunProfileState {
    private final ExecutionEnvironment environment;
    private TextConsoleBuilder consoleBuilder;
    private JavaParameters parameters;

    protected JavaCommandLineState(ExecutionEnvironment environment) {
        this.environment = environment;
    }

    public void setConsoleBuilder(TextConsoleBuilder consoleBuilder) {
        this.consoleBuilder = consoleBuilder;
    }

    protected abstract JavaParameters createJavaParameters() throws ExecutionException;

    /** Made once, on first use. */
    public JavaParameters getJavaParameters() throws ExecutionException {
        if (parameters == null) parameters = createJavaParameters();
        return parameters;
    }

    protected AnAction[] createActions(ConsoleView console, ProcessHandler processHandler, Executor executor) {
        return new AnAction[0];
    }

    /**
     * Starts the process, then does what the IDE's run does: the console shows its output, and the
     * project's EXECUTION_TOPIC hears processStarted now and processTerminating when it is about to end.
     */
    @Override
    public ExecutionResult execute(Executor executor) throws ExecutionException {
        JavaParameters javaParameters = getJavaParameters();
        List<String> command = javaParameters.toCommandLine();
        // Standard error is merged into standard output here, so it reaches listeners as ordinary
        // text; IntelliJ's handler reports the error stream as its own output type.
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        if (javaParameters.getWorkingDirectory() != null) builder.directory(new File(javaParameters.getWorkingDirectory()));
        OSProcessHandler handler;
        try {
            handler = new OSProcessHandler(builder.start());
        } catch (IOException e) {
            throw new ExecutionException("Cannot run " + String.join(" ", command) + ": " + e.getMessage(), e);
        }
        // Unless setConsoleBuilder was called, there is no console and the output is shown
        // nowhere; IntelliJ's command-line state makes a default builder from the environment's
        // project.
        ConsoleView console = consoleBuilder == null ? null : consoleBuilder.getConsole();
        if (console != null) console.attachToProcess(handler);
        ExecutionListener publisher = environment.getProject().getMessageBus().syncPublisher(ExecutionManager.EXECUTION_TOPIC);
        handler.addProcessListener(new ProcessListener() {
            @Override
            public void processWillTerminate(ProcessHandler processHandler) {
                publisher.processTerminating(executor.getId(), environment, handler);
            }
        });
        publisher.processStarted(executor.getId(), environment, handler);
        handler.startNotify();
        return new ExecutionResult(console, handler, createActions(console, handler, executor));
    }
}
