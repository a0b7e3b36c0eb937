// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public final class Logger {
    private final java.util.logging.Logger delegate;

    private Logger(String name) {
        delegate = java.util.logging.Logger.getLogger(name);
    }

    public static Logger getInstance(Class<?> clazz) {
        return new Logger(clazz.getName());
    }

    public void info(String message) {
        delegate.info(message);
    }

    public void warn(String message) {
        delegate.warning(message);
    }

    public void warn(String message, Throwable t) {
        delegate.log(Level.WARNING, message, t);
    }

    public void error(String message, Throwable t) {
        delegate.log(Level.SEVERE, message, t);
    }
}
