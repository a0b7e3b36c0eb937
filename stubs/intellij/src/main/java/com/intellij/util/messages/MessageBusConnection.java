// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;

import java.util.ArrayList;
import java.util.List;

public final class MessageBusConnection implements Disposable {
    private final MessageBus bus;
    private final List<Object> handlers = new ArrayList<>();

    MessageBusConnection(MessageBus bus) {
        this.bus = bus;
    }

    public <L> void subscribe(Topic<L> topic, L handler) {
        handlers.add(handler);
        bus.subscribe(topic, handler);
    }

    @Override
    public void dispose() {
        handlers.forEach(bus::unsubscribe);
    }
}
