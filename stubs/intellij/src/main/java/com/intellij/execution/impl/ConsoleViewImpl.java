// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.impl;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.ui.ConsoleView;

/** A console that keeps the text printed to it. */
public class ConsoleViewImpl implements ConsoleView {
    private final StringBuffer text = new StringBuffer();

    @Override
    public void print(String text) {
        // Stored at once; IntelliJ's console buffers text and shows it later.
        this.text.append(text);
    }

    @Override
    public void attachToProcess(ProcessHandler processHandler) {
        processHandler.addProcessListener(new ProcessListener() {
            @Override
            public void onTextAvailable(ProcessHandler handler, String text) {
                print(text);
            }
        });
    }

    public String getText() {
        return text.toString();
    }
}
