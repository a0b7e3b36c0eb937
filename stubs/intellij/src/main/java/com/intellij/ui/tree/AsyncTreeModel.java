// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui.tree;

import com.intellij.openapi.Disposable;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** Passes everything, listeners included, to the model it wraps. */
public class AsyncTreeModel implements TreeModel {
    private final TreeModel model;

    /**
     * The parent is ignored and each call reaches the wrapped model at once, whereas IntelliJ's
     * class loads nodes in the background and is disposed with its parent.
     */
    public AsyncTreeModel(TreeModel model, Disposable parent) {
        this.model = model;
    }

    @Override
    public Object getRoot() {
        return model.getRoot();
    }

    @Override
    public Object getChild(Object parent, int index) {
        return model.getChild(parent, index);
    }

    @Override
    public int getChildCount(Object parent) {
        return model.getChildCount(parent);
    }

    @Override
    public boolean isLeaf(Object node) {
        return model.isLeaf(node);
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
        model.valueForPathChanged(path, newValue);
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        return model.getIndexOfChild(parent, child);
    }

    @Override
    public void addTreeModelListener(TreeModelListener listener) {
        model.addTreeModelListener(listener);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener listener) {
        model.removeTreeModelListener(listener);
    }
}
