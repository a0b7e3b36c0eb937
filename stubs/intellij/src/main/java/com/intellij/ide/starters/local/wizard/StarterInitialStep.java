// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ide.starters.local.wizard;

import com.intellij.ide.starters.local.StarterContext;
import com.intellij.ide.starters.local.StarterContextProvider;
import com.intellij.ide.starters.shared.StarterLanguage;
import com.intellij.ide.starters.shared.StarterProjectType;
import com.intellij.ide.util.projectWizard.ModuleWizardStep;
import com.intellij.openapi.observable.properties.GraphProperty;
import com.intellij.openapi.observable.properties.PropertyGraph;
import com.intellij.ui.dsl.builder.Panel;
import com.intellij.ui.dsl.builder.Row;
import com.intellij.ui.dsl.builder.TextFieldKt;

import java.util.List;

import javax.swing.JComponent;

import kotlin.Unit;

/** The options step: name, group, artifact, project type and language, then a builder's own fields. */
public class StarterInitialStep extends ModuleWizardStep {
    private final StarterContextProvider contextProvider;
    private final PropertyGraph propertyGraph = new PropertyGraph();
    private final GraphProperty<String> groupIdProperty = propertyGraph.property("com.example");
    private final GraphProperty<String> artifactIdProperty = propertyGraph.property("demo");
    private final GraphProperty<String> entityNameProperty = propertyGraph.property("demo");
    private final GraphProperty<StarterProjectType> projectTypeProperty;
    private final GraphProperty<StarterLanguage> languageProperty;
    private JComponent component;

    public StarterInitialStep(StarterContextProvider contextProvider) {
        this.contextProvider = contextProvider;
        List<StarterProjectType> projectTypes = contextProvider.getProjectTypes();
        projectTypeProperty = propertyGraph.property(projectTypes.isEmpty() ? null : projectTypes.get(0));
        languageProperty = propertyGraph.property(contextProvider.getStarterContext().getLanguage());
        entityNameProperty.dependsOn(artifactIdProperty, artifactIdProperty::get);
    }

    public PropertyGraph getPropertyGraph() {
        return propertyGraph;
    }

    public GraphProperty<String> getGroupIdProperty() {
        return groupIdProperty;
    }

    public GraphProperty<String> getArtifactIdProperty() {
        return artifactIdProperty;
    }

    public String getGroupId() {
        return groupIdProperty.get();
    }

    public String getArtifactId() {
        return artifactIdProperty.get();
    }

    public String getEntityName() {
        return entityNameProperty.get();
    }

    public StarterContext getStarterContext() {
        return contextProvider.getStarterContext();
    }

    /** The form, made on the first call. */
    @Override
    public JComponent getComponent() {
        // This form has only these five rows plus a builder's own. The IDE's step also asks for
        // the project location and JDK.
        if (component == null) {
            Panel layout = new Panel();
            layout.row("Name:", row -> text(row, entityNameProperty));
            layout.row("Group:", row -> text(row, groupIdProperty));
            layout.row("Artifact:", row -> text(row, artifactIdProperty));
            layout.row("Project type:", row -> {
                row.segmentedButton(contextProvider.getProjectTypes(), (item, type) -> {
                    item.setText(type.getTitle());
                    return Unit.INSTANCE;
                }).bind(projectTypeProperty);
                return Unit.INSTANCE;
            });
            layout.row("Language:", row -> {
                row.segmentedButton(contextProvider.getLanguages(), (item, language) -> {
                    item.setText(language.getTitle());
                    return Unit.INSTANCE;
                }).bind(languageProperty);
                return Unit.INSTANCE;
            });
            addFieldsAfter(layout);
            component = layout.getComponent();
        }
        return component;
    }

    private static Unit text(Row row, GraphProperty<String> property) {
        TextFieldKt.bindText(row.textField(), property);
        return Unit.INSTANCE;
    }

    protected void addFieldsAfter(Panel layout) {
    }

    @Override
    public void updateDataModel() {
        StarterContext context = getStarterContext();
        context.setGroup(getGroupId());
        context.setArtifact(getArtifactId());
        context.setName(getEntityName());
        context.setProjectType(projectTypeProperty.get());
        context.setLanguage(languageProperty.get());
    }
}
