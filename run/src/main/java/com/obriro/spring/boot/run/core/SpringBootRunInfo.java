/*
 * Supplies the Spring Boot lifecycle framework with live data for one running process. A server
 * URL property feeds a ready-state property and both endpoint properties. A module descriptor
 * property is computed last in the constructor, and when it finishes it triggers the readiness
 * computation. Each readiness change notifies the run dashboard and recomputes the bean and health
 * endpoint properties. getEndpointData finds those two properties by endpoint id.
 */
package com.obriro.spring.boot.run.core;

import com.obriro.spring.boot.run.api.SpringBootRunBeanEndpoint;
import com.obriro.spring.boot.run.api.SpringBootRunHealthEndpoint;
import com.obriro.spring.boot.run.model.ModelDescriptor;
import com.obriro.spring.boot.run.property.EndpointProperty;
import com.obriro.spring.boot.run.property.ModuleProperty;
import com.obriro.spring.boot.run.property.ServerUrlProperty;
import com.obriro.spring.boot.run.property.StateProperty;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.dashboard.RunDashboardListener;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.spring.boot.run.SpringBootApplicationRunConfigurationBase;
import com.intellij.spring.boot.run.lifecycle.Endpoint;
import com.intellij.spring.boot.run.lifecycle.LiveProperty;
import com.intellij.spring.boot.run.lifecycle.SpringBootApplicationInfo;
import com.intellij.spring.boot.run.lifecycle.SpringBootApplicationServerConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class SpringBootRunInfo implements SpringBootApplicationInfo {
    private final LiveProperty<Boolean> state;
    /**
     * Keyed by endpoint id and filled only with the health and bean properties, so getEndpointData
     * gives null for any other endpoint.
     */
    private final Map<String, LiveProperty<?>> endpoints = new HashMap<>();

    public SpringBootRunInfo(Project project, Module module, SpringBootApplicationRunConfigurationBase run, ProcessHandler processHandler) {
        // One URL property instance is shared, since the state property and both endpoint
        // properties all take it as input.
        LiveProperty<String> url = new ServerUrlProperty(processHandler, run);
        this.state = new StateProperty(url);
        // The same descriptor property is handed to both endpoint properties, so it is computed
        // once for all of them.
        LiveProperty<ModelDescriptor> descriptor = new ModuleProperty(module, new ModelDescriptor(true));
        SpringBootRunHealthEndpoint springBootRunHealthEndpoint = new SpringBootRunHealthEndpoint();
        EndpointProperty healthProperty = new EndpointProperty(springBootRunHealthEndpoint, descriptor, url);
        SpringBootRunBeanEndpoint springBootRunBeanEndpoint = new SpringBootRunBeanEndpoint();
        EndpointProperty beanProperty = new EndpointProperty(springBootRunBeanEndpoint, descriptor, url);
        this.endpoints.put(springBootRunHealthEndpoint.getId(), healthProperty);
        this.endpoints.put(springBootRunBeanEndpoint.getId(), beanProperty);
        descriptor.addPropertyListener(new LiveProperty.LivePropertyListener() {
            public void propertyChanged() {
            }

            // Readiness is computed only after the descriptor computation ends, which chains the
            // module data ahead of the readiness check.
            public void computationFinished() {
                SpringBootRunInfo.this.state.compute();
            }
        });
        this.state.addPropertyListener(new LiveProperty.LivePropertyListener() {
            public void propertyChanged() {
                // The dashboard is told synchronously that this configuration changed, so its
                // status display follows the new ready state.
                project.getMessageBus().syncPublisher(RunDashboardListener.DASHBOARD_TOPIC).configurationChanged(run, false);
                // Endpoint data is refetched on every readiness change, so bean and health data
                // follow the application becoming ready.
                beanProperty.compute();
                healthProperty.compute();
            }

            public void computationFailed(@NotNull Exception e) {
                // On failure the dashboard is still notified, but the endpoint properties are not
                // recomputed.
                project.getMessageBus().syncPublisher(RunDashboardListener.DASHBOARD_TOPIC).configurationChanged(run, false);
            }
        });
        // Every registered Endpoint extension sees this info before any computation starts, so
        // their listeners are in place for the first results.
        for (Endpoint<?> extension : Endpoint.EP_NAME.getExtensions()) {
            extension.infoCreated(project, processHandler, this);
        }
        // Started last so that every listener above is registered before the descriptor, and
        // through it the state, produces a result.
        descriptor.compute();
    }

    public void dispose() {
    }

    @NotNull
    public LiveProperty<Boolean> getReadyState() {
        return this.state;
    }

    public <T> LiveProperty<T> getEndpointData(Endpoint<T> endpoint) {
        // Raw cast that assumes the property stored under this id holds the endpoint's type T.
        return (LiveProperty) this.endpoints.get(endpoint.getId());
    }

    @NotNull
    public RunProfile getRunProfile() {
        return null;
    }

    @NotNull
    public LiveProperty<Integer> getServerPort() {
        return null;
    }

    @NotNull
    public LiveProperty<String> getApplicationUrl() {
        return null;
    }

    @NotNull
    public LiveProperty<SpringBootApplicationServerConfiguration> getServerConfiguration() {
        return null;
    }
}
