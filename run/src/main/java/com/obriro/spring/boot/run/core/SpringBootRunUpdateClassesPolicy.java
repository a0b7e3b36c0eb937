/*
 * Update policy for running Spring Boot applications that rebuilds the modules behind the
 * context's descriptors in a single project task run. Modules are deduplicated, so a module shared
 * by several descriptors is built once. The context's frame-deactivation flag goes into the task
 * context. Full module build tasks are used, so classes and resources are both rebuilt.
 */
package com.obriro.spring.boot.run.core;

import com.intellij.spring.boot.run.lifecycle.SpringBootApplicationDescriptor;
import com.intellij.spring.boot.run.update.SpringBootApplicationUpdateContext;
import com.intellij.spring.boot.run.update.SpringBootApplicationUpdatePolicy;
import com.intellij.task.ProjectTaskContext;
import com.intellij.task.ProjectTaskManager;
import com.intellij.task.impl.ModuleBuildTaskImpl;
import com.intellij.task.impl.ProjectTaskList;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SpringBootRunUpdateClassesPolicy extends SpringBootApplicationUpdatePolicy {

    public SpringBootRunUpdateClassesPolicy() {
        // The first argument is the policy id; the name and description come from the plugin's
        // message bundle.
        super("updateClassesAndResources", SpringBootRunBundle.i18n("spring.boot.run.update.classes.and.resources.name"), SpringBootRunBundle.i18n("spring.boot.run.update.classes.and.resources.description"));
    }

    public void runUpdate(@NotNull SpringBootApplicationUpdateContext context) {
        // Two descriptors on the same module yield one build task because of distinct.
        List<? extends ModuleBuildTaskImpl> tasks = context.getDescriptors().stream()
                .map(SpringBootApplicationDescriptor::getModule)
                .distinct()
                .map(ModuleBuildTaskImpl::new)
                .toList();

        ProjectTaskManager.getInstance(context.getProject())
                .run(new ProjectTaskContext(context.isOnFrameDeactivation()), new ProjectTaskList(tasks));
    }
}
