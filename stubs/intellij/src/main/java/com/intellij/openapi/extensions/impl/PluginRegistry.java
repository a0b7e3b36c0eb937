// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.extensions.impl;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The registry of the stand-in: every META-INF/plugin.xml on the class path, read once. Extensions
 * are listed under "namespace.element"; projectService and applicationService entries map an
 * interface (or the implementation itself) to its implementation class.
 */
public final class PluginRegistry {
    /**
     * Reads every META-INF/plugin.xml on the class path once, at the first getInstance(), into
     * maps that ExtensionPointName, Application and ActionManager look up. Only the top-level
     * sections are read, so unlike IntelliJ no xi:include or optional depends config-file is
     * followed.
     */
    private static PluginRegistry instance;

    private final Map<String, List<String>> extensions = new LinkedHashMap<>();
    private final Map<String, String> projectServices = new LinkedHashMap<>();
    private final Map<String, String> applicationServices = new LinkedHashMap<>();
    private final Map<String, String> actions = new LinkedHashMap<>();
    private final Map<String, Object> instances = new LinkedHashMap<>();

    public static synchronized PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    private PluginRegistry() {
        try {
            for (URL url : Collections.list(getLoader().getResources("META-INF/plugin.xml"))) {
                try (InputStream in = url.openStream()) {
                    read(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read META-INF/plugin.xml", e);
        }
    }

    private void read(Element plugin) {
        for (Element section : children(plugin)) {
            if (section.getTagName().equals("extensions")) {
                String namespace = section.getAttribute("defaultExtensionNs");
                for (Element extension : children(section)) {
                    String name = extension.getTagName();
                    String implementation = extension.hasAttribute("builderClass")
                            ? extension.getAttribute("builderClass") : extension.getAttribute("implementation");
                    if (name.equals("projectService") || name.equals("applicationService")) {
                        String service = extension.getAttribute("serviceImplementation");
                        String key = extension.getAttribute("serviceInterface");
                        (name.equals("projectService") ? projectServices : applicationServices)
                                .put(key.isEmpty() ? service : key, service);
                    } else {
                        extensions.computeIfAbsent(namespace + "." + name, k -> new ArrayList<>()).add(implementation);
                    }
                }
            } else if (section.getTagName().equals("actions")) {
                // Only the direct children of actions are taken, each by its id and class
                // attributes. Actions nested in a group are not registered here, whereas IntelliJ
                // registers them too.
                for (Element action : children(section)) {
                    actions.put(action.getAttribute("id"), action.getAttribute("class"));
                }
            }
        }
    }

    private static List<Element> children(Element parent) {
        List<Element> result = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element element) result.add(element);
        }
        return result;
    }

    public static ClassLoader getLoader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : PluginRegistry.class.getClassLoader();
    }

    public Map<String, List<String>> getExtensions() {
        return extensions;
    }

    public Map<String, String> getProjectServices() {
        return projectServices;
    }

    public Map<String, String> getApplicationServices() {
        return applicationServices;
    }

    public Map<String, String> getActions() {
        return actions;
    }

    /** One instance per registered class, made with its no-argument constructor. */
    public synchronized Object getSingleton(String className) {
        Object result = instances.get(className);
        if (result == null) {
            result = newInstance(className);
            instances.put(className, result);
        }
        return result;
    }

    /** Makes an instance, passing the arguments to the constructor whose parameters take them. */
    public static Object newInstance(String className, Object... args) {
        try {
            Class<?> clazz = Class.forName(className, true, getLoader());
            for (var constructor : clazz.getDeclaredConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == args.length && accepts(types, args)) {
                    constructor.setAccessible(true);
                    return constructor.newInstance(args);
                }
            }
            var constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            if (!types[i].isInstance(args[i])) return false;
        }
        return true;
    }
}
