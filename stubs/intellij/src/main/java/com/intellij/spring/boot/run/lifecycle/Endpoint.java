// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.spring.boot.run.lifecycle;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.spring.boot.run.SpringBootApplicationRunConfigurationBase;
import com.intellij.spring.boot.run.lifecycle.tabs.EndpointTab;

/** An Actuator endpoint read from a running application; registered under spring.boot.run.endpoint. */
public abstract class Endpoint<T> {
    public static final ExtensionPointName<Endpoint<?>> EP_NAME =
            new ExtensionPointName<>("com.intellij.spring.boot.run.endpoint", Endpoint.class);

    private final String id;

    protected Endpoint(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The no-argument operation of the endpoint's MBean, named as the endpoint. */
    public String getOperationName() {
        return id;
    }

    public abstract EndpointTab<T> createEndpointTab(SpringBootApplicationRunConfigurationBase runConfiguration,
                                                     ProcessHandler processHandler);

    public abstract T parseData(Object data);

    public boolean isAvailable(Module module) {
        return true;
    }

    public void infoCreated(Project project, ProcessHandler processHandler, SpringBootApplicationInfo info) {
    }
}
