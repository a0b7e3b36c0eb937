/*
 * A childless tree row that shows one key and its value, with the key in gray followed by a colon
 * and the value in regular text.
 */
package com.obriro.spring.boot.run.tree;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.ui.treeStructure.SimpleNode;

import org.jetbrains.annotations.NotNull;

final class TreeLeaf extends SimpleNode {

    /**
     * Both arguments become text by string concatenation, so a null name or value shows as "null";
     * only the parent link is passed to the base node.
     */
    TreeLeaf(final SimpleNode parent, final Object name, final Object details) {
        super(null, parent);

        final PresentationData template = getTemplatePresentation();

        template.addText(name + ": ", SimpleTextAttributes.GRAY_ATTRIBUTES);
        template.addText(details + "", SimpleTextAttributes.REGULAR_ATTRIBUTES);
    }

    @Override
    public SimpleNode @NotNull [] getChildren() {
        return NO_CHILDREN;
    }

    @Override
    public boolean isAlwaysLeaf() {
        return true;
    }

}
