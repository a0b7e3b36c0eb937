/*
 * Checks that TreeNode turns a nested health map into a tree. Each component becomes a child,
 * sorted by name, and its status picks the icon. Entries that are not components become leaves
 * named "key: value". The component's details become its own children.
 */
package com.obriro.spring.boot.run.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.intellij.icons.AllIcons;
import com.intellij.ui.treeStructure.SimpleNode;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TreeNodeTest {

    /**
     * Keeps the order getChildren returns, so the list assertions also check the sorting.
     */
    private static List<String> names(SimpleNode node) {
        return Arrays.stream(node.getChildren()).map(SimpleNode::getName).toList();
    }

    @Test
    void buildsHealthTree() {
        // The components cover a status with details, a bare status, a value that is not a map,
        // and a status the icon rules do not name plus an extra entry.
        Map<String, Object> health = Map.of("status", "UP", "components", Map.of(
                "disk10", Map.of("status", "DOWN", "details", Map.of("total", 10L, "free", 2L)),
                "disk2", Map.of("status", "OUT_OF_SERVICE"),
                "ping", Map.of("status", "UP"),
                "zeta", "plain",
                "custom", Map.of("status", "WARN", "extra", Map.of())));
        TreeNode root = new TreeNode(null, "application", health);

        // The top node gets no icon even though its own status is UP.
        assertNull(root.getIcon());
        // disk2 comes before disk10, so the digits in a name are compared by number value. The
        // string value of zeta becomes the child "zeta: plain".
        assertEquals(List.of("custom", "disk2", "disk10", "ping", "zeta: plain"), names(root));
        SimpleNode[] children = root.getChildren();
        // Icons follow the status: WARN gives TestCustom, OUT_OF_SERVICE gives TestError, DOWN
        // gives TestFailed and UP gives TestPassed.
        assertEquals(AllIcons.RunConfigurations.TestCustom, children[0].getIcon());
        assertEquals(AllIcons.RunConfigurations.TestError, children[1].getIcon());
        assertEquals(AllIcons.RunConfigurations.TestFailed, children[2].getIcon());
        assertEquals(AllIcons.RunConfigurations.TestPassed, children[3].getIcon());
        assertInstanceOf(TreeLeaf.class, children[4]);
        // The details of disk10 become its children, sorted by key, with the long values written
        // as plain numbers.
        assertEquals(List.of("free: 2", "total: 10"), names(children[2]));
        // A key other than status or details shows as a leaf with the value's text, here an empty
        // map printed as {}.
        assertEquals(List.of("extra: {}"), names(children[0]));
    }
}
