/*
 * A JMX client that finds a Spring Boot actuator endpoint MBean through an object-name pattern and
 * invokes a no-argument operation on it. The connector and the server connection are opened lazily
 * on the first getConnection call and then reused. close releases the connector.
 */
package com.obriro.spring.boot.run.core;

import com.intellij.util.ArrayUtilRt;

import java.io.Closeable;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

public class SpringBootRunEndpointConnection implements Closeable {

    private final String url;
    protected final ObjectName objectName;
    private JMXConnector connector;
    private MBeanServerConnection connection;

    public SpringBootRunEndpointConnection(String url, String domain, String beanName) {
        // The trailing * makes this a pattern that also matches names with extra keys; domain
        // org.springframework.boot with bean Health gives
        // org.springframework.boot:type=Endpoint,name=Health,*.
        this(url, domain + ":type=Endpoint,name=" + beanName + ",*");
    }

    SpringBootRunEndpointConnection(String url, String objectName) {
        this.url = url;
        // The name is parsed once here, so a malformed name fails at construction with
        // IllegalArgumentException.
        this.objectName = toObjectName(objectName);
    }

    @Override
    public void close() {
        // Closing without ever connecting does nothing, and an IOException while closing is
        // swallowed.
        if (connector == null) {
            return;
        }
        try {
            connector.close();
        } catch (IOException ignored) { }
        connector = null;
    }

    public Object getData(String operationName) throws IOException, InstanceNotFoundException,
            ReflectionException, MBeanException, AttributeNotFoundException
    {
        // Instances carrying a context key are skipped; if none is left, InstanceNotFoundException
        // is thrown with the pattern text.
        final Set<ObjectInstance> instances = getConnection().queryMBeans(this.objectName, null);
        // Take the first instance that is not bound to a child context
        final ObjectInstance instance = instances.stream()
                .filter(o -> o.getObjectName().getKeyProperty("context") == null)
                .findFirst().orElse(null);
        if (instance == null) {
            throw new InstanceNotFoundException(this.objectName.toString());
        }
        // A null operation name only confirms that the MBean exists and returns an empty map.
        if (operationName == null) {
            return Map.of();
        }
        return getConnection().invoke(
                instance.getObjectName(),
                operationName,
                ArrayUtilRt.EMPTY_STRING_ARRAY,
                ArrayUtilRt.EMPTY_STRING_ARRAY
        );
    }

    protected final MBeanServerConnection getConnection() throws IOException {
        if (this.connection == null) {
            if (this.connector == null) {
                // The connector is created only once, and the connection is obtained from it on
                // first use.
                this.connector = JMXConnectorFactory.connect(new JMXServiceURL(this.url));
            }
            this.connection = this.connector.getMBeanServerConnection();
        }
        return this.connection;
    }

    private ObjectName toObjectName(String objectName) {
        try {
            return new ObjectName(objectName);
        } catch (MalformedObjectNameException ex) {
            throw new IllegalArgumentException("Bad JMX object name '" + objectName + "'");
        }
    }

}
