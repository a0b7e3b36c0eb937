// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.application;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.JavaCommandLineState;
import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;

/** Launches an application configuration's main class with its module's class path. */
public class ApplicationCommandLineState<T extends ApplicationConfiguration> extends JavaCommandLineState {
    protected final T myConfiguration;

    public ApplicationCommandLineState(T configuration, ExecutionEnvironment environment) {
        super(environment);
        this.myConfiguration = configuration;
    }

    public T getConfiguration() {
        return myConfiguration;
    }

    /**
     * The running JDK (or the alternative JRE when one is set), the module's class path, the run
     * class, the VM and program parameters, and the working directory (the project folder when unset).
     */
    @Override
    protected JavaParameters createJavaParameters() throws ExecutionException {
        Module module = myConfiguration.getConfigurationModule().getModule();
        if (module == null) throw new ExecutionException("No module for " + myConfiguration.getName());
        JavaParameters parameters = new JavaParameters();
        String jre = myConfiguration.isAlternativeJrePathEnabled() ? myConfiguration.getAlternativeJrePath() : null;
        // With no alternative JRE set, this stub runs the JVM this code itself runs in; the IDE
        // uses the module's or the project's JDK.
        parameters.setJdk(new Sdk(jre == null || jre.isEmpty() ? System.getProperty("java.home") : jre));
        parameters.getClassPath().addAll(module.getClassPath());
        parameters.setMainClass(myConfiguration.getRunClass());
        parameters.getVMParametersList().addParametersString(myConfiguration.getVMParameters());
        parameters.getProgramParametersList().addParametersString(myConfiguration.getProgramParameters());
        String directory = myConfiguration.getWorkingDirectory();
        parameters.setWorkingDirectory(directory == null || directory.isEmpty() ? myConfiguration.getProject().getBasePath() : directory);
        return parameters;
    }

    /** The stand-in reads classes without read actions, so this changes nothing. */
    protected boolean isReadActionRequired() {
        return true;
    }

    /** The module's class path holds every jar it has, provided ones too, so this changes nothing. */
    protected boolean isProvidedScopeIncluded() {
        return myConfiguration.isProvidedScopeIncluded();
    }
}
