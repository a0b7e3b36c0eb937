package com.obriro.spring.boot.run.property;

import com.obriro.spring.boot.run.core.SpringBootRunBundle;
import com.obriro.spring.boot.run.model.ModelException;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.util.Key;
import com.intellij.spring.boot.run.SpringBootApplicationRunConfigurationBase;
import com.sun.tools.attach.AttachNotSupportedException;
import com.sun.tools.attach.VirtualMachine;

import java.io.IOException;

/**
 * JMX service URL of the process behind the handler, read from its local management agent. A URL
 * once found is kept on the handler, so a new property for the same handler starts with it.
 */
public final class ServerUrlProperty extends AbstractValueProperty<String> {
    private static final Key<String> URL_KEY = Key.create("spring.boot.run.server.url");
    private final ProcessHandler handler;

    public ServerUrlProperty(ProcessHandler handler, SpringBootApplicationRunConfigurationBase run) {
        super(handler.getUserData(URL_KEY));
        this.handler = handler;
    }

    @Override
    protected String getNewValue() throws ModelException {
        // Only an OS-level handler exposes a process whose pid can be attached to; any other
        // handler fails before trying.
        if (!(handler instanceof OSProcessHandler osProcessHandler)) {
            throw new ModelException(SpringBootRunBundle.i18n("spring.boot.run.endpoint.error.pid"));
        }
        // The pid is kept as text because attach takes the id as a string, and the error message
        // reuses it.
        String pid = String.valueOf(osProcessHandler.getProcess().pid());
        try {
            // Attaching starts the local agent if the JVM has not started it yet, then detaches.
            VirtualMachine machine = VirtualMachine.attach(pid);
            try {
                String url = machine.startLocalManagementAgent();
                handler.putUserData(URL_KEY, url);
                return url;
            } finally {
                // Detach runs even if starting the agent throws, so the attach session is not left
                // open.
                machine.detach();
            }
        } catch (AttachNotSupportedException | IOException e) {
            // Both attach failures become one ModelException naming the pid and the cause message.
            throw new ModelException(SpringBootRunBundle.i18n("spring.boot.run.endpoint.error.attach", pid, e.getMessage()));
        }
    }
}
