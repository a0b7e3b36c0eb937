package com.obriro.spring.boot.run.core;

import com.obriro.spring.boot.run.api.SpringBootRunConfigurationType;
import com.obriro.spring.boot.run.demo.DemoApplication;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

/** A stand-in project whose one module runs the demo application on the test class path. */
final class Fixture {
    final Project project = new Project("demo", Path.of("target"));
    /**
     * The module's class path is this test JVM's own class path, split on the platform separator,
     * so DemoApplication and its libraries can be found.
     */
    final Module module = project.addModule(new Module("demo", project,
            Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator)).map(Path::of).toList()));
    /** The configuration type that plugin.xml registers. */
    final SpringBootRunConfigurationType type = (SpringBootRunConfigurationType)
            ExtensionPointName.create("com.intellij.configurationType").getExtensionList().getFirst();
    /**
     * Field initialisers run in textual order, so type must stay declared above this call to
     * create().
     */
    final SpringBootRunConfiguration configuration = create();

    Fixture() {
        configuration.setModule(module);
        configuration.setSpringBootMainClass(DemoApplication.class.getName());
    }

    /** Another module of the project, on the same class path. */
    Module addModule(String name) {
        return project.addModule(new Module(name, project, module.getClassPath()));
    }

    /** A new template configuration from the type's default factory. */
    SpringBootRunConfiguration create() {
        // The factory returns a general RunConfiguration, so the result is cast to this plug-in's
        // type.
        return (SpringBootRunConfiguration) type.getDefaultConfigurationFactory().createTemplateConfiguration(project);
    }
}
