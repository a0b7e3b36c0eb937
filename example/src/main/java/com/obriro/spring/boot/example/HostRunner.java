/*
 * Walks through the plug-in the way the IDE would, printing what each step returns. First it lists
 * every registered extension and project service by class name. Then it reads the run
 * configuration type, lifecycle manager, endpoint tab settings and update policies for one
 * temporary project. Last it drives the first module builder's wizard: it reads each step's
 * component and data model, then finishes into a temporary folder and lists the files written
 * there and the refreshes requested. The three stages share that one project, and each stage's
 * output follows from the calls before it.
 */
package com.obriro.spring.boot.example;

import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.ide.starters.local.StarterModuleBuilder;
import com.intellij.ide.util.projectWizard.ModuleWizardStep;
import com.intellij.ide.util.projectWizard.WizardContext;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.extensions.impl.PluginRegistry;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ui.configuration.ModulesProvider;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.spring.boot.run.lifecycle.SpringBootApplicationLifecycleManager;
import com.intellij.spring.boot.run.lifecycle.tabs.SpringBootEndpointsTabSettings;
import com.intellij.spring.boot.run.update.SpringBootApplicationUpdatePolicy;
import com.obriro.spring.boot.wizard.SpringBootWizardModuleBuilder;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

/** Does the IDE's part with the plug-in, printing what each step gives back; Initializr: -Dspring.initializr.url. */
public final class HostRunner {
    /**
     * The project lives in a fresh temporary directory; services, modules and the wizard's finish
     * step all hang off this one instance.
     */
    public static void main(String[] args) throws Exception {
        Project project = new Project("example", Files.createTempDirectory("example-project"));
        out("== 1. Plug-in loaded from META-INF/plugin.xml");
        PluginRegistry registry = PluginRegistry.getInstance();
        for (String name : registry.getExtensions().keySet()) {
            // Each extension point name gets a new ExtensionPointName, so its extensions are
            // listed from the registry by class name.
            out("extension " + name + ": " + extensions(name, Object.class).stream().map(HostRunner::name).toList());
        }
        for (String service : registry.getProjectServices().keySet()) {
            // The service name is resolved and initialised through PluginRegistry.getLoader()
            // rather than this class's loader, and the instance comes back from the project.
            out("projectService " + service + ": "
                    + name(project.getService(Class.forName(service, true, PluginRegistry.getLoader()))));
        }

        out("== 2. Run part");
        // Takes the first registered configuration type; get(0) throws if the list is empty.
        ConfigurationType type = extensions("com.intellij.configurationType", ConfigurationType.class).get(0);
        out("configuration type: " + type.getId() + " | " + type.getDisplayName() + " | " + type.getConfigurationTypeDescription());
        int factories = type.getConfigurationFactories().length;
        // A length of 0 adds the note; any other count is printed bare.
        out("getConfigurationFactories(): " + factories + (factories == 0 ? ": the licence refuses; no configuration is made or run" : ""));
        out("lifecycle manager: running " + SpringBootApplicationLifecycleManager.getInstance(project).getRunningSpringBootApplications());
        out("tab settings: selected tab " + SpringBootEndpointsTabSettings.getInstance(project).getSelectedTab());
        // false asks for the policies offered to the update action, true for those offered on
        // frame deactivation, in that order.
        for (boolean onFrameDeactivation : new boolean[]{false, true}) {
            out("update policies" + (onFrameDeactivation ? " on frame deactivation: " : " for the update action: ")
                    + SpringBootApplicationUpdatePolicy.getAvailablePolicies(onFrameDeactivation).stream()
                    .map(policy -> policy.getId() + " '" + policy.getName() + "'").toList());
        }

        // With no -Dspring.initializr.url, getProperty returns null and the line prints "null".
        out("== 3. Wizard part, Initializr at " + System.getProperty("spring.initializr.url"));
        StarterModuleBuilder builder = extensions("com.intellij.moduleBuilder", StarterModuleBuilder.class).get(0);
        out("module builder: '" + builder.getPresentableName() + "' (" + builder.getBuilderId() + ", weight "
                + builder.getWeight() + ", icon " + (builder.getNodeIcon() != null) + "): " + builder.getDescription());
        // openWizard gives the options step; its component is shown as label text when it is a
        // JLabel, otherwise by class name.
        ModuleWizardStep options = builder.openWizard();
        JComponent component = options.getComponent();
        out("options step: " + (component instanceof JLabel label ? "'" + label.getText() + "'" : name(component)));
        // The options step's data model is updated before the further steps are created, in the
        // order a wizard leaves its steps.
        options.updateDataModel();
        // The wizard context is built with a null project.
        for (ModuleWizardStep step : builder.createWizardSteps(new WizardContext(null), ModulesProvider.EMPTY)) {
            out(name(step) + ": categories, check boxes");
            // categories prints each titled group it finds and returns false when there is none,
            // which prints "none".
            if (!categories(step.getComponent())) out("  none");
            step.updateDataModel();
        }
        // The cast assumes the first module builder is a SpringBootWizardModuleBuilder;
        // getOptions() is null until the Initializr metadata has been read.
        out("Initializr metadata: " + (((SpringBootWizardModuleBuilder) builder).getOptions() == null ? "null" : "read"));

        Path folder = Files.createTempDirectory("example-module");
        // The module file directory must be set before the finish step, because that folder is the
        // one listed afterwards.
        builder.setModuleFileDirectory(folder.toString());
        out("finish: applyAdditionalChanges into " + folder);
        try {
            builder.applyAdditionalChanges(project.addModule(new Module("demo", project, List.of())));
        } catch (RuntimeException e) {
            // A failing finish is caught so the folder listing and refresh count still print; the
            // message and cause are shown together.
            out("finish failed: " + e.getMessage() + ": " + e.getCause());
        }
        // try-with-resources closes the Files.walk stream. Only regular files are kept, as paths
        // relative to the folder and sorted so the output is stable.
        try (Stream<Path> files = Files.walk(folder)) {
            out("the folder holds: " + files.filter(Files::isRegularFile).map(path -> folder.relativize(path).toString()).sorted().toList());
        }
        out("file refreshes asked of the IDE: " + LocalFileSystem.getInstance().refreshRequests);
    }

    private static <T> List<T> extensions(String name, Class<T> type) {
        return new ExtensionPointName<T>(name, type).getExtensionList();
    }

    /** Prints each titled group's check boxes; false when there is none. */
    private static boolean categories(Container component) {
        // A titled group is printed with its direct children and not searched deeper. A group
        // titled A holding a selected box B and a clear box C prints "  A: [B [x], C [ ]]".
        if (component instanceof JComponent group && group.getBorder() instanceof TitledBorder title) {
            out("  " + title.getTitle() + ": " + Stream.of(group.getComponents())
                    .map(box -> box instanceof JCheckBox check ? check.getText() + (check.isSelected() ? " [x]" : " [ ]") : name(box)).toList());
            return true;
        }
        boolean found = false;
        for (Component child : component.getComponents()) {
            // The compound |= still evaluates categories on each container child after a match, so
            // every sibling group is printed; children that are not containers count as false.
            found |= child instanceof Container container && categories(container);
        }
        return found;
    }

    private static void out(String line) {
        System.out.println(line);
    }

    private static String name(Object instance) {
        // Prints the runtime class name; the instance must be non-null.
        return instance.getClass().getName();
    }
}
