// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.diagnostic.logging;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionGroup;

import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** A tab shown beside the console of a run. */
public abstract class AdditionalTabComponent extends JPanel implements Disposable {
    protected AdditionalTabComponent(LayoutManager layout) {
        super(layout);
    }

    public abstract String getTabTitle();

    public abstract JComponent getPreferredFocusableComponent();

    public abstract ActionGroup getToolbarActions();

    public abstract JComponent getSearchComponent();

    public abstract String getToolbarPlace();

    public abstract JComponent getToolbarContextComponent();

    public abstract boolean isContentBuiltIn();
}
