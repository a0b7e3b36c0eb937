// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.extensions.impl.PluginRegistry;

public class ActionManager {
    public static ActionManager getInstance() {
        return ApplicationManager.getApplication().getService(ActionManager.class);
    }

    /** The action registered under this id in a plugin.xml (one instance each), or null. */
    public AnAction getAction(String id) {
        String className = PluginRegistry.getInstance().getActions().get(id);
        return className == null ? null : (AnAction) PluginRegistry.getInstance().getSingleton(className);
    }
}
