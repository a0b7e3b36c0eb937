/*
 * Creates Spring Boot run configurations for projects that have the Spring Boot library, with
 * ModelOption holding their settings.
 */
package com.obriro.spring.boot.run.core;

import com.obriro.spring.boot.run.model.ModelOption;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.java.library.JavaLibraryUtil;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;

public final class SpringBootRunFactory extends ConfigurationFactory {

    public SpringBootRunFactory(ConfigurationType type) {
        super(type);
    }

    @Override
    public @NotNull RunConfiguration createTemplateConfiguration(@NotNull Project project) {
        return new SpringBootRunConfiguration(project, this, "Spring Boot Run");
    }

    @Override
    public boolean isApplicable(@NotNull Project project) {
        // The factory is offered only when the project has the
        // org.springframework.boot:spring-boot library jar.
        return JavaLibraryUtil.hasLibraryJar(project, "org.springframework.boot:spring-boot");
    }

    @Override
    public @NotNull String getId() {
        return "Spring Boot Run";
    }

    @Override
    public boolean isEditableInDumbMode() {
        // Configurations stay editable while indexing.
        return true;
    }

    @Override
    public Class<ModelOption> getOptionsClass() {
        // This is what lets SpringBootRunConfiguration cast its options to ModelOption.
        return ModelOption.class;
    }

}
