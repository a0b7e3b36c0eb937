// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.task;

import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.concurrency.CancellablePromise;

/** Builds are the IDE's business: this only records each request, in order. */
public class ProjectTaskManager {
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    public static ProjectTaskManager getInstance(Project project) {
        return project.getService(ProjectTaskManager.class);
    }

    public CancellablePromise<Request> run(ProjectTaskContext context, ProjectTask task) {
        Request request = new Request(context, task);
        requests.add(request);
        CancellablePromise<Request> promise = new CancellablePromise<>();
        // Resolved at once with the request, unlike the IDE's promise, which resolves only when
        // the build finishes.
        promise.setResult(request);
        return promise;
    }

    public record Request(ProjectTaskContext context, ProjectTask task) {
    }
}
