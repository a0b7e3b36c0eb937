// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.spring.boot.run.update;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The IDE's console action that updates a running application: records each time it is performed; updates nothing. */
public final class UpdateRunningApplicationAction extends AnAction {
    public static final List<AnActionEvent> PERFORMED = new CopyOnWriteArrayList<>();

    @Override
    public void actionPerformed(AnActionEvent event) {
        PERFORMED.add(event);
    }
}
