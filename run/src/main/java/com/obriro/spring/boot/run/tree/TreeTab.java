/*
 * Shows an endpoint's map response as a tree inside a tab. The constructor chains a TreeStructure,
 * a StructureTreeModel and an AsyncTreeModel into a Tree in a scroll pane. Each doUpdateComponent
 * call swaps the structure's root and invalidates the model, so the tree reloads from the new map.
 * The caller supplies the title and icon unchanged.
 */
package com.obriro.spring.boot.run.tree;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.ide.util.treeView.NodeRenderer;
import com.intellij.spring.boot.run.SpringBootApplicationRunConfigurationBase;
import com.intellij.spring.boot.run.lifecycle.Endpoint;
import com.intellij.spring.boot.run.lifecycle.tabs.EndpointTab;
import com.intellij.ui.ScrollPaneFactory;
import com.intellij.ui.tree.AsyncTreeModel;
import com.intellij.ui.tree.StructureTreeModel;
import com.intellij.ui.treeStructure.AutoExpandSimpleNodeListener;
import com.intellij.ui.treeStructure.SimpleTreeStructure;
import com.intellij.ui.treeStructure.Tree;

import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.ScrollPaneConstants;

import org.jetbrains.annotations.NotNull;

public final class TreeTab extends EndpointTab<Map<String, Object>> {

    private final String title;

    private final Icon icon;

    private final JComponent component;

    private final TreeStructure treeStructure;

    private final StructureTreeModel<SimpleTreeStructure> treeModel;

    public TreeTab(
        final String title, final Icon icon,
        final Endpoint<Map<String, Object>> endpoint, final SpringBootApplicationRunConfigurationBase runConfiguration,
        final ProcessHandler processHandler
    ) {
        super(endpoint, runConfiguration, processHandler);

        this.title = title;
        this.icon = icon;

        treeStructure = new TreeStructure();
        // The tab is the parent Disposable of both models, so they are disposed together with it.
        treeModel = new StructureTreeModel<>(treeStructure, this);

        final AsyncTreeModel model = new AsyncTreeModel(treeModel, this);
        final Tree tree = new Tree(model);

        // As nodes load, the listener expands those whose isAutoExpandNode returns true: the root
        // and nodes with one child.
        model.addTreeModelListener(new AutoExpandSimpleNodeListener(tree));

        // The root shows as the "application" row, and top-level rows get no expand handles.
        tree.setRootVisible(true);
        tree.setShowsRootHandles(false);

        // NodeRenderer draws the colored text fragments and icons that each node put in its
        // presentation.
        tree.setCellRenderer(new NodeRenderer());

        // With no horizontal scrollbar, long rows are cut off instead of scrolled sideways.
        component = ScrollPaneFactory.createScrollPane(tree, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public @NotNull Icon getIcon() {
        return icon;
    }

    @Override
    protected @NotNull JComponent getEndpointComponent() {
        return component;
    }

    @Override
    protected void doUpdateComponent(final Map<String, Object> details) {
        treeStructure.setDetails(details);
        // The model does not see the structure change by itself; invalidating it makes it reload
        // from the new root asynchronously.
        treeModel.invalidateAsync();
    }

}
