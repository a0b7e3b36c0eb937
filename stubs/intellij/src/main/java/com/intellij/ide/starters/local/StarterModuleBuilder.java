// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ide.starters.local;

import com.intellij.ide.starters.local.wizard.StarterInitialStep;
import com.intellij.ide.starters.shared.StarterLanguage;
import com.intellij.ide.starters.shared.StarterProjectType;
import com.intellij.ide.util.projectWizard.ModuleWizardStep;
import com.intellij.ide.util.projectWizard.WizardContext;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ui.configuration.ModulesProvider;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.Icon;

/**
 * A New Project wizard entry. The host drives it: openWizard() gives the options step, then
 * createWizardSteps(..) the next ones, each shown and then updateDataModel()-ed; after the module
 * folder is made (setModuleFileDirectory), applyAdditionalChanges(module).
 */
public abstract class StarterModuleBuilder {
    private final StarterContext starterContext = new StarterContext();
    private String moduleFileDirectory;

    public abstract String getBuilderId();

    public abstract String getPresentableName();

    public abstract String getDescription();

    public abstract Icon getNodeIcon();

    public int getWeight() {
        return 0;
    }

    protected abstract List<StarterProjectType> getProjectTypes();

    protected abstract List<StarterLanguage> getLanguages();

    protected abstract StarterPack getStarterPack();

    protected abstract List<GeneratorAsset> getAssets(Starter starter);

    protected abstract StarterInitialStep createOptionsStep(StarterContextProvider contextProvider);

    protected boolean isDependencyAvailable(Starter starter, Library library) {
        return true;
    }

    public ModuleWizardStep[] createWizardSteps(WizardContext context, ModulesProvider modulesProvider) {
        return new ModuleWizardStep[0];
    }

    public void applyAdditionalChanges(Module module) {
    }

    /** What the IDE does when the user picks this builder: the options step over this builder's context. */
    public StarterInitialStep openWizard() {
        return createOptionsStep(new StarterContextProvider(this));
    }

    public StarterContext getStarterContext() {
        return starterContext;
    }

    public String getModuleFileDirectory() {
        return moduleFileDirectory;
    }

    public void setModuleFileDirectory(String moduleFileDirectory) {
        this.moduleFileDirectory = moduleFileDirectory;
    }

    /** The resource beside this builder's class; a missing one fails. */
    protected URL getDependencyConfig(String path) {
        URL url = getClass().getResource(path);
        if (url == null) throw new IllegalStateException("Dependency config not found: " + path);
        return url;
    }

    /** Each starter's config file, read now, by starter id. */
    protected Map<String, DependencyConfig> loadDependencyConfig() {
        Map<String, DependencyConfig> configs = new LinkedHashMap<>();
        for (Starter starter : getStarterPack().getStarters()) {
            configs.put(starter.getId(), DependencyConfig.read(starter.getVersionConfigUrl()));
        }
        return configs;
    }

    /** "com.example" and "demo-app" give "com.example.demoapp": lower case, dots and Java identifier characters only. */
    public static String suggestPackageName(String group, String artifact) {
        StringBuilder name = new StringBuilder();
        for (char c : (group + "." + artifact).toLowerCase(Locale.ROOT).toCharArray()) {
            if (c == '.' || Character.isJavaIdentifierPart(c)) name.append(c);
        }
        return name.toString();
    }
}
