/*
 * Reads settings of a running Spring Boot application over JMX through the SpringApplication admin
 * MBean, whose object name is passed to the parent connection. getProperty invokes that MBean's
 * getProperty operation with one String argument. The typed getters build on it and turn failures
 * or unexpected types into fallback values. getApplicationUrl combines the SSL check, context
 * path, server address and port into one URL.
 */
package com.obriro.spring.boot.run.core;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.NetUtils;

import java.io.IOException;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.ReflectionException;

public class SpringBootRunServerConnection extends SpringBootRunEndpointConnection {

    public SpringBootRunServerConnection(String serverUrl) {
        super(serverUrl, "org.springframework.boot:type=Admin,name=SpringApplication");
    }

    public String getStringProperty(String propertyName) {
        try {
            Object property = this.getProperty(propertyName);
            // Strings come back unchanged and other non-null values through toString; a missing
            // property or any exception gives null.
            if (property instanceof String s) {
                return s;
            } else {
                return property == null ? null : property.toString();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public Object getProperty(String propertyName) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
        return this.getConnection().invoke(this.objectName, "getProperty", new String[]{propertyName}, new String[]{String.class.getName()});
    }

    /**
     * Unlike the other getters, this one passes JMX exceptions on to the caller. A String is read
     * with Boolean.parseBoolean, so "TRUE" gives true and "yes" gives false. Any other type, null
     * included, gives defaultValue.
     */
    public boolean getBooleanProperty(String propertyName, boolean defaultValue) throws ReflectionException, InstanceNotFoundException, MBeanException, IOException {
        Object value = this.getProperty(propertyName);
        if (value instanceof Boolean b) {
            return b;
        } else {
            return value instanceof String s ? Boolean.parseBoolean(s) : defaultValue;
        }
    }

    public int getServerPort() {
        Object value;
        try {
            // Gives -1 when the call fails, the value is a non-numeric string, or it is neither a
            // String nor an Integer; "8080" gives 8080.
            value = this.getProperty("local.server.port");
        } catch (InstanceNotFoundException | MBeanException | ReflectionException | IOException e) {
            return -1;
        }

        if (value instanceof String s) {
            try {
                return Integer.parseInt(s);
            } catch (NumberFormatException e) {
            }
        }

        return value instanceof Integer i ? i.intValue() : -1;
    }

    public boolean isReady() {
        try {
            // Readiness comes from the MBean's Ready attribute, not from a property, and any
            // failure or non-Boolean value counts as not ready.
            Object value = this.getConnection().getAttribute(this.objectName, "Ready");
            return value instanceof Boolean ? (Boolean) value : false;
        } catch (InstanceNotFoundException | IOException | ReflectionException | AttributeNotFoundException |
                 MBeanException e) {
            return false;
        }
    }

    public boolean isSslEnabled() {
        try {
            // Without a key store SSL counts as off. With one, server.ssl.enabled decides, and it
            // defaults to true when the property is absent or neither Boolean nor String.
            Object keyStore = this.getProperty("server.ssl.key-store");
            if (null == keyStore) {
                return false;
            } else {
                return this.getBooleanProperty("server.ssl.enabled", true);
            }
        } catch (Exception e) {
            return false;
        }
    }

    public String getApplicationUrl() {
        boolean sslEnabled = this.isSslEnabled();
        String contextPath = this.getStringProperty("server.servlet.context-path");
        String serverAddress = this.getStringProperty("server.address");
        String protocol = sslEnabled ? "https" : "http";
        // A missing or empty server.address falls back to the local host name.
        String host = StringUtil.isNotEmpty(serverAddress) ? serverAddress : NetUtils.getLocalHostString();
        String path = contextPath == null ? "" : contextPath;
        return protocol + "://" + host + ":" + this.getServerPort() + path;
    }
}
