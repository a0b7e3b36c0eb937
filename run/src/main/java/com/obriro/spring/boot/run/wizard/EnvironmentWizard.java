/*
 * Run-configuration settings editor that hands every step to one EnvironmentPanel. That panel is
 * built around the panel taken from a SpringBootWizard, and reset, apply, editor creation and
 * target changes all pass straight through to it.
 */
package com.obriro.spring.boot.run.wizard;

import com.obriro.spring.boot.run.core.SpringBootRunConfiguration;
import com.intellij.execution.ui.TargetAwareRunConfigurationEditor;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public final class EnvironmentWizard extends SettingsEditor<SpringBootRunConfiguration>
    implements TargetAwareRunConfigurationEditor {

  private final EnvironmentPanel panel;

  public EnvironmentWizard(Project project, SpringBootWizard springBootWizard) {
    // The cast holds because SpringBootWizard.createEditor returns its own SpringBootPanel field.
    // That method is protected, but this class can call it because both share a package.
    panel = new EnvironmentPanel(project, (SpringBootPanel) springBootWizard.createEditor());
  }

  @Override
  protected void resetEditorFrom(@NotNull SpringBootRunConfiguration configuration) {
    panel.resetEditorFrom(configuration);
  }

  @Override
  protected void applyEditorTo(@NotNull SpringBootRunConfiguration configuration) {
    panel.applyEditorTo(configuration);
  }

  @Override
  protected @NotNull JComponent createEditor() {
    return panel;
  }

  @Override
  public void targetChanged(String targetName) {
    panel.targetChanged(targetName);
  }
}
