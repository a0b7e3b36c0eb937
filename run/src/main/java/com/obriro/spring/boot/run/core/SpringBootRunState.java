/*
 * Builds the launch command for the plugin's Spring Boot run configuration by extending the
 * standard application Java parameters with Spring Boot and JMX parameters taken from the
 * configuration. It also adds the UpdateRunningApplication action to the console's actions, but
 * only when the configuration has an update policy and that action is registered.
 */
package com.obriro.spring.boot.run.core;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.application.ApplicationCommandLineState;
import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.util.ArrayUtil;

import org.jetbrains.annotations.NotNull;

final class SpringBootRunState extends ApplicationCommandLineState<SpringBootRunConfiguration> {
    SpringBootRunState(SpringBootRunConfiguration configuration, ExecutionEnvironment environment) {
        super(configuration, environment);
    }

    protected JavaParameters createJavaParameters() throws ExecutionException {
        // The base parameters are built first so that the configuration's Spring Boot and JMX
        // additions land on a complete parameter set.
        JavaParameters parameters = super.createJavaParameters();
        this.getConfiguration().addSpringBootParameters(parameters);
        this.getConfiguration().addJmxParameters(parameters);
        return parameters;
    }

    protected boolean isReadActionRequired() {
        return false;
    }

    protected boolean isProvidedScopeIncluded() {
        // Delegated so that the classpath includes provided-scope dependencies only when the
        // configuration says so.
        return this.myConfiguration.isProvidedScopeIncluded();
    }

    protected AnAction @NotNull [] createActions(ConsoleView console, ProcessHandler processHandler, Executor executor) {
        AnAction[] actions = super.createActions(console, processHandler, executor);
        if (this.getConfiguration().getUpdatePolicy() == null) {
            return actions;
        } else {
            AnAction action = ActionManager.getInstance().getAction("UpdateRunningApplication");
            // If the action is not registered, the base actions are returned unchanged.
            return action == null ? actions : ArrayUtil.append(actions, action);
        }
    }
}
