/*
 * Run-configuration settings editor for the Spring Boot options, which hands reset and apply to a
 * single SpringBootPanel.
 */
package com.obriro.spring.boot.run.wizard;

import com.obriro.spring.boot.run.core.SpringBootRunConfiguration;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public final class SpringBootWizard extends SettingsEditor<SpringBootRunConfiguration> {

  private final SpringBootPanel panel;

  public SpringBootWizard(Project project) {
    // The panel is built once and returned by createEditor; EnvironmentWizard casts that return
    // value to SpringBootPanel.
    panel = new SpringBootPanel(project);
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
}
