// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.process;

import java.io.BufferedReader;
import java.io.IOException;

/** The handler of a real OS process; from startNotify() on, a thread reads its output and waits for its end. */
public class OSProcessHandler extends ProcessHandler {
    private final Process process;

    public OSProcessHandler(Process process) {
        this.process = process;
    }

    public Process getProcess() {
        return process;
    }

    public long getPid() {
        return process.pid();
    }

    @Override
    public void startNotify() {
        super.startNotify();
        Thread reader = new Thread(this::readOutput, "output of process " + process.pid());
        reader.setDaemon(true);
        reader.start();
    }

    private void readOutput() {
        // Only standard output is read; IntelliJ also passes standard error to the listeners.
        try (BufferedReader output = process.inputReader()) {
            for (String line; (line = output.readLine()) != null; ) notifyTextAvailable(line + "\n");
        } catch (IOException e) {
            // The output is lost from here on; the end of the process is still waited for.
        }
        process.onExit().join();
        notifyProcessTerminated();
    }

    @Override
    protected void destroyProcessImpl() {
        process.destroy();
    }
}
