// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.extensions;

import com.intellij.openapi.extensions.impl.PluginRegistry;

import java.lang.reflect.Array;
import java.util.List;

/** Lists the implementation classes registered under its name in META-INF/plugin.xml, one instance each. */
public final class ExtensionPointName<T> {
    private final String name;
    private final Class<?> type;

    public ExtensionPointName(String name, Class<?> type) {
        this.name = name;
        this.type = type;
    }

    public static <T> ExtensionPointName<T> create(String name) {
        return new ExtensionPointName<>(name, Object.class);
    }

    public String getName() {
        return name;
    }

    @SuppressWarnings("unchecked")
    public List<T> getExtensionList() {
        return PluginRegistry.getInstance().getExtensions().getOrDefault(name, List.of()).stream()
                .map(className -> (T) PluginRegistry.getInstance().getSingleton(className))
                .toList();
    }

    @SuppressWarnings("unchecked")
    public T[] getExtensions() {
        List<T> list = getExtensionList();
        return list.toArray((T[]) Array.newInstance(type, list.size()));
    }
}
