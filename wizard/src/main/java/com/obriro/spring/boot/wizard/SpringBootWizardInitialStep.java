/*
 * Adds Java version, package name, packaging and Spring Boot version fields to the IDE's starter
 * project wizard and passes the chosen values on. Each field is backed by a GraphProperty from the
 * step's property graph: the constructor seeds them from the supplied defaults, addFieldsAfter
 * binds form controls to them, and updateDataModel copies their current values into the starter
 * context for the module builder.
 */
package com.obriro.spring.boot.wizard;

import com.intellij.ide.starters.local.StarterContextProvider;
import com.intellij.ide.starters.local.StarterModuleBuilder;
import com.intellij.ide.starters.local.wizard.StarterInitialStep;
import com.intellij.openapi.observable.properties.GraphProperty;
import com.intellij.ui.dsl.builder.BottomGap;
import com.intellij.ui.dsl.builder.Panel;
import com.intellij.ui.dsl.builder.Row;
import com.intellij.ui.dsl.builder.SegmentedButton;
import com.intellij.ui.dsl.builder.TextFieldKt;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SpringBootWizardInitialStep extends StarterInitialStep {

  /**
   * Packaging starts as Jar, one of the two choices offered in the form.
   */
  private final GraphProperty<String> packaging = getPropertyGraph()
    .property("Jar");
  private final GraphProperty<BootVersion> bootVersion;
  private final GraphProperty<String> packageName;
  private final GraphProperty<String> javaVersion;

  private final BootVersions bootVersions;
  private final JavaVersions javaVersions;

  public SpringBootWizardInitialStep(
    @NotNull StarterContextProvider contextProvider,
    @NotNull BootVersions bootVersions,
    @NotNull JavaVersions javaVersions
  ) {
    super(contextProvider);
    this.bootVersions = bootVersions;
    this.javaVersions = javaVersions;
    // Defaults may be null, as in the EMPTY holders, in which case the property starts out null.
    this.bootVersion = getPropertyGraph().property(bootVersions.getDefaultVersion());
    this.javaVersion = getPropertyGraph().property(javaVersions.getDefaultVersion());
    this.packageName =
      getPropertyGraph()
        .property(
          StarterModuleBuilder.suggestPackageName(
            getGroupId(),
            getArtifactId()
          )
        );
    // Package name is recomputed from group and artifact IDs whenever either changes; both
    // dependencies are needed, or edits to the other field would leave the name stale.
    this.packageName.dependsOn(
        getArtifactIdProperty(),
        () ->
          StarterModuleBuilder.suggestPackageName(getGroupId(), getArtifactId())
      );
    this.packageName.dependsOn(
        getGroupIdProperty(),
        () ->
          StarterModuleBuilder.suggestPackageName(getGroupId(), getArtifactId())
      );
  }

  @Override
  protected void addFieldsAfter(@NotNull Panel layout) {
    layout.row(
      SpringBootWizardBundle.message("spring.boot.wizard.java.version"),
      (Row row) -> {
        // Each Java version string becomes its own button label, and the selection is bound to
        // javaVersion.
        row
          .segmentedButton(
            javaVersions.getVersions(),
            (SegmentedButton.ItemPresentation presentation, String item) -> {
              presentation.setText(item);
              // The Kotlin DSL lambdas expect Unit, so returning null satisfies them from Java.
              return null;
            }
          )
          .bind(javaVersion);
        row.bottomGap(BottomGap.SMALL);
        return null;
      }
    );
    layout.row(
      SpringBootWizardBundle.message("spring.boot.wizard.package.name"),
      (Row row) -> {
        TextFieldKt.bindText(row.textField(), packageName);
        row.bottomGap(BottomGap.SMALL);
        return null;
      }
    );
    layout.row(
      SpringBootWizardBundle.message("spring.boot.wizard.packaging"),
      (Row row) -> {
        row
          .segmentedButton(
            // mutable
            new ArrayList<>(List.of("Jar", "War")),
            (SegmentedButton.ItemPresentation presentation, String item) -> {
              presentation.setText(item);
              return null;
            }
          )
          .bind(packaging);
        row.bottomGap(BottomGap.SMALL);
        return null;
      }
    );
    layout.row(
      SpringBootWizardBundle.message("spring.boot.wizard.spring.boot.version"),
      (Row row) -> {
        row
          .segmentedButton(
            bootVersions.getVersions(),
            (SegmentedButton.ItemPresentation presentation, BootVersion version) -> {
              // Boot versions are labelled by name, and maxButtonsCount limits the segmented
              // control to three buttons.
              presentation.setText(version.getName());
              return null;
            }
          )
          .maxButtonsCount(3)
          .bind(bootVersion);
        row.bottomGap(BottomGap.SMALL);
        return null;
      }
    );
  }

  @Override
  public void updateDataModel() {
    // Base class fields are stored first, then the extra values go into the starter context under
    // the module builder's keys; they may be null if no default existed and nothing was picked.
    super.updateDataModel();
    getStarterContext().setName(getEntityName());
    getStarterContext()
      .putUserData(SpringBootWizardModuleBuilder.BOOT_VERSION_KEY, bootVersion.get());
    getStarterContext()
      .putUserData(SpringBootWizardModuleBuilder.PACKAGE_TYPE_KEY, packaging.get());
    getStarterContext()
      .putUserData(SpringBootWizardModuleBuilder.PACKAGE_NAME_KEY, packageName.get());
    getStarterContext()
      .putUserData(SpringBootWizardModuleBuilder.JAVA_VERSION_KEY, javaVersion.get());
  }
}
