// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui.tree;

import com.intellij.openapi.Disposable;
import com.intellij.ui.treeStructure.SimpleNode;
import com.intellij.ui.treeStructure.SimpleTreeStructure;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** A tree model over the structure: the nodes are the SimpleNodes, each one's children read once per rebuild. */
public class StructureTreeModel<S extends SimpleTreeStructure> implements TreeModel {
    private final S structure;
    private final List<TreeModelListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Object, Object[]> children = new ConcurrentHashMap<>();
    private volatile Object root;

    /**
     * The parent is ignored here, while IntelliJ's model is disposed together with it.
     */
    public StructureTreeModel(S structure, Disposable parent) {
        this.structure = structure;
        this.root = structure.getRootElement();
    }

    /** Rebuilds from the structure's root on the Swing thread and tells the listeners; done after that. */
    public CompletableFuture<?> invalidateAsync() {
        CompletableFuture<Object> done = new CompletableFuture<>();
        // The rebuild runs on the Swing thread in this stub, while IntelliJ's model does this work
        // on its background invoker.
        SwingUtilities.invokeLater(() -> {
            try {
                children.clear();
                root = structure.getRootElement();
                TreeModelEvent event = new TreeModelEvent(this, new TreePath(root));
                for (TreeModelListener listener : listeners) listener.treeStructureChanged(event);
                done.complete(null);
            } catch (Throwable e) {
                done.completeExceptionally(e);
            }
        });
        return done;
    }

    private Object[] childrenOf(Object parent) {
        return children.computeIfAbsent(parent, p -> p instanceof SimpleNode node ? node.getChildren() : new Object[0]);
    }

    @Override
    public Object getRoot() {
        return root;
    }

    @Override
    public Object getChild(Object parent, int index) {
        return childrenOf(parent)[index];
    }

    @Override
    public int getChildCount(Object parent) {
        return childrenOf(parent).length;
    }

    @Override
    public boolean isLeaf(Object node) {
        return node instanceof SimpleNode simple && simple.isAlwaysLeaf() || getChildCount(node) == 0;
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        Object[] all = childrenOf(parent);
        for (int i = 0; i < all.length; i++) {
            if (all[i] == child) return i;
        }
        return -1;
    }

    @Override
    public void addTreeModelListener(TreeModelListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener listener) {
        listeners.remove(listener);
    }
}
