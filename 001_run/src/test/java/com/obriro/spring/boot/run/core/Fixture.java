package com.obriro.spring.boot.run.core;

import com.obriro.spring.boot.run.api.SpringBootRunConfigurationType;
import com.obriro.spring.boot.run.demo.DemoApplication;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

/** A stand-in project whose one module runs the demo application on the test class path. */
final class Fixture {
    final Project project = new Project("demo", Path.of("target"));
    final Module module = project.addModule(new Module("demo", project,
            Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator)).map(Path::of).toList()));
    final SpringBootRunConfigurationType type = new SpringBootRunConfigurationType();
    final SpringBootRunConfiguration configuration =
            (SpringBootRunConfiguration) type.getDefaultConfigurationFactory().createTemplateConfiguration(project);

    Fixture() {
        configuration.setModule(module);
        configuration.setSpringBootMainClass(DemoApplication.class.getName());
    }
}
