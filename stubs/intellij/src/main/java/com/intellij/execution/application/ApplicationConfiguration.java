// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.application;

import com.intellij.execution.ShortenCommandLine;
import com.intellij.execution.SingleClassConfiguration;
import com.intellij.execution.configurations.AdditionalTabComponentManager;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.JavaRunConfigurationModule;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.configurations.RuntimeConfigurationError;
import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.target.TargetEnvironmentConfigurations;
import com.intellij.openapi.components.BaseState;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.refactoring.listeners.RefactoringElementListener;

import java.lang.reflect.Constructor;
import java.util.Collection;

import javax.swing.Icon;

/**
 * A run configuration of a Java main class in a module. Its options object is made from the
 * factory's options class (its own constructor may be private).
 */
public abstract class ApplicationConfiguration implements RunConfiguration, SingleClassConfiguration {
    private final String name;
    private final Project project;
    private final ConfigurationFactory factory;
    private final JvmMainMethodRunConfigurationOptions options;
    private final JavaRunConfigurationModule configurationModule;

    public ApplicationConfiguration(String name, Project project, ConfigurationFactory factory) {
        this.name = name;
        this.project = project;
        this.factory = factory;
        this.configurationModule = new JavaRunConfigurationModule(project, true);
        Class<? extends BaseState> optionsClass = factory.getOptionsClass();
        try {
            Constructor<? extends BaseState> constructor =
                    (optionsClass != null ? optionsClass : JvmMainMethodRunConfigurationOptions.class).getDeclaredConstructor();
            constructor.setAccessible(true);
            this.options = (JvmMainMethodRunConfigurationOptions) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make the options of " + name, e);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Icon getIcon() {
        return getType().getIcon();
    }

    @Override
    public Project getProject() {
        return project;
    }

    @Override
    public ConfigurationFactory getFactory() {
        return factory;
    }

    protected JvmMainMethodRunConfigurationOptions getOptions() {
        return options;
    }

    public JavaRunConfigurationModule getConfigurationModule() {
        return configurationModule;
    }

    public void setModule(Module module) {
        configurationModule.setModule(module);
    }

    /** Goes back to the module the configuration had, when there was one and it holds the main class. */
    public void restoreOriginalModule(Module originalModule) {
        if (originalModule != null && originalModule.findClass(getMainClassName()) != null) setModule(originalModule);
    }

    /**
     * Abstract in this stub, whereas IntelliJ's ApplicationConfiguration is concrete and finds the
     * modules from the main class.
     */
    public abstract Collection<Module> getValidModules();

    /**
     * Gives null here, where IntelliJ suggests a name built from the main class.
     */
    public String suggestedName() {
        return null;
    }

    /**
     * Gives null here, where IntelliJ returns a listener that updates the configuration when the
     * main class is renamed or moved.
     */
    public RefactoringElementListener getRefactoringElementListener(PsiElement element) {
        return null;
    }

    /**
     * Abstract in this stub, whereas IntelliJ reads the main class name from the configuration's
     * options.
     */
    public abstract String getMainClassName();

    /** The class the java command runs. */
    public String getRunClass() {
        return getMainClassName();
    }

    public GlobalSearchScope getSearchScope() {
        return configurationModule.getSearchScope();
    }

    public String getWorkingDirectory() {
        return options.getWorkingDirectory();
    }

    public void setWorkingDirectory(String value) {
        options.setWorkingDirectory(value);
    }

    public String getVMParameters() {
        return options.getVmParameters();
    }

    public void setVMParameters(String value) {
        options.setVmParameters(value);
    }

    public String getProgramParameters() {
        return options.getProgramParameters();
    }

    public void setProgramParameters(String value) {
        options.setProgramParameters(value);
    }

    public String getAlternativeJrePath() {
        return options.getAlternativeJrePath();
    }

    public void setAlternativeJrePath(String path) {
        options.setAlternativeJrePath(path);
    }

    public boolean isAlternativeJrePathEnabled() {
        return options.isAlternativeJrePathEnabled();
    }

    public void setAlternativeJrePathEnabled(boolean enabled) {
        options.setAlternativeJrePathEnabled(enabled);
    }

    public boolean isProvidedScopeIncluded() {
        return options.isIncludeProvidedScope();
    }

    public void setIncludeProvidedScope(boolean value) {
        options.setIncludeProvidedScope(value);
    }

    public ShortenCommandLine getShortenCommandLine() {
        return options.getShortenCommandLine();
    }

    public void setShortenCommandLine(ShortenCommandLine mode) {
        options.setShortenCommandLine(mode);
    }

    public String getDefaultTargetName() {
        return options.getRemoteTarget();
    }

    public void setDefaultTargetName(String targetName) {
        options.setRemoteTarget(targetName);
    }

    /** The stand-in has no run targets: a configuration that names one cannot run. */
    public void validateRunTarget(Project project) throws RuntimeConfigurationException {
        String target = TargetEnvironmentConfigurations.getEffectiveTargetName(this, project);
        if (target != null) throw new RuntimeConfigurationError("Run target '" + target + "' is not configured");
    }

    /** Adds the tabs of a run beside its console; none by default. */
    public void createAdditionalTabComponents(AdditionalTabComponentManager manager, ProcessHandler startedProcess) {
    }
}
