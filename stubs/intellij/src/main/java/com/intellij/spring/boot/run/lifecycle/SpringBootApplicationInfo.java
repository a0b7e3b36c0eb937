// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.spring.boot.run.lifecycle;

import com.intellij.execution.configurations.RunProfile;
import com.intellij.openapi.Disposable;

/** What is known of one running Spring Boot application. */
public interface SpringBootApplicationInfo extends Disposable {
    LiveProperty<Boolean> getReadyState();

    <T> LiveProperty<T> getEndpointData(Endpoint<T> endpoint);

    RunProfile getRunProfile();

    LiveProperty<Integer> getServerPort();

    LiveProperty<String> getApplicationUrl();

    LiveProperty<SpringBootApplicationServerConfiguration> getServerConfiguration();
}
