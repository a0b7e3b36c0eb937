// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui.treeStructure;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** On a structure change, expands the nodes that ask for it, down through the ones expanded. */
public class AutoExpandSimpleNodeListener implements TreeModelListener {
    private final JTree tree;

    public AutoExpandSimpleNodeListener(JTree tree) {
        this.tree = tree;
    }

    @Override
    public void treeStructureChanged(TreeModelEvent event) {
        expand(event.getTreePath());
    }

    @Override
    public void treeNodesChanged(TreeModelEvent event) {
    }

    @Override
    public void treeNodesInserted(TreeModelEvent event) {
    }

    @Override
    public void treeNodesRemoved(TreeModelEvent event) {
    }

    private void expand(TreePath path) {
        if (path == null || !(path.getLastPathComponent() instanceof SimpleNode node)) return;
        if (node.isAlwaysLeaf() || !node.isAutoExpandNode()) return;
        tree.expandPath(path);
        TreeModel model = tree.getModel();
        for (int i = 0; i < model.getChildCount(node); i++) {
            expand(path.pathByAddingChild(model.getChild(node, i)));
        }
    }
}
