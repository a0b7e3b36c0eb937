/*
 * Turns a nested map into a tree for display. Each node lifts the entries of its "details" and
 * "components" maps to its own level. On the first request it builds its children: non-empty maps
 * become further nodes and other values become leaves. A string "status" entry picks the node's
 * icon instead of becoming a row. For example,
 * {"status":"UP","components":{"db":{"status":"UP","details":{"database":"H2"}}}} gives a root
 * "application" with one child "db", which shows the passed icon and holds one leaf "database:
 * H2".
 */
package com.obriro.spring.boot.run.tree;

import com.intellij.icons.AllIcons;
import com.intellij.ide.projectView.PresentationData;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.ui.treeStructure.SimpleNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

final class TreeNode extends SimpleNode {

    /**
     * Entries after flattening. Keys come from nested maps, so they may be any object, including
     * null. When a flattened key equals a top-level key, the value kept depends on the order in
     * which the source map yields them.
     */
    private final Map<Object, Object> details = new HashMap<>();

    /**
     * Built by the first getChildren call and reused afterwards; a node never rebuilds its
     * children, so showing new data needs a new node.
     */
    private SimpleNode[] children;

    TreeNode(final SimpleNode parent, final Object name, final Map<String, Object> details) {
        super(null, parent);

        // "details" and "components" maps are flattened into this node
        details.forEach((key, value) -> {
            if (("details".equals(key) || "components".equals(key)) && value instanceof final Map<?, ?> map) {
                this.details.putAll(map);
            } else {
                this.details.put(key, value);
            }
        });

        final PresentationData template = getTemplatePresentation();

        template.addText(name + "", SimpleTextAttributes.REGULAR_ATTRIBUTES);

        // Reads "status" from the constructor argument, not the flattened field, so only a
        // top-level status sets the icon.
        setIcon(getIcon(details.get("status")));
    }

    @Override
    public SimpleNode @NotNull [] getChildren() {
        if (children != null) return children;

        final List<TreeNode> nodes = new ArrayList<>();
        final List<TreeLeaf> leaves = new ArrayList<>();

        details.forEach((key, value) -> {
            // Rows are skipped for null keys, for the status entry (already shown as the icon) and
            // for null values.
            if (key == null) return;
            if ("status".equals(key)) return;
            if (value == null) return;

            // An empty map becomes a leaf rather than a node without children, and each child node
            // flattens its own map again.
            if (value instanceof final Map<?, ?> map && !map.isEmpty()) {
                nodes.add(new TreeNode(this, key, (Map<String, Object>) map));
            } else {
                leaves.add(new TreeLeaf(this, key, value));
            }
        });

        // Natural comparison puts "disk2" before "disk10", where plain string order would not.
        nodes.sort((any, other) -> StringUtil.naturalCompare(any.getName(), other.getName()));
        leaves.sort((any, other) -> StringUtil.naturalCompare(any.getName(), other.getName()));

        // All nodes come before all leaves, each group sorted on its own.
        return children = join(nodes, leaves);
    }

    @Override
    public boolean isAutoExpandNode() {
        // The root and any node with exactly one child expand by themselves; counting the children
        // builds them if needed.
        return getParent() == null || getChildCount() == 1;
    }

    private SimpleNode[] join(final List<TreeNode> nodes, final List<TreeLeaf> leaves) {
        final List<SimpleNode> joined = new ArrayList<>(nodes);

        joined.addAll(leaves);

        return joined.toArray(NO_CHILDREN);
    }

    private Icon getIcon(final Object status) {
        // The root gets no icon whatever its status, and a non-string status gives none either.
        // Any string other than the four listed gets the custom test icon.
        if (getParent() == null) return null;
        if (!(status instanceof final String value)) return null;

        return switch (value) {
            case "UP" -> AllIcons.RunConfigurations.TestPassed;
            case "DOWN" -> AllIcons.RunConfigurations.TestFailed;
            case "UNKNOWN" -> AllIcons.RunConfigurations.TestUnknown;
            case "OUT_OF_SERVICE" -> AllIcons.RunConfigurations.TestError;
            default -> AllIcons.RunConfigurations.TestCustom;
        };
    }

}
