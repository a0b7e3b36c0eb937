// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.configurations;

import com.intellij.openapi.projectRoots.Sdk;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** What a Java launch needs: the JDK, VM parameters, class path, main class, program parameters, working directory. */
public class JavaParameters {
    private final ParametersList vmParameters = new ParametersList();
    private final ParametersList programParameters = new ParametersList();
    private final List<Path> classPath = new ArrayList<>();
    private String mainClass;
    private String workingDirectory;
    private Sdk jdk;

    public ParametersList getVMParametersList() {
        return vmParameters;
    }

    public ParametersList getProgramParametersList() {
        return programParameters;
    }

    public List<Path> getClassPath() {
        return classPath;
    }

    public String getMainClass() {
        return mainClass;
    }

    public void setMainClass(String mainClass) {
        this.mainClass = mainClass;
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    public Sdk getJdk() {
        return jdk;
    }

    public void setJdk(Sdk jdk) {
        this.jdk = jdk;
    }

    /** The command: the JDK's bin/java, VM parameters, -cp, main class, program parameters. */
    public List<String> toCommandLine() {
        List<String> command = new ArrayList<>();
        // A null JDK throws NullPointerException here; the IDE's JavaParameters reports a
        // CantRunException instead.
        command.add(Path.of(jdk.getHomePath(), "bin", "java").toString());
        command.addAll(vmParameters.getList());
        if (!classPath.isEmpty()) {
            command.add("-cp");
            command.add(classPath.stream().map(Path::toString).collect(Collectors.joining(File.pathSeparator)));
        }
        command.add(mainClass);
        command.addAll(programParameters.getList());
        return command;
    }
}
