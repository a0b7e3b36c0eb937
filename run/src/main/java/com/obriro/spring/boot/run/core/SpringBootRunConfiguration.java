/*
 * Defines a Spring Boot run configuration on top of the platform's Java application configuration,
 * and keeps every setting in the ModelOption object returned by getOptions. The settings editor
 * groups an environment tab, a Spring Boot tab, a log tab and any extension editors.
 * checkConfiguration validates the module, main class, JRE, working directory, update policies and
 * extra parameters in a fixed order, and stops at the first problem thrown. At launch getState
 * creates a SpringBootRunState, and the package-level helpers addSpringBootParameters and
 * addJmxParameters turn the stored options into JVM flags. Refactoring listeners keep the stored
 * main class and the active profile list in step with renames.
 */
package com.obriro.spring.boot.run.core;

import com.obriro.spring.boot.run.model.ModelOption;
import com.obriro.spring.boot.run.model.ModelParameter;
import com.obriro.spring.boot.run.wizard.EnvironmentWizard;
import com.obriro.spring.boot.run.wizard.SpringBootWizard;
import com.intellij.diagnostic.logging.LogConfigurationPanel;
import com.intellij.diagnostic.logging.LogConsoleManagerBase;
import com.intellij.execution.Executor;
import com.intellij.execution.ExternalizablePath;
import com.intellij.execution.JavaExecutionUtil;
import com.intellij.execution.JavaRunConfigurationExtensionManager;
import com.intellij.execution.RunConfigurationExtension;
import com.intellij.execution.application.ApplicationConfiguration;
import com.intellij.execution.configurations.AdditionalTabComponentManager;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.JavaCommandLineState;
import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.configurations.JavaRunConfigurationModule;
import com.intellij.execution.configurations.ParametersList;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RuntimeConfigurationError;
import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.execution.configurations.RuntimeConfigurationWarning;
import com.intellij.execution.filters.TextConsoleBuilderFactory;
import com.intellij.execution.junit.RefactoringListeners;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.target.TargetEnvironmentConfigurations;
import com.intellij.execution.util.JavaParametersUtil;
import com.intellij.execution.util.ProgramParametersUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.options.SettingsEditorGroup;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.JavaSdkVersion;
import com.intellij.openapi.projectRoots.ex.JavaSdkUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.pom.PomTarget;
import com.intellij.pom.PomTargetPsiElement;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.refactoring.listeners.RefactoringElementListener;
import com.intellij.spring.boot.application.SpringBootApplicationService;
import com.intellij.spring.boot.run.SpringBootApplicationRunConfigurationBase;
import com.intellij.spring.boot.run.update.SpringBootApplicationUpdatePolicy;
import com.intellij.spring.model.utils.SpringProfileUtils;
import com.intellij.spring.profiles.SpringProfileTarget;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The main-class accessors inherited from ApplicationConfiguration are redirected to the Spring
 * Boot main class name, so both names read and write the same option.
 */
public final class SpringBootRunConfiguration extends ApplicationConfiguration
        implements SpringBootApplicationRunConfigurationBase {

    public SpringBootRunConfiguration(Project project, ConfigurationFactory factory, String name) {
        super(name, project, factory);
    }

    @Override
    public Collection<Module> getValidModules() {
        // Valid modules are those that contain the class named by the stored Spring Boot main
        // class.
        return JavaRunConfigurationModule.getModulesForClass(getProject(), getSpringBootMainClass());
    }

    @Override
    public String suggestedName() {
        final String clazz = getOptions().getMainClass();
        // With no main class set there is no suggested name; otherwise the stored qualified name
        // is shown in its presentable form.
        return clazz == null ? null : JavaExecutionUtil.getPresentableClassName(clazz);
    }

    @Override
    public @NotNull SettingsEditor<? extends RunConfiguration> getConfigurationEditor() {
        // The same SpringBootWizard instance is handed to the environment editor and also added as
        // its own tab, so both tabs refer to one editor object.
        SpringBootWizard springBootWizard = new SpringBootWizard(getProject());
        EnvironmentWizard environmentWizard = new EnvironmentWizard(getProject(), springBootWizard);
        final SettingsEditorGroup<SpringBootRunConfiguration> group = new SettingsEditorGroup<>();
        // Tabs appear in the order they are added here: environment, Spring Boot, then logs.
        group.addEditor(SpringBootRunBundle.i18n("spring.boot.run.configuration.tab.environment"), environmentWizard);
        group.addEditor(SpringBootRunBundle.i18n("spring.boot.run.configuration.tab.spring.boot"), springBootWizard);
        group.addEditor(
                SpringBootRunBundle.i18n("spring.boot.run.configuration.tab.spring.log"),
                new LogConfigurationPanel<>()
        );
        // Editors contributed by run configuration extensions are appended after this
        // configuration's own three tabs.
        JavaRunConfigurationExtensionManager.getInstance().appendEditors(this, group);
        return group;
    }

    @Override
    public void checkConfiguration() throws RuntimeConfigurationException {
        // Every check below reports by throwing, and warnings are thrown as well, so the first
        // problem found ends validation and later checks do not run.
        JavaRunConfigurationModule configurationModule = getConfigurationModule();
        configurationModule.checkForWarning();
        checkClass();
        // The alternative JRE is only checked when no effective target environment is set, that
        // is, for a local run.
        if (TargetEnvironmentConfigurations.getEffectiveTargetName(this, getProject()) == null) {
            JavaParametersUtil.checkAlternativeJRE(this);
        }
        ProgramParametersUtil.checkWorkingDirectoryExist(this, getProject(), getModule());
        JavaRunConfigurationExtensionManager.checkConfigurationIsValid(this);
        checkUpdatePolicy();
        checkAdditionalParameters();
        checkFrameDeactivationPolicy();
        validateRunTarget(getProject());
    }

    /**
     * Only names are checked, not values; an empty list passes, and the message carries the
     * 1-based position of the first blank name, so a blank third entry is reported as 3.
     */
    private void checkAdditionalParameters() throws RuntimeConfigurationException {
        List<ModelParameter> parameters = getAdditionalParameters();
        for (int i = 0; i < parameters.size(); i++) {
            ModelParameter parameter = parameters.get(i);
            if (StringUtil.isEmptyOrSpaces(parameter.getName())) {
                throw new RuntimeConfigurationError(SpringBootRunBundle.i18n(
                        "spring.boot.run.configuration.empty.property.name",
                        i + 1)
                );
            }
        }
    }

    /**
     * Public and returning the module so that other callers can reuse the same class validation;
     * the class name is resolved through the configuration module, with the "not specified"
     * message used when it cannot be.
     */
    public @NotNull JavaRunConfigurationModule checkClass() throws RuntimeConfigurationException {
        JavaRunConfigurationModule configurationModule = getConfigurationModule();
        final PsiClass mainClass = configurationModule.checkClassName(
                getOptions().getMainClass(),
                SpringBootRunBundle.i18n("spring.boot.run.configuration.class.not.specified")
        );
        // The main-method check comes first, so a class without main gets that message rather than
        // the more general invalid-class one.
        if (!SpringBootApplicationService.getInstance().hasMainMethod(mainClass)) {
            throw new RuntimeConfigurationException(SpringBootRunBundle.i18n(
                    "spring.boot.run.configuration.main.method.not.found",
                    getOptions().getMainClass())
            );
        }
        // The class must both have a main method and be recognised as running a Spring Boot
        // application.
        if (!SpringBootApplicationService.getInstance().isSpringBootApplicationRun(mainClass)) {
            throw new RuntimeConfigurationException(SpringBootRunBundle.i18n(
                    "spring.boot.run.configuration.invalid.class")
            );
        }
        return configurationModule;
    }

    private void checkUpdatePolicy() throws RuntimeConfigurationException {
        // While the project is indexing (dumb mode) the update policy is not checked at all,
        // whereas the frame deactivation policy below is checked in any mode.
        if (DumbService.isDumb(getProject())) {
            return;
        }
        SpringBootApplicationUpdatePolicy policy = getUpdatePolicy();
        // A null policy, meaning none is stored or the stored id matches no known policy, passes
        // without a warning.
        if (policy != null && !policy.isAvailableForConfiguration(this)) {
            throw new RuntimeConfigurationWarning(SpringBootRunBundle.i18n(
                    "spring.boot.run.configuration.not.available.on.update", policy.getName())
            );
        }
    }

    private void checkFrameDeactivationPolicy() throws RuntimeConfigurationException {
        SpringBootApplicationUpdatePolicy policy = getFrameDeactivationPolicy();
        if (policy != null && !policy.isAvailableForConfiguration(this)) {
            throw new RuntimeConfigurationWarning(SpringBootRunBundle.i18n(
                    "spring.boot.run.configuration.not.available.on.frame.deactivation", policy.getName())
            );
        }
    }

    @Override
    public RunProfileState getState(@NotNull Executor executor, @NotNull ExecutionEnvironment environment) {
        // The console builder is created with the configuration module's search scope rather than
        // the whole project's.
        final JavaCommandLineState state = new SpringBootRunState(this, environment);
        JavaRunConfigurationModule module = getConfigurationModule();
        state.setConsoleBuilder(TextConsoleBuilderFactory
                .getInstance().createBuilder(getProject(), module.getSearchScope())
        );
        return state;
    }

    @Override
    public RefactoringElementListener getRefactoringElementListener(PsiElement element) {
        // A class or package listener exists only when the element affects the stored main class;
        // otherwise the profile listener is tried instead.
        final RefactoringElementListener listener = RefactoringListeners.getClassOrPackageListener(
                element,
                new RefactoringListeners.SingleClassConfigurationAccessor(this)
        );
        // The class listener is wrapped so run configuration extensions also take part in the
        // refactoring; the profile path is not wrapped.
        return listener != null ?
                RunConfigurationExtension.wrapRefactoringElementListener(element, this, listener) :
                getProfileListener(element);
    }

    /**
     * Returns null when the element is not a Spring profile, or when that profile is not in the
     * active list, so unrelated renames leave this configuration alone.
     */
    private RefactoringElementListener getProfileListener(PsiElement element) {
        String profile = getProfileName(element);
        if (profile == null) {
            return null;
        }
        final RefactoringElementListener listener = new RefactoringElementListener() {
            // Moves are ignored because the profile list stores names only.
            @Override
            public void elementMoved(@NotNull PsiElement newElement) {
            }

            @Override
            public void elementRenamed(@NotNull PsiElement element) {
                // A blank new name leaves the active profile list unchanged.
                String newName = getProfileName(element);
                if (StringUtil.isEmptyOrSpaces(newName)) {
                    return;
                }
                String profiles = getActiveProfiles();
                // Rebuild the comma-separated list, renaming matching entries in place
                StringBuilder result = new StringBuilder();
                // Walks the comma-separated list part by part and keeps the original spacing; for
                // "dev, test,prod" with test renamed to qa, the parts are "dev", " test" and
                // "prod", the second trims to a match and becomes " qa", giving "dev, qa,prod".
                int start = 0;
                while (start < profiles.length()) {
                    int end = profiles.indexOf(",", start);
                    if (end < 0) {
                        end = profiles.length();
                    }
                    String part = profiles.substring(start, end);
                    String name = part.trim();
                    if (name.equals(profile)) {
                        // Since the trimmed part equals the old name, the part is only whitespace
                        // around that name, so the replacement touches just the name and leaves
                        // the spacing.
                        result.append(part.replace(profile, newName));
                    } else {
                        result.append(part);
                    }
                    // A comma is written back only when one followed the part, so "dev," keeps its
                    // trailing comma and an empty list stays empty.
                    if (end != profiles.length()) {
                        result.append(',');
                    }
                    start = end + 1;
                }
                setActiveProfiles(result.toString());
            }
        };
        // The listener captures the old profile name, and it is offered only if SpringProfileUtils
        // finds that name among the currently active profiles.
        return SpringProfileUtils.profilesFromString(getActiveProfiles()).contains(profile) ? listener : null;
    }

    @Override
    public void setMainClass(@NotNull PsiClass clazz) {
        // The module chosen before is read first, so it is kept when it still holds the class.
        final Module originalModule = getConfigurationModule().getModule();
        setMainClassName(JavaExecutionUtil.getRuntimeQualifiedName(clazz));
        // The module is set to the one that holds the class before restoreOriginalModule is given
        // the earlier module.
        setModule(JavaExecutionUtil.findModule(clazz));
        restoreOriginalModule(originalModule);
    }

    @Override
    public PsiClass getMainClass() {
        // The stored name is resolved through the configuration module, so the result depends on
        // which module is selected.
        return getConfigurationModule().findClass(getSpringBootMainClass());
    }

    @Override
    public void setMainClassName(String qualifiedName) {
        setSpringBootMainClass(qualifiedName);
    }

    @Override
    public String getMainClassName() {
        return getSpringBootMainClass();
    }

    @Override
    public String getRunClass() {
        PsiClass psiClass = getMainClass();
        // When the class resolves, its runtime name is used, which for a nested class uses $, as
        // in com.a.Outer$Inner; otherwise the stored text is returned as is.
        return psiClass != null ? JavaExecutionUtil.getRuntimeQualifiedName(psiClass) : getSpringBootMainClass();
    }

    @Override
    public void setWorkingDirectory(String value) {
        // The working directory is stored in URL form and converted back to a local path by the
        // getter.
        getOptions().setWorkingDirectory(ExternalizablePath.urlValue(value));
    }

    @Override
    public String getWorkingDirectory() {
        return ExternalizablePath.localPathValue(getOptions().getWorkingDirectory());
    }

    @Override
    public Module getModule() {
        return getConfigurationModule().getModule();
    }

    @Override
    public @NotNull GlobalSearchScope getSearchScope() {
        return getConfigurationModule().getSearchScope();
    }

    public void setSpringBootMainClass(String springBootMainClass) {
        getOptions().setMainClass(springBootMainClass);
    }

    public String getSpringBootMainClass() {
        return getOptions().getMainClass();
    }

    public boolean isEnableDebugOutput() {
        return getOptions().isDebugOutput();
    }

    public void setEnableDebugOutput(boolean value) {
        getOptions().setDebugOutput(value);
    }

    public boolean isHideBanner() {
        return getOptions().isHideBanner();
    }

    public void setHideBanner(boolean value) {
        getOptions().setHideBanner(value);
    }

    public boolean isEnableLaunchOptimization() {
        return getOptions().isLaunchOptimization();
    }

    public void setEnableLaunchOptimization(boolean value) {
        getOptions().setLaunchOptimization(value);
    }

    public boolean isEnableJmxAgent() {
        return getOptions().isJmxAgent();
    }

    public void setEnableJmxAgent(boolean value) {
        getOptions().setJmxAgent(value);
    }

    public void setUpdatePolicy(SpringBootApplicationUpdatePolicy updatePolicy) {
        // Policies are stored by id, and null clears the setting; the getter looks the id up again
        // and yields null for an unknown id.
        getOptions().setUpdatePolicy(updatePolicy == null ? null : updatePolicy.getId());
    }

    public SpringBootApplicationUpdatePolicy getUpdatePolicy() {
        return SpringBootApplicationUpdatePolicy.findPolicy(getOptions().getUpdatePolicy());
    }

    public void setFrameDeactivationPolicy(SpringBootApplicationUpdatePolicy updatePolicy) {
        getOptions().setFrameDeactivationPolicy(updatePolicy == null ? null : updatePolicy.getId());
    }

    public SpringBootApplicationUpdatePolicy getFrameDeactivationPolicy() {
        return SpringBootApplicationUpdatePolicy.findPolicy(getOptions().getFrameDeactivationPolicy());
    }

    public String getActiveProfiles() {
        return getOptions().getActiveProfiles();
    }

    public void setActiveProfiles(String activeProfiles) {
        getOptions().setActiveProfiles(activeProfiles);
    }

    /**
     * All extra parameters live in one encoded string in the options, and a fresh ModelParameter
     * decodes it into a list.
     */
    public List<ModelParameter> getAdditionalParameters() {
        String params = getOptions().getAdditionalParameters();
        ModelParameter parameter = new ModelParameter();
        return parameter.decode(params);
    }

    public void setAdditionalParameters(List<ModelParameter> parameters) {
        // One ModelParameter collects every entry and produces the single encoded string that is
        // stored; an empty list is stored as that object's encoding with nothing added.
        ModelParameter parameter = new ModelParameter();
        for (ModelParameter modelParameter : parameters) {
            parameter.add(modelParameter);
        }
        getOptions().setAdditionalParameters(parameter.getEncoded());
    }

    public String getUrlPath() {
        return getOptions().getUrlPath();
    }

    public void setUrlPath(String value) {
        getOptions().setUrlPath(value);
    }

    @Override
    public void createAdditionalTabComponents(AdditionalTabComponentManager manager, ProcessHandler startedProcess) {
        // The actuator tab is added only for log console managers, and only when the JMX agent is
        // enabled; it receives the started process.
        if (manager instanceof LogConsoleManagerBase) {
            LogConsoleManagerBase consoleManager = (LogConsoleManagerBase) manager;
            if (isEnableJmxAgent()) {
                consoleManager.addAdditionalTabComponent(
                        new SpringBootRunTab(this, startedProcess),
                        SpringBootRunBundle.i18n("spring.boot.run.actuator"),
                        SpringBootRunIcon.Actuator,
                        false
                );
            }
        }
    }

    @Override
    public String getDefaultTargetName() {
        // The default target name is kept in the options as the remote target.
        return getOptions().getRemoteTarget();
    }

    @Override
    public void setDefaultTargetName(String targetName) {
        getOptions().setRemoteTarget(targetName);
    }

    private String getProfileName(PsiElement psiElement) {
        // Yields a name only for a POM target element whose target is a Spring profile; this null
        // is what makes getProfileListener return no listener.
        if (!(psiElement instanceof PomTargetPsiElement)) {
            return null;
        }
        final PomTarget target = ((PomTargetPsiElement) psiElement).getTarget();
        return !(target instanceof SpringProfileTarget) ? null : ((SpringProfileTarget) target).getName();
    }

    @Override
    protected @NotNull ModelOption getOptions() {
        // The cast holds because SpringBootRunFactory declares ModelOption as the options class.
        return (ModelOption) super.getOptions();
    }

    /**
     * Every enabled extra parameter becomes a system property: name server.port with value 8081
     * gives -Dserver.port=8081, an empty value gives just -Dserver.port, and disabled entries are
     * skipped.
     */
    void addSpringBootParameters(JavaParameters params) {
        ParametersList parameters = params.getVMParametersList();
        for (ModelParameter parameter : getAdditionalParameters()) {
            if (!parameter.isEnabled()) {
                continue;
            }
            String value = parameter.getValue();
            if (StringUtil.isNotEmpty(value)) {
                parameters.add("-D" + parameter.getName() + "=" + value);
            } else {
                parameters.add("-D" + parameter.getName());
            }
        }
        if (isEnableDebugOutput()) {
            parameters.add("-Ddebug");
        }
        // Launch optimization always adds -XX:TieredStopAtLevel=1, but adds -noverify only when
        // the JDK is older than 13, so JDK 11 gets both flags and JDK 17 gets one.
        if (isEnableLaunchOptimization()) {
            parameters.add("-XX:TieredStopAtLevel=1");
            if (!JavaSdkUtil.isJdkAtLeast(params.getJdk(), JavaSdkVersion.JDK_13)) {
                parameters.add("-noverify");
            }
        }
        if (isHideBanner()) {
            parameters.add("-Dspring.main.banner-mode=off");
        }
        // The profile text is passed through unchanged, so "dev,qa" becomes
        // -Dspring.profiles.active=dev,qa.
        if (StringUtil.isNotEmpty(getActiveProfiles())) {
            parameters.add("-Dspring.profiles.active=" + getActiveProfiles());
        }
        // ANSI output is forced on in every case, after all the optional flags.
        parameters.add("-Dspring.output.ansi.enabled=always");
    }

    void addJmxParameters(JavaParameters params) {
        // Without the JMX agent option no JMX flags are added, and createAdditionalTabComponents
        // adds no actuator tab either.
        if (!isEnableJmxAgent()) {
            return;
        }
        final ParametersList vmParametersList = params.getVMParametersList();
        vmParametersList.add("-Dcom.sun.management.jmxremote");
        vmParametersList.add("-Dspring.jmx.enabled=true");
        vmParametersList.add("-Dspring.liveBeansView.mbeanDomain");
        vmParametersList.add("-Dspring.application.admin.enabled=true");
        // Spring Boot exposes every actuator endpoint over JMX with this setting, on top of local
        // JMX and the admin MBean enabled above.
        vmParametersList.add("-Dmanagement.endpoints.jmx.exposure.include=*");
    }

}
