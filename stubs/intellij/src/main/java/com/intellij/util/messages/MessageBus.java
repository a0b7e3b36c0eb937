// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** One bus per project and one for the application: a publisher calls every subscriber at once. */
public final class MessageBus {
    private final Map<Topic<?>, List<Object>> subscribers = new ConcurrentHashMap<>();

    public MessageBusConnection connect() {
        return new MessageBusConnection(this);
    }

    /**
     * The parent is ignored, so this connection stays subscribed until dispose is called, while
     * IntelliJ disconnects it when the parent is disposed.
     */
    public MessageBusConnection connect(Disposable parent) {
        return new MessageBusConnection(this);
    }

    <L> void subscribe(Topic<L> topic, L handler) {
        subscribers.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(handler);
    }

    void unsubscribe(Object handler) {
        subscribers.values().forEach(list -> list.remove(handler));
    }

    public <L> L syncPublisher(Topic<L> topic) {
        Class<L> type = topic.getListenerClass();
        Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? self == args[0] : method.invoke(this, args);
            }
            for (Object subscriber : subscribers.getOrDefault(topic, List.of())) {
                try {
                    method.invoke(subscriber, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            return null;
        });
        return type.cast(proxy);
    }
}
