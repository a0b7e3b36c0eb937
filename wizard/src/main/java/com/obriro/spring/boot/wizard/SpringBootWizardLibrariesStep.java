package com.obriro.spring.boot.wizard;

import com.intellij.ide.starters.local.DependencyConfig;
import com.intellij.ide.starters.local.Library;
import com.intellij.ide.starters.local.LibraryCategory;
import com.intellij.ide.starters.local.Starter;
import com.intellij.ide.starters.local.StarterContext;
import com.intellij.ide.util.projectWizard.ModuleWizardStep;

import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;

/**
 * Second wizard step: the Initializr's dependencies, a titled group per category and a check box
 * per dependency, offering only those available for the Boot version chosen before.
 */
public class SpringBootWizardLibrariesStep extends ModuleWizardStep {

  private final StarterContext context;
  private final SpringBootWizardModuleBuilder builder;

  /** Check box of each offered dependency id, from the last getComponent(). */
  private final Map<String, JCheckBox> checkBoxes = new LinkedHashMap<>();

  /** Dependency config by starter id; the Initializr picks the versions, so it is only kept. */
  private Map<String, DependencyConfig> dependencyConfig;

  public SpringBootWizardLibrariesStep(
    @NotNull StarterContext context,
    @NotNull SpringBootWizardModuleBuilder builder
  ) {
    this.context = context;
    this.builder = builder;
  }

  /** Built anew on each call, since the Boot version may have changed since the last one. */
  @Override
  public @NotNull JComponent getComponent() {
    if (dependencyConfig == null) {
      dependencyConfig = builder.loadDependencyConfigFromLibraryStep();
    }
    checkBoxes.clear();
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    Map<LibraryCategory, JPanel> categoryPanels = new LinkedHashMap<>();
    // The filter reads the Boot version the first step stored; before that, dependencies are
    // tested against BootVersion("").
    for (Starter starter : builder.getStarterPack().getStarters()) {
      for (Library library : starter.getLibraries()) {
        if (!builder.isDependencyAvailable(starter, library)) {
          continue;
        }
        // Grouping works because parseDependencies gives all starters of one metadata group the
        // same LibraryCategory object. Panels appear in first-seen order.
        JPanel categoryPanel = categoryPanels.computeIfAbsent(library.getCategory(), category -> {
          JPanel titled = new JPanel(new GridLayout(0, 1));
          titled.setBorder(BorderFactory.createTitledBorder(category.getTitle()));
          panel.add(titled);
          return titled;
        });
        // The box starts ticked when the context already holds the id, so earlier choices survive
        // a rebuild.
        JCheckBox checkBox = new JCheckBox(library.getTitle(), context.getLibraryIds().contains(library.getId()));
        checkBox.setToolTipText(library.getDescription());
        categoryPanel.add(checkBox);
        // A repeated id keeps only its last check box here, though every box is shown.
        checkBoxes.put(library.getId(), checkBox);
      }
    }
    return new JScrollPane(panel);
  }

  /** The chosen ids replace the context's, so a dependency no longer offered is dropped. */
  @Override
  public void updateDataModel() {
    // Only boxes from the last getComponent() count; if it never ran, this leaves the context with
    // no dependencies.
    context.getLibraryIds().clear();
    checkBoxes.forEach((id, checkBox) -> {
      if (checkBox.isSelected()) {
        context.getLibraryIds().add(id);
      }
    });
  }
}
