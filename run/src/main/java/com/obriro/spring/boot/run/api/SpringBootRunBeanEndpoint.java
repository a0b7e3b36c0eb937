/*
 * Exposes the actuator "beans" endpoint as a tree tab. The name passed to the base class selects
 * the data, parseData casts the raw value to a map, and createEndpointTab builds a TreeTab that
 * receives this endpoint together with the run configuration and process handler.
 */
package com.obriro.spring.boot.run.api;

import com.obriro.spring.boot.run.core.SpringBootRunBundle;
import com.obriro.spring.boot.run.core.SpringBootRunIcon;
import com.obriro.spring.boot.run.tree.TreeTab;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.spring.boot.run.SpringBootApplicationRunConfigurationBase;
import com.intellij.spring.boot.run.lifecycle.Endpoint;
import com.intellij.spring.boot.run.lifecycle.tabs.EndpointTab;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class SpringBootRunBeanEndpoint extends Endpoint<Map<String, Object>> {

    public SpringBootRunBeanEndpoint() {
        super("beans");
    }

    @Override
    public EndpointTab<Map<String, Object>> createEndpointTab(
            @NotNull final SpringBootApplicationRunConfigurationBase run,
            @NotNull final ProcessHandler processHandler
    ) {
        return new TreeTab(
                SpringBootRunBundle.i18n("spring.boot.run.actuator.tab.beans"),
                SpringBootRunIcon.Bean,
                this,
                run,
                processHandler
        );
    }

    @Override
    public Map<String, Object> parseData(Object data) {
        // A payload that is not a Map throws ClassCastException here, and null passes through as
        // null. The key and value types are not checked at runtime.
        return (Map<String, Object>) data;
    }
}
