// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.task.impl;

import com.intellij.task.ProjectTask;

import java.util.ArrayList;
import java.util.Collection;

/** Several tasks run as one. */
public class ProjectTaskList extends ArrayList<ProjectTask> implements ProjectTask {
    public ProjectTaskList(Collection<? extends ProjectTask> tasks) {
        super(tasks);
    }
}
