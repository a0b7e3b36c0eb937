// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.project;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.extensions.impl.PluginRegistry;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.util.messages.MessageBus;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A project folder with its modules, its own message bus and its project services. */
public class Project extends UserDataHolderBase implements Disposable {
    private final String name;
    private final Path basePath;
    private final List<Module> modules = new ArrayList<>();
    private final MessageBus messageBus = new MessageBus();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private boolean disposed;

    public Project(String name, Path basePath) {
        this.name = name;
        this.basePath = basePath;
    }

    public String getName() {
        return name;
    }

    public String getBasePath() {
        return basePath == null ? null : basePath.toString();
    }

    public MessageBus getMessageBus() {
        return messageBus;
    }

    public List<Module> getModules() {
        return modules;
    }

    public Module addModule(Module module) {
        modules.add(module);
        return module;
    }

    public boolean isDisposed() {
        return disposed;
    }

    public boolean isInitialized() {
        return !disposed;
    }

    public boolean isDefault() {
        return false;
    }

    @Override
    public void dispose() {
        services.values().forEach(service -> {
            if (service instanceof Disposable disposable) disposable.dispose();
        });
        disposed = true;
    }

    /**
     * The projectService registered for the class (or the class itself when it is concrete and not
     * registered), made once for this project with a constructor taking the project where it has one.
     */
    public <T> T getService(Class<T> serviceClass) {
        return serviceClass.cast(services.computeIfAbsent(serviceClass, key -> {
            String implementation = PluginRegistry.getInstance().getProjectServices().get(key.getName());
            return PluginRegistry.newInstance(implementation != null ? implementation : key.getName(), this);
        }));
    }
}
