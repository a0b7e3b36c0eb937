/*
 * Records whether a running Spring Boot application has the actuator, and remembers per endpoint
 * id whether that endpoint turned out to be usable.
 */
package com.obriro.spring.boot.run.model;

import com.intellij.spring.boot.run.lifecycle.Endpoint;

import java.util.HashMap;
import java.util.Map;

public final class ModelDescriptor {
    private final boolean hasActuator;
    /**
     * Keyed by endpoint id, so endpoints sharing an id share one flag.
     */
    private final Map<String, Boolean> endpointsAvailable;

    public ModelDescriptor(boolean hasActuator) {
        this.hasActuator = hasActuator;
        this.endpointsAvailable = new HashMap<>();
    }

    /**
     * @return {@code true} if the Spring Boot application has the actuator
     */
    public boolean hasActuator() {
        return hasActuator;
    }

    public boolean isAvailable(Endpoint<?> endpoint) {
        // An endpoint never passed to setAvailable counts as available, so an endpoint is skipped
        // only after an explicit setAvailable(endpoint, false).
        return endpointsAvailable.getOrDefault(endpoint.getId(), Boolean.TRUE);
    }

    public void setAvailable(Endpoint<?> endpoint, boolean available) {
        this.endpointsAvailable.put(endpoint.getId(), available);
    }

}
