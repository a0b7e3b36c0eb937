// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.application;

import com.intellij.openapi.extensions.impl.PluginRegistry;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.messages.MessageBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import javax.swing.SwingUtilities;

/** The application: its message bus, its services from META-INF/plugin.xml, pooled threads and Swing. */
public final class Application {
    private final MessageBus messageBus = new MessageBus();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public MessageBus getMessageBus() {
        return messageBus;
    }

    public Future<?> executeOnPooledThread(Runnable action) {
        return AppExecutorUtil.getAppExecutorService().submit(action);
    }

    public void invokeLater(Runnable action) {
        SwingUtilities.invokeLater(action);
    }

    public boolean isDispatchThread() {
        return SwingUtilities.isEventDispatchThread();
    }

    /** The applicationService registered for the class, or the class itself when it is concrete; one each. */
    public <T> T getService(Class<T> serviceClass) {
        // Unregistered classes are still made here; IntelliJ gives null unless the class is a
        // light service.
        return serviceClass.cast(services.computeIfAbsent(serviceClass, key -> {
            String implementation = PluginRegistry.getInstance().getApplicationServices().get(key.getName());
            return PluginRegistry.newInstance(implementation != null ? implementation : key.getName());
        }));
    }
}
