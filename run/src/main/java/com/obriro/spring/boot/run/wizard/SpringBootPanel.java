/*
 * Builds the Spring Boot run-configuration form and moves values between it and a
 * SpringBootRunConfiguration. The constructor lays out a single-column grid: four option
 * checkboxes, a titled box with two update-policy combo boxes, an active-profiles field with
 * profile completion, and an editable table of property overrides. resetEditorFrom fills every
 * widget from a configuration and applyEditorTo writes each one back, so the two must cover the
 * same settings. setModule passes a module to the table so its property-name completion offers
 * that module's keys, and every label and checkbox text goes through setText to turn '&' markers
 * into mnemonics.
 */
package com.obriro.spring.boot.run.wizard;

import com.obriro.spring.boot.run.core.SpringBootRunBundle;
import com.obriro.spring.boot.run.core.SpringBootRunConfiguration;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ComboBox;
import com.intellij.openapi.ui.LabeledComponent;
import com.intellij.spring.boot.run.update.SpringBootApplicationUpdatePolicy;
import com.intellij.spring.profiles.SpringProfileCompletionProvider;
import com.intellij.ui.IdeBorderFactory;
import com.intellij.ui.SimpleListCellRenderer;
import com.intellij.ui.TableUtil;
import com.intellij.ui.TextFieldWithAutoCompletion;
import com.intellij.ui.ToolbarDecorator;
import com.intellij.ui.components.JBCheckBox;
import com.intellij.ui.components.JBLabel;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("unchecked")
final class SpringBootPanel extends JPanel {

  private final JBCheckBox enableDebugOutput;
  private final JBCheckBox hideBanner;
  private final JBCheckBox enableLaunchOptimization;
  private final JBCheckBox enableJmxEndpoints;
  /**
   * Both policy combo boxes hold a leading null entry, shown as the localized "do nothing" text,
   * followed by the available policies.
   */
  private final LabeledComponent<ComboBox<SpringBootApplicationUpdatePolicy>> updateActionPolicy;
  private final LabeledComponent<ComboBox<SpringBootApplicationUpdatePolicy>>
      frameDeactivationPolicy;
  private final LabeledComponent<TextFieldWithAutoCompletion<String>> activeProfiles;
  /**
   * Table of override rows, each with an enabled flag, a name and a value; it also supplies
   * property-name completion once a module is set.
   */
  private final SpringBootTable additionalParameters;

  /**
   * Each widget is placed in its own row of the 9-row grid: rows 0 to 3 hold the checkboxes, 4 the
   * policy box, 5 the profiles field, 6 a spacer, 7 the table label and 8 the table panel.
   */
  SpringBootPanel(Project project) {
    activeProfiles =
        LabeledComponent.create(
            new TextFieldWithAutoCompletion<>(project, new SpringProfileCompletionProvider(false), true, ""),
            SpringBootRunBundle.i18n("spring.boot.run.configuration.active.profiles"));
    final ComboBox<SpringBootApplicationUpdatePolicy> updateActionComboBox = new ComboBox<>();
    updateActionPolicy =
        LabeledComponent.create(
            updateActionComboBox,
            SpringBootRunBundle.i18n("spring.boot.run.configuration.on.update.action"));
    // The flag picks which policies are offered: false lists those for the update action, and true
    // lists those for frame deactivation.
    initUpdatePolicies(updateActionComboBox, false);
    final ComboBox<SpringBootApplicationUpdatePolicy> frameDeactivationComboBox = new ComboBox<>();
    initUpdatePolicies(frameDeactivationComboBox, true);
    frameDeactivationPolicy =
        LabeledComponent.create(
            frameDeactivationComboBox,
            SpringBootRunBundle.i18n("spring.boot.run.configuration.on.frame.deactivation.action"));
    // The row count must match the highest row index used below plus one; adding a widget means
    // raising it and shifting the later rows.
    setLayout(
        new GridLayoutManager(9, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    enableDebugOutput = new JBCheckBox();
    setText(enableDebugOutput, SpringBootRunBundle.i18n("spring.boot.run.configuration.debug.output"));
    enableDebugOutput.setToolTipText(SpringBootRunBundle.i18n("spring.boot.run.configuration.debug.output.tooltip"));
    add(enableDebugOutput,
        new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    hideBanner = new JBCheckBox();
    setText(hideBanner, SpringBootRunBundle.i18n("spring.boot.run.configuration.hide.banner"));
    hideBanner.setToolTipText(SpringBootRunBundle.i18n("spring.boot.run.configuration.hide.banner.tooltip"));
    add(hideBanner,
        new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    enableLaunchOptimization = new JBCheckBox();
    setText(enableLaunchOptimization, SpringBootRunBundle.i18n("spring.boot.run.configuration.launch.optimization"));
    enableLaunchOptimization.setToolTipText(SpringBootRunBundle.i18n("spring.boot.run.configuration.launch.optimization.tooltip"));
    add(enableLaunchOptimization,
        new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    enableJmxEndpoints = new JBCheckBox();
    setText(enableJmxEndpoints, SpringBootRunBundle.i18n("spring.boot.run.configuration.jmx"));
    enableJmxEndpoints.setToolTipText(SpringBootRunBundle.i18n("spring.boot.run.configuration.jmx.tooltip"));
    add(enableJmxEndpoints,
        new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    final var policiesPanel = new JPanel(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    policiesPanel.setBorder(IdeBorderFactory.createTitledBorder(SpringBootRunBundle.i18n("spring.boot.run.configuration.running.policies")));
    updateActionPolicy.setLabelLocation(BorderLayout.WEST);
    // Replaces the label text given to LabeledComponent.create with the shorter text shown next to
    // the combo box.
    updateActionPolicy.setText(SpringBootRunBundle.i18n("spring.boot.run.configuration.on.update"));
    policiesPanel.add(updateActionPolicy,
        new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    frameDeactivationPolicy.setLabelLocation(BorderLayout.WEST);
    frameDeactivationPolicy.setText(SpringBootRunBundle.i18n("spring.boot.run.configuration.on.frame.deactivation"));
    policiesPanel.add(frameDeactivationPolicy,
        new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    add(policiesPanel,
        new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    activeProfiles.setLabelLocation(BorderLayout.WEST);
    activeProfiles.setText(SpringBootRunBundle.i18n("spring.boot.run.configuration.active.profiles"));
    activeProfiles.setToolTipText(SpringBootRunBundle.i18n("spring.boot.run.configuration.active.profiles.tooltip"));
    add(activeProfiles,
        new GridConstraints(5, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    // An empty panel that takes row 6 and separates the profiles field from the overrides label.
    final var spacer = new JPanel();
    add(spacer,
        new GridConstraints(6, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null,
            null, null));
    // The table is created before the label so that setLabelFor can point at it; the label's
    // mnemonic then moves focus into the table.
    additionalParameters = new SpringBootTable(project);
    final var label = new JBLabel();
    setText(label, SpringBootRunBundle.i18n("spring.boot.run.configuration.override.properties"));
    add(label,
        new GridConstraints(7, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    final var tablePanel = new JPanel(new BorderLayout(0, 0));
    // The decorator's add button appends a blank row and starts editing its name, and its remove
    // button deletes whichever rows are selected.
    tablePanel.add(
        ToolbarDecorator.createDecorator(additionalParameters)
            .setAddAction(__ -> additionalParameters.addAdditionalParameter())
            .setRemoveAction(__ -> TableUtil.removeSelectedItems(additionalParameters))
            .createPanel(),
        BorderLayout.CENTER);
    label.setLabelFor(additionalParameters);
    add(tablePanel,
        new GridConstraints(8, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
  }

  /**
   * Copies each setting of the configuration into its widget; a null policy selects nothing, which
   * the renderer shows as the "do nothing" text.
   */
  void resetEditorFrom(SpringBootRunConfiguration configuration) {
    enableDebugOutput.setSelected(configuration.isEnableDebugOutput());
    hideBanner.setSelected(configuration.isHideBanner());
    enableLaunchOptimization.setSelected(configuration.isEnableLaunchOptimization());
    enableJmxEndpoints.setSelected(configuration.isEnableJmxAgent());
    updateActionPolicy.getComponent().setSelectedItem(configuration.getUpdatePolicy());
    frameDeactivationPolicy
        .getComponent()
        .setSelectedItem(configuration.getFrameDeactivationPolicy());
    activeProfiles.getComponent().setText(configuration.getActiveProfiles());
    additionalParameters.setAdditionalParameters(configuration.getAdditionalParameters());
  }

  /**
   * Reads every widget back in the same order as resetEditorFrom; a combo box left on the null
   * entry stores a null policy. Profiles are stored as the raw text from the field.
   */
  void applyEditorTo(SpringBootRunConfiguration configuration) {
    configuration.setEnableDebugOutput(enableDebugOutput.isSelected());
    configuration.setHideBanner(hideBanner.isSelected());
    configuration.setEnableLaunchOptimization(enableLaunchOptimization.isSelected());
    configuration.setEnableJmxAgent(enableJmxEndpoints.isSelected());
    configuration.setUpdatePolicy(updateActionPolicy.getComponent().getItem());
    configuration.setFrameDeactivationPolicy(frameDeactivationPolicy.getComponent().getItem());
    configuration.setActiveProfiles(activeProfiles.getComponent().getText());
    configuration.setAdditionalParameters(additionalParameters.getAdditionalParameters());
  }

  /**
   * The renderer shows a null item as the localized "do nothing" text and other policies by name,
   * with mnemonic markers removed.
   */
  private void initUpdatePolicies(
      ComboBox<SpringBootApplicationUpdatePolicy> comboBox, boolean isFrameDeactivation) {
    comboBox.setRenderer(
        SimpleListCellRenderer.create(
            SpringBootRunBundle.i18n("spring.boot.run.update.do.nothing"),
            policy -> UIUtil.removeMnemonic(policy.getName())));
    // The null entry goes in first so index 0 is "do nothing"; because the count is then at least
    // one, the following check always selects it as the default.
    comboBox.addItem(null);
    for (final var policy : SpringBootApplicationUpdatePolicy.getAvailablePolicies(isFrameDeactivation)) comboBox.addItem(policy);
    if (comboBox.getItemCount() > 0) comboBox.setSelectedIndex(0);
  }

  /**
   * Sets which module's configuration keys the table uses for name completion; it is separate from
   * resetEditorFrom and can be called at any time.
   */
  void setModule(com.intellij.openapi.module.Module module) {
    additionalParameters.setModule(module);
  }

  // Strips '&' mnemonic markers from the text ("&&" is a literal '&') and applies the mnemonic.
  private void setText(Object c, String s) {
    // Example: "Hide &Banner" gives "Hide Banner" with mnemonic 'B' at index 5, and "A&&B" gives
    // "A&B" with no mnemonic. If there are several markers, the last one wins.
    final var sb = new StringBuilder();
    char mnemonic = 0;
    int mnemonicIndex = -1;

    for (int i = 0; i < s.length(); i++) {
      if (s.charAt(i) != '&') {
        sb.append(s.charAt(i));
      } else {
        i++;
        // A lone '&' at the end of the string is dropped, and no mnemonic is set for it.
        if (i == s.length()) break;
        if (s.charAt(i) != '&') {
          mnemonic = s.charAt(i);
          mnemonicIndex = sb.length();
        }
        sb.append(s.charAt(i));
      }
    }

    // Only JLabel and AbstractButton targets get text; a mnemonicIndex of -1 means no marker was
    // found, so no mnemonic is applied.
    if (c instanceof JLabel label) {
      label.setText(sb.toString());
      if (mnemonicIndex != -1) {
        label.setDisplayedMnemonic(mnemonic);
        label.setDisplayedMnemonicIndex(mnemonicIndex);
      }
    } else if (c instanceof AbstractButton button) {
      button.setText(sb.toString());
      if (mnemonicIndex != -1) {
        button.setMnemonic(mnemonic);
        button.setDisplayedMnemonicIndex(mnemonicIndex);
      }
    }
  }
}
