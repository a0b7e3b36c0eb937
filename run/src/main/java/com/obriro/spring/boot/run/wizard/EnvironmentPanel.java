/*
 * Edits the Java launch settings of a Spring Boot run configuration: main class, JVM options,
 * module, provided-scope inclusion, JRE and command-line shortening, stacked in one column. The
 * module selector ties the rows together. It limits the combo to Spring Boot modules, gives the
 * module context for JVM options, the default JRE and class lookups, and passes each choice to the
 * SpringBootPanel given at construction. resetEditorFrom fills the fields and remembers the
 * configuration, and applyEditorTo writes the fields back. targetChanged reloads the remembered
 * configuration, so it needs a reset first.
 */
package com.obriro.spring.boot.run.wizard;

import com.obriro.spring.boot.run.core.SpringBootRunBundle;
import com.obriro.spring.boot.run.core.SpringBootRunConfiguration;
import com.intellij.application.options.ModuleDescriptionsComboBox;
import com.intellij.execution.JavaExecutionUtil;
import com.intellij.execution.configurations.JavaRunConfigurationModule;
import com.intellij.execution.ui.ClassBrowser;
import com.intellij.execution.ui.CommonJavaParametersPanel;
import com.intellij.execution.ui.ConfigurationModuleSelector;
import com.intellij.execution.ui.DefaultJreSelector;
import com.intellij.execution.ui.JrePathEditor;
import com.intellij.execution.ui.ShortenCommandLineModeCombo;
import com.intellij.ide.util.ClassFilter;
import com.intellij.java.library.JavaLibraryUtil;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.LabeledComponent;
import com.intellij.psi.JavaCodeFragment;
import com.intellij.psi.PsiClass;
import com.intellij.spring.boot.application.SpringBootApplicationService;
import com.intellij.ui.EditorTextField;
import com.intellij.ui.EditorTextFieldWithBrowseButton;
import com.intellij.ui.components.JBCheckBox;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

final class EnvironmentPanel extends JPanel {

    private final LabeledComponent<EditorTextFieldWithBrowseButton> mainClass;

    private final CommonJavaParametersPanel jvmOptions;

    private final LabeledComponent<ModuleDescriptionsComboBox> useModule;

    private final ConfigurationModuleSelector moduleSelector;

    private final LabeledComponent<JBCheckBox> addProvided;

    private final JrePathEditor jrePath;

    private final LabeledComponent<ShortenCommandLineModeCombo> shortenCli;

    /**
     * The configuration last passed to resetEditorFrom. It stays null until then, and
     * targetChanged reads it.
     */
    private SpringBootRunConfiguration configuration;

    EnvironmentPanel(final Project project, final SpringBootPanel springBootPanel) {
        // Six rows, one column and no insets; the row indexes in the add calls below must stay
        // within 0 to 5.
        setLayout(new GridLayoutManager(6, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));

        jvmOptions = new CommonJavaParametersPanel();

        useModule = new LabeledComponent<>();
        useModule.setComponent(new ModuleDescriptionsComboBox());

        moduleSelector = new ConfigurationModuleSelector(project, useModule.getComponent()) {

            @Override
            public boolean isModuleAccepted(final Module module) {
                // Only modules with the spring-boot library jar are offered in the combo and used
                // for class lookups.
                return JavaLibraryUtil.hasLibraryJar(module, "org.springframework.boot:spring-boot");
            }

        };

        // Each selection in the module combo goes to the SpringBootPanel and becomes the module
        // context of the JVM options.
        useModule.getComponent().addActionListener(x -> {
            springBootPanel.setModule(moduleSelector.getModule());

            jvmOptions.setModuleContext(moduleSelector.getModule());
        });

        mainClass = new LabeledComponent<>();

        // The visibility checker hides every declaration except classes that the Spring Boot
        // application service accepts as runnable applications, so completion in the field only
        // offers those.
        mainClass.setComponent(new EditorTextFieldWithBrowseButton(project, true, (declaration, place) -> {
            if (declaration instanceof final PsiClass clazz
                && SpringBootApplicationService.getInstance().isSpringBootApplicationRun(clazz)) {
                return JavaCodeFragment.VisibilityChecker.Visibility.VISIBLE;
            }

            return JavaCodeFragment.VisibilityChecker.Visibility.NOT_VISIBLE;
        }));

        // selects the module of the entered main class when the current module does not contain it
        mainClass.getComponent().getChildComponent().addDocumentListener(new DocumentListener() {

            @Override
            public void documentChanged(final @NotNull DocumentEvent e) {
                // Class lookup needs indexes, so while the project is indexing the module choice
                // is left alone.
                if (DumbService.getInstance(project).isDumb()) return;

                final String text = mainClass.getComponent().getText();

                // Keeps the current module when it already contains the typed class.
                if (moduleSelector.getModule() != null && moduleSelector.findClass(text) != null) return;

                // A fresh configuration module with no module chosen, used to look the class up
                // beyond the selected module.
                final JavaRunConfigurationModule configurationModule = new JavaRunConfigurationModule(project, false);
                final PsiClass clazz = configurationModule.findClass(text);

                if (clazz == null) return;

                final Module module = ModuleUtilCore.findModuleForPsiElement(clazz);

                // A class from a module without Spring Boot leaves the selection unchanged. For
                // example, typing a class that lives in module "web" while "core" is selected
                // switches the combo to "web", but only if "web" has the spring-boot jar.
                if (module != null && moduleSelector.isModuleAccepted(module)) {
                    useModule.getComponent().setSelectedModule(module);
                }
            }

        });

        // The browse button opens a class chooser scoped by the module selector and filtered by
        // MainClassBrowser.
        new MainClassBrowser(project, moduleSelector).setField(mainClass.getComponent());

        mainClass.setLabelLocation(BorderLayout.WEST);
        mainClass.setText(SpringBootRunBundle.i18n("spring.boot.run.configuration.main.class"));

        add(mainClass, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));

        // Sets the initial module context; later module changes arrive through the combo listener.
        jvmOptions.setModuleContext(moduleSelector.getModule());

        add(jvmOptions, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));

        useModule.setLabelLocation(BorderLayout.WEST);
        useModule.setText(SpringBootRunBundle.i18n("spring.boot.run.configuration.use.module"));

        add(useModule, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));

        addProvided = new LabeledComponent<>();
        addProvided.setComponent(new JBCheckBox(SpringBootRunBundle.i18n("spring.boot.run.configuration.provided.scope")));
        addProvided.setLabelLocation(BorderLayout.WEST);
        // The checkbox carries its own caption, so the label text stays empty.
        addProvided.setText("");

        add(addProvided, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));

        jrePath = new JrePathEditor();

        // The default JRE is derived from the chosen module and the main class.
        jrePath.setDefaultJreSelector(DefaultJreSelector.fromSourceRootsDependencies(useModule.getComponent(), mainClass.getComponent()));

        add(jrePath, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));

        shortenCli = new LabeledComponent<>();
        // The shortening choices depend on both the JRE editor and the module combo.
        shortenCli.setComponent(new ShortenCommandLineModeCombo(project, jrePath, useModule.getComponent()));
        shortenCli.setLabelLocation(BorderLayout.WEST);
        shortenCli.setText(SpringBootRunBundle.i18n("spring.boot.run.configuration.shorten.command.line"));

        add(shortenCli, new GridConstraints(5, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    }

    void resetEditorFrom(final SpringBootRunConfiguration configuration) {
        this.configuration = configuration;

        jvmOptions.reset(configuration);
        moduleSelector.reset(configuration);
        jrePath.setPathOrName(configuration.getAlternativeJrePath(), configuration.isAlternativeJrePathEnabled());
        addProvided.getComponent().setSelected(configuration.isProvidedScopeIncluded());
        shortenCli.getComponent().setSelectedItem(configuration.getShortenCommandLine());

        // Stored names use '$' for nested classes, but the field shows dots:
        // "com.example.App$Inner" appears as "com.example.App.Inner". A missing main class shows
        // as an empty field.
        final String qualifiedName = configuration.getSpringBootMainClass() != null ? configuration.getSpringBootMainClass().replace('$', '.') : "";

        mainClass.getComponent().setText(qualifiedName);
    }

    void applyEditorTo(final SpringBootRunConfiguration configuration) {
        final String text = mainClass.getComponent().getText();

        String mainClassName = text;

        // Resolving the dotted text in the selected module restores the runtime form, so
        // "com.example.App.Inner" is saved as "com.example.App$Inner". If no class is found, the
        // text is saved exactly as typed.
        final PsiClass clazz = moduleSelector.findClass(text);

        if (clazz != null) {
            mainClassName = JavaExecutionUtil.getRuntimeQualifiedName(clazz);
        }

        configuration.setSpringBootMainClass(mainClassName);

        jvmOptions.applyTo(configuration);
        moduleSelector.applyTo(configuration);

        configuration.setAlternativeJrePath(jrePath.getJrePathOrName());
        configuration.setAlternativeJrePathEnabled(jrePath.isAlternativeJreSelected());

        configuration.setIncludeProvidedScope(addProvided.getComponent().isSelected());
        configuration.setShortenCommandLine(shortenCli.getComponent().getSelectedItem());
    }

    /**
     * Fields are reset from the remembered configuration only when the JRE editor reports that its
     * model changed for the new target; this needs a prior resetEditorFrom call.
     */
    void targetChanged(final String target) {
        if (!jrePath.updateModel(moduleSelector.getProject(), target)) return;

        resetEditorFrom(configuration);
    }

    /**
     * The class chooser behind the browse button, using the same Spring Boot application test as
     * completion in the main class field.
     */
    private static class MainClassBrowser extends ClassBrowser.MainClassBrowser<EditorTextField> {

        private MainClassBrowser(final Project project, final ConfigurationModuleSelector moduleSelector) {
            super(project, moduleSelector, SpringBootRunBundle.i18n("spring.boot.run.configuration.choose.main.class.dialog"));
        }

        @Override
        protected ClassFilter createFilter(final Module module) {
            return clazz -> SpringBootApplicationService.getInstance().isSpringBootApplicationRun(clazz);
        }

    }

}
