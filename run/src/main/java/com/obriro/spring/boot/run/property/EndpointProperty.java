/*
 * Reads one actuator endpoint's data from a running Spring Boot application over JMX. getNewValue
 * checks the shared descriptor property, derives the MBean name from the endpoint id, looks up the
 * JMX domain through a separate server connection, then fetches and parses the endpoint
 * operation's result. Both the url and descriptor properties must already hold values, since this
 * class only reads them. Failures become ModelException so the base class nulls the value and
 * notifies listeners.
 */
package com.obriro.spring.boot.run.property;

import com.obriro.spring.boot.run.core.SpringBootRunBundle;
import com.obriro.spring.boot.run.core.SpringBootRunEndpointConnection;
import com.obriro.spring.boot.run.core.SpringBootRunServerConnection;
import com.obriro.spring.boot.run.model.ModelDescriptor;
import com.obriro.spring.boot.run.model.ModelException;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.spring.boot.run.lifecycle.Endpoint;
import com.intellij.spring.boot.run.lifecycle.LiveProperty;

import java.io.IOException;
import java.util.Map;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.ReflectionException;

public final class EndpointProperty extends AbstractValueProperty<Map<String, Object>> {
    private final LiveProperty<String> url;
    private final LiveProperty<ModelDescriptor> descriptor;
    private final Endpoint<Map<String, Object>> endpoint;

    public EndpointProperty(Endpoint<Map<String, Object>> endpoint,
                            LiveProperty<ModelDescriptor> descriptor,
                            LiveProperty<String> url
    ) {
        // Starts as null, meaning no endpoint data yet.
        super(null);
        this.url = url;
        this.descriptor = descriptor;
        this.endpoint = endpoint;
    }

    @Override
    public Map<String, Object> getNewValue() throws ModelException {
        ModelDescriptor descriptor = getDescriptor();
        // The descriptor value must be non-null here; with no actuator, or an endpoint marked
        // unavailable, the result is null with no error.
        if (descriptor.hasActuator() && descriptor.isAvailable(endpoint)) {
            // Endpoint id "beans", for example, gives bean name "Beans".
            String beanName = StringUtil.capitalize(endpoint.getId());
            // try-with-resources closes the connection whether the read succeeds or throws.
            try (SpringBootRunEndpointConnection connection = new SpringBootRunEndpointConnection(getUrl(), getDomain(), beanName)) {
                Object data = connection.getData(endpoint.getOperationName());
                return endpoint.parseData(data);
            } catch (IOException | InstanceNotFoundException | ReflectionException | MBeanException |
                     AttributeNotFoundException e) {
                // The message carries the endpoint id and the underlying exception's message.
                throw new ModelException(SpringBootRunBundle.i18n("spring.boot.run.endpoint.error.data", endpoint.getId(), e.getMessage()));
            }
        }
        return null;
    }

    /**
     * Opens its own short-lived connection to read spring.jmx.default-domain; any listed failure,
     * or a value that is not a String including null, falls back to the default domain.
     */
    private String getDomain() {
        try (SpringBootRunServerConnection connection = createApplicationConnection()) {
            Object value = connection.getProperty("spring.jmx.default-domain");
            if (value instanceof String) {
                return (String) value;
            }
        } catch (IOException | ReflectionException | InstanceNotFoundException |
                 MBeanException ignored) {
        }
        return "org.springframework.boot";
    }

    private SpringBootRunServerConnection createApplicationConnection() {
        // Each call builds a new connection from the url property's current value.
        return new SpringBootRunServerConnection(url.getValue());
    }

    private String getUrl() {
        return url.getValue();
    }

    private ModelDescriptor getDescriptor() {
        return descriptor.getValue();
    }

}
