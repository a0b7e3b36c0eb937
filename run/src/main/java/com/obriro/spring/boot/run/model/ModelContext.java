/*
 * Immutable record that hands the Spring Boot update machinery a project, the application
 * descriptors to update, and whether the update was triggered by the frame losing focus.
 */
package com.obriro.spring.boot.run.model;

import com.intellij.openapi.project.Project;
import com.intellij.spring.boot.run.lifecycle.SpringBootApplicationDescriptor;
import com.intellij.spring.boot.run.update.SpringBootApplicationUpdateContext;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The descriptor list is kept as given, so getDescriptors returns the caller's own list object.
 */
public record ModelContext(Project project,
                           List<SpringBootApplicationDescriptor> descriptors,
                           boolean onFrameDeactivation) implements SpringBootApplicationUpdateContext {

    @Override
    public @NotNull Project getProject() {
        return project;
    }

    @Override
    public @NotNull List<SpringBootApplicationDescriptor> getDescriptors() {
        return descriptors;
    }

    @Override
    public boolean isOnFrameDeactivation() {
        return onFrameDeactivation;
    }
}
