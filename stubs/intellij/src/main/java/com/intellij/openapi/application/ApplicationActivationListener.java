// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.application;

import com.intellij.openapi.wm.IdeFrame;
import com.intellij.util.messages.Topic;

public interface ApplicationActivationListener {
    Topic<ApplicationActivationListener> TOPIC = new Topic<>("application activation", ApplicationActivationListener.class);

    default void applicationActivated(IdeFrame ideFrame) {
    }

    default void applicationDeactivated(IdeFrame ideFrame) {
    }
}
