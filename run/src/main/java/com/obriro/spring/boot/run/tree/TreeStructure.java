/*
 * Holds the root of the displayed tree, which starts as an empty "application" node and is
 * replaced whole when new details arrive.
 */
package com.obriro.spring.boot.run.tree;

import com.intellij.ui.treeStructure.SimpleNode;
import com.intellij.ui.treeStructure.SimpleTreeStructure;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

final class TreeStructure extends SimpleTreeStructure {

    private SimpleNode root = new TreeNode(null, "application", Map.of());

    @Override
    public @NotNull Object getRootElement() {
        return root;
    }

    void setDetails(final Map<String, Object> details) {
        // A new root drops the cached children of the old tree, so the next traversal builds rows
        // from the new map.
        root = new TreeNode(null, "application", details);
    }

}
