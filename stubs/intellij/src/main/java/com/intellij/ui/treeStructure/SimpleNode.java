// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui.treeStructure;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.openapi.project.Project;

import java.util.stream.Collectors;

import javax.swing.Icon;

/** A tree node: its parent, its children, and the text fragments and icon it shows. */
public abstract class SimpleNode {
    public static final SimpleNode[] NO_CHILDREN = new SimpleNode[0];

    private final SimpleNode parent;
    private final PresentationData presentation = new PresentationData();
    private Icon icon;

    /**
     * The project is ignored here; IntelliJ's SimpleNode keeps it.
     */
    protected SimpleNode(Project project, SimpleNode parent) {
        this.parent = parent;
    }

    public abstract SimpleNode[] getChildren();

    public SimpleNode getParent() {
        return parent;
    }

    /** The text of all the presentation's fragments. */
    public String getName() {
        return presentation.getColoredText().stream()
                .map(PresentationData.ColoredFragment::text)
                .collect(Collectors.joining());
    }

    public final PresentationData getTemplatePresentation() {
        return presentation;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public Icon getIcon() {
        return icon;
    }

    public boolean isAlwaysLeaf() {
        return false;
    }

    public boolean isAutoExpandNode() {
        return false;
    }

    public int getChildCount() {
        return getChildren().length;
    }
}
