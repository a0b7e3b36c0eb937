/*
 * Wraps a run's process handler, run profile, executor id and module in an immutable record so the
 * Spring Boot run lifecycle can use it as an application descriptor. Each getter returns its
 * stored component unchanged.
 */
package com.obriro.spring.boot.run.model;

import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.module.Module;
import com.intellij.spring.boot.run.lifecycle.SpringBootApplicationDescriptor;

import org.jetbrains.annotations.NotNull;

public record ModelApplication(ProcessHandler processHandler,
                               RunProfile runProfile,
                               String executorId,
                               Module module) implements SpringBootApplicationDescriptor {
    @Override
    public @NotNull ProcessHandler getProcessHandler() {
        return processHandler;
    }

    @Override
    public @NotNull RunProfile getRunProfile() {
        return runProfile;
    }

    @Override
    public @NotNull String getExecutorId() {
        return executorId;
    }

    @Override
    public @NotNull Module getModule() {
        return module;
    }

}
