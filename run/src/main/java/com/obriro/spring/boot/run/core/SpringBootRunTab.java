/*
 * Builds the Actuator tab of a run console with one sub-tab for each Endpoint extension that
 * creates a tab for this run, in extension order. The sub-tab id stored in project settings is
 * reselected on open and rewritten on every switch. Sub-tabs are bound to the process's
 * application info at once if it already exists. Otherwise a lifecycle listener binds them when
 * the info arrives and greys their icons when it is removed. Data requests on the component go to
 * the selected sub-tab.
 */
package com.obriro.spring.boot.run.core;

import com.intellij.diagnostic.logging.AdditionalTabComponent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.IconLoader;
import com.intellij.spring.boot.run.SpringBootApplicationRunConfigurationBase;
import com.intellij.spring.boot.run.lifecycle.Endpoint;
import com.intellij.spring.boot.run.lifecycle.SpringBootApplicationInfo;
import com.intellij.spring.boot.run.lifecycle.SpringBootApplicationLifecycleManager;
import com.intellij.spring.boot.run.lifecycle.tabs.EndpointTab;
import com.intellij.spring.boot.run.lifecycle.tabs.SpringBootEndpointsTabSettings;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.TabbedPaneWrapper;
import com.intellij.util.containers.ContainerUtil;
import com.obriro.spring.boot.run.api.SpringBootRunTabSettings;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public final class SpringBootRunTab extends AdditionalTabComponent {

    private final SpringBootApplicationRunConfigurationBase run;
    private final ProcessHandler processHandler;

    private final TabbedPaneWrapper wrapper;
    /**
     * Filled in the same order as the wrapper's tabs and never shortened, so a wrapper index maps
     * straight to an entry here.
     */
    private final List<EndpointTab<?>> tabs;

    /**
     * Set only when no application info existed at construction; dispose unregisters it in that
     * case.
     */
    private SpringBootApplicationLifecycleManager.InfoListener infoListener;

    SpringBootRunTab(SpringBootApplicationRunConfigurationBase run, ProcessHandler processHandler) {
        super(new BorderLayout());
        this.run = run;
        this.processHandler = processHandler;
        this.tabs = new ArrayList<>();
        this.wrapper = new TabbedPaneWrapper(this);
        this.add(this.wrapper.getComponent(), BorderLayout.CENTER);

        for (Endpoint<?> endpoint : Endpoint.EP_NAME.getExtensions()) {
            // Endpoints that return no tab for this run are skipped.
            ContainerUtil.addIfNotNull(this.tabs, endpoint.createEndpointTab(run, processHandler));
        }

        String selectedId = SpringBootEndpointsTabSettings.getInstance(this.getProject()).getSelectedTab();

        for (EndpointTab<?> tab : this.tabs) {
            this.wrapper.addTab(tab.getTitle(), tab.getIcon(), tab.getComponent(), null);
            // Each tab captures its own index, which stays valid because tabs are only appended,
            // so later tooltip changes update the right position.
            int index = this.wrapper.getTabCount() - 1;
            tab.setTooltipChangeListener(tooltip -> {
                this.wrapper.setToolTipTextAt(index, tooltip);
            });
            // If no tab id matches the stored one, the wrapper keeps its default selection.
            if (tab.getId().equals(selectedId)) {
                this.wrapper.setSelectedIndex(index);
            }
        }
        // Keeps the sub-tab the user switches to, so the next Actuator tab opens on it.
        this.wrapper.addChangeListener(e -> {
            EndpointTab<?> selected = this.getSelectedTab();
            if (selected != null) {
                ((SpringBootRunTabSettings) SpringBootEndpointsTabSettings.getInstance(this.getProject())).setSelectedTab(selected.getId());
            }
        });

        SpringBootApplicationInfo info = this.getInfo();
        if (info != null) {
            for (EndpointTab<?> tab : this.tabs) {
                tab.initPropertyListeners(info);
            }
        } else {
            this.infoListener = new SpringBootApplicationLifecycleManager.InfoListener() {
                public void infoAdded(@NotNull ProcessHandler handler, @NotNull SpringBootApplicationInfo info) {
                    // Only info for this tab's own process handler binds the sub-tabs.
                    if (processHandler.equals(handler)) {
                        for (EndpointTab<?> tab : SpringBootRunTab.this.tabs) {
                            tab.initPropertyListeners(info);
                        }
                    }
                }

                public void infoRemoved(@NotNull ProcessHandler handler, @NotNull SpringBootApplicationInfo info) {
                    if (!processHandler.equals(handler)) {
                        return;
                    }
                    // remove the registered InfoListener
                    SpringBootApplicationLifecycleManager.getInstance(SpringBootRunTab.this.getProject())
                            .removeInfoListener(this);

                    // Sub-tabs are told the info is gone before their icons are greyed.
                    SpringBootRunTab.this.tabs.forEach(EndpointTab::infoRemoved);

                    // Icon changes run later on the UI thread and only while the project is alive.
                    // Index i addresses both the wrapper and tabs because they share one order.
                    AppUIUtil.invokeLaterIfProjectAlive(SpringBootRunTab.this.getProject(), () -> {
                        for (int i = 0; i < SpringBootRunTab.this.wrapper.getTabCount(); ++i) {
                            SpringBootRunTab.this.wrapper.setIconAt(i, IconLoader.getDisabledIcon(SpringBootRunTab.this.tabs.get(i).getIcon()));
                        }
                    });
                }
            };
            SpringBootApplicationLifecycleManager.getInstance(this.getProject()).addInfoListener(this.infoListener);
        }

        // Actions asking this component for data get the selected sub-tab's answer, or null when
        // none is selected.
        DataManager.registerDataProvider(this.wrapper.getComponent(), dataId -> {
            EndpointTab<?> tabComponent = this.getSelectedTab();
            return tabComponent == null ? null : tabComponent.getData(dataId);
        });
    }

    public JComponent getPreferredFocusableComponent() {
        return this.wrapper.getComponent();
    }

    public ActionGroup getToolbarActions() {
        return null;
    }

    public JComponent getSearchComponent() {
        return null;
    }

    public String getToolbarPlace() {
        return "unknown";
    }

    public JComponent getToolbarContextComponent() {
        // The wrapper is the action context, so toolbar actions reach the data provider registered
        // on it in the constructor.
        return this.wrapper.getComponent();
    }

    public boolean isContentBuiltIn() {
        return false;
    }

    @NotNull
    public String getTabTitle() {
        return SpringBootRunBundle.i18n("spring.boot.run.actuator");
    }

    public void dispose() {
        // When info already existed at construction no listener was added, so there is nothing to
        // remove.
        if (this.infoListener != null) {
            SpringBootApplicationLifecycleManager.getInstance(this.getProject()).removeInfoListener(this.infoListener);
        }

    }

    private Project getProject() {
        return this.run.getProject();
    }

    private EndpointTab<?> getSelectedTab() {
        // A negative index means no selection; any other index is valid in tabs because both lists
        // match.
        return this.wrapper.getSelectedIndex() >= 0 ? this.tabs.get(this.wrapper.getSelectedIndex()) : null;
    }

    private SpringBootApplicationInfo getInfo() {
        Project project = this.getProject();
        // Gives null for a missing or disposed project, which makes the constructor wait for info
        // through the listener.
        return project != null && !project.isDisposed() ? SpringBootApplicationLifecycleManager.getInstance(project).getSpringBootApplicationInfo(this.processHandler) : null;
    }

}
