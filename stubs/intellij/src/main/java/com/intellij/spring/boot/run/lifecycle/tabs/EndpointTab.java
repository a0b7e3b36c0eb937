// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.spring.boot.run.lifecycle.tabs;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.Disposable;
import com.intellij.spring.boot.run.SpringBootApplicationRunConfigurationBase;
import com.intellij.spring.boot.run.lifecycle.Endpoint;
import com.intellij.spring.boot.run.lifecycle.LiveProperty;
import com.intellij.spring.boot.run.lifecycle.SpringBootApplicationInfo;

import java.awt.BorderLayout;
import java.util.function.Consumer;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/** A tab showing one endpoint's data: a message until data comes, then the endpoint's own component. */
public abstract class EndpointTab<T> implements Disposable {
    private final Endpoint<T> endpoint;
    private final JPanel component = new JPanel(new BorderLayout());
    private volatile LiveProperty<T> data;
    private Consumer<String> tooltipChangeListener = tooltip -> { };

    protected EndpointTab(Endpoint<T> endpoint, SpringBootApplicationRunConfigurationBase runConfiguration,
                          ProcessHandler processHandler) {
        this.endpoint = endpoint;
        show(new JLabel("Waiting for the application", SwingConstants.CENTER));
    }

    public String getId() {
        return endpoint.getId();
    }

    public abstract String getTitle();

    public abstract Icon getIcon();

    protected abstract JComponent getEndpointComponent();

    protected abstract void doUpdateComponent(T value);

    public JComponent getComponent() {
        return component;
    }

    public void setTooltipChangeListener(Consumer<String> listener) {
        tooltipChangeListener = listener;
    }

    /** Shows the endpoint's data now if there is some, and again each time it changes. */
    public void initPropertyListeners(SpringBootApplicationInfo info) {
        LiveProperty<T> property = info.getEndpointData(endpoint);
        if (property == null) return;
        data = property;
        property.addPropertyListener(() -> update(property));
        update(property);
    }

    private void update(LiveProperty<T> property) {
        T value = property.getValue();
        if (value == null || data != property) return;
        SwingUtilities.invokeLater(() -> {
            if (data != property) return;
            show(getEndpointComponent());
            doUpdateComponent(value);
        });
    }

    public void infoRemoved() {
        data = null;
        SwingUtilities.invokeLater(() -> {
            show(new JLabel("The application is not running", SwingConstants.CENTER));
            tooltipChangeListener.accept("The application is not running");
        });
    }

    private void show(JComponent shown) {
        if (component.getComponentCount() == 1 && component.getComponent(0) == shown) return;
        component.removeAll();
        component.add(shown, BorderLayout.CENTER);
        component.revalidate();
        component.repaint();
    }

    public Object getData(String dataId) {
        return null;
    }

    @Override
    public void dispose() {
        data = null;
    }
}
