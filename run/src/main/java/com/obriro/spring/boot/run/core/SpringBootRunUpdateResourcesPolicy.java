/*
 * Update policy that rebuilds only the resources of the modules behind the context's descriptors,
 * each module once, in a single project task run. The frame-deactivation flag from the context
 * goes into the task context.
 */
package com.obriro.spring.boot.run.core;

import com.intellij.debugger.ui.HotSwapUIImpl;
import com.intellij.spring.boot.run.lifecycle.SpringBootApplicationDescriptor;
import com.intellij.spring.boot.run.update.SpringBootApplicationUpdateContext;
import com.intellij.spring.boot.run.update.SpringBootApplicationUpdatePolicy;
import com.intellij.task.ModuleResourcesBuildTask;
import com.intellij.task.ProjectTaskContext;
import com.intellij.task.ProjectTaskManager;
import com.intellij.task.impl.ModuleResourcesBuildTaskImpl;
import com.intellij.task.impl.ProjectTaskList;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SpringBootRunUpdateResourcesPolicy extends SpringBootApplicationUpdatePolicy {

    public SpringBootRunUpdateResourcesPolicy() {
        super("updateResources", SpringBootRunBundle.i18n("spring.boot.run.update.resources.name"), SpringBootRunBundle.i18n("spring.boot.run.update.resources.description"));
    }

    public void runUpdate(@NotNull SpringBootApplicationUpdateContext context) {
        List<? extends ModuleResourcesBuildTask> tasks = context.getDescriptors().stream().map(SpringBootApplicationDescriptor::getModule).distinct().map(ModuleResourcesBuildTaskImpl::new).toList();
        // The task context carries the debugger's skip-hot-swap key set to true, so this
        // resources-only build does not lead to a class hot swap.
        ProjectTaskManager.getInstance(context.getProject()).run((new ProjectTaskContext(context.isOnFrameDeactivation())).withUserData(HotSwapUIImpl.SKIP_HOT_SWAP_KEY, true), new ProjectTaskList(tasks));
    }
}
