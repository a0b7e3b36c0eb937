// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.progress;

/** Records the text and fraction it is given, and whether it was cancelled. */
public class ProgressIndicator {
    private volatile String text;
    private volatile double fraction;
    private volatile boolean canceled;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setFraction(double fraction) {
        this.fraction = fraction;
    }

    public double getFraction() {
        return fraction;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
