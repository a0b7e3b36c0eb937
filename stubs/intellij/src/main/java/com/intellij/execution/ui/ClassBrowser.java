// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.ui;

import com.intellij.ide.util.ClassFilter;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.ui.EditorTextFieldWithBrowseButton;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/** The browse button of a class field: puts the name of the class chosen in {@link #showDialog()} into the field. */
public abstract class ClassBrowser<T extends JComponent> {
    public void setField(EditorTextFieldWithBrowseButton field) {
        field.addActionListener(event -> {
            String chosen = showDialog();
            if (chosen != null) field.setText(chosen);
        });
    }

    /** The chosen class name, or null. */
    protected abstract String showDialog();

    /**
     * Offers the top-level classes in the class folders of the selected module (of every module when
     * none is selected) that its filter accepts.
     */
    public abstract static class MainClassBrowser<T extends JComponent> extends ClassBrowser<T> {
        private final Project project;
        private final ConfigurationModuleSelector moduleSelector;
        private final String title;

        protected MainClassBrowser(Project project, ConfigurationModuleSelector moduleSelector, String title) {
            this.project = project;
            this.moduleSelector = moduleSelector;
            this.title = title;
        }

        protected abstract ClassFilter createFilter(Module module);

        @Override
        protected String showDialog() {
            Module selected = moduleSelector.getModule();
            ClassFilter filter = createFilter(selected);
            List<String> names = new ArrayList<>();
            for (Module module : selected != null ? List.of(selected) : project.getModules()) {
                for (Path folder : module.getClassPath()) {
                    if (!Files.isDirectory(folder)) continue;
                    try (Stream<Path> files = Files.walk(folder)) {
                        // Only compiled top-level classes are offered; IntelliJ's chooser searches
                        // the sources, so nested and uncompiled classes appear too.
                        files.map(file -> folder.relativize(file).toString())
                                .filter(file -> file.endsWith(".class") && !file.contains("$"))
                                .map(file -> file.substring(0, file.length() - ".class".length()).replace(File.separatorChar, '.'))
                                .map(name -> PsiClass.find(module, name))
                                .filter(psiClass -> psiClass != null && filter.isAccepted(psiClass))
                                .forEach(psiClass -> names.add(psiClass.getQualifiedName()));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
            }
            // A plain Swing choice list, not IntelliJ's class chooser.
            return (String) JOptionPane.showInputDialog(null, null, title, JOptionPane.QUESTION_MESSAGE, null, names.toArray(), null);
        }
    }
}
