/*
 * Tracks Spring Boot Run processes for one project and reacts to IDE events. The execution
 * listener adds a descriptor and an info entry under the process handler when a matching
 * configuration starts. It removes both when that process terminates, and it notifies the info
 * listeners each time. dispose sends a removal notice for every entry that is left. When the IDE
 * window loses focus, the activation listener gets the running descriptors from
 * SpringBootApplicationLifecycleManager.getInstance(project), groups them by each configuration's
 * frame-deactivation policy, and runs each policy once over its group.
 */
package com.obriro.spring.boot.run.api;

import com.obriro.spring.boot.run.core.SpringBootRunConfiguration;
import com.obriro.spring.boot.run.core.SpringBootRunInfo;
import com.obriro.spring.boot.run.model.ModelApplication;
import com.obriro.spring.boot.run.model.ModelContext;
import com.intellij.codeInsight.daemon.DaemonCodeAnalyzer;
import com.intellij.execution.ExecutionListener;
import com.intellij.execution.ExecutionManager;
import com.intellij.execution.Executor;
import com.intellij.execution.ExecutorRegistry;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.impl.ExecutionManagerImpl;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationActivationListener;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.compiler.CompilerManager;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.IdeFrame;
import com.intellij.spring.boot.run.lifecycle.SpringBootApplicationDescriptor;
import com.intellij.spring.boot.run.lifecycle.SpringBootApplicationInfo;
import com.intellij.spring.boot.run.lifecycle.SpringBootApplicationLifecycleManager;
import com.intellij.spring.boot.run.update.SpringBootApplicationUpdatePolicy;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Spring Boot Run 生命周期管理器
 * 
 * 管理 Spring Boot 应用程序在 IntelliJ IDEA 中的运行生命周期。
 * 负责：
 * - 监听应用程序的启动和终止事件
 * - 维护运行中的应用程序信息列表
 * - 在应用程序启动/终止时通知监听器
 * - 在 IDE 失去焦点时执行应用程序的更新策略
 * 
 * 该管理器与项目绑定，每个项目有独立的生命周期管理器实例。
 */
public final class SpringBootRunLifecycleManager implements SpringBootApplicationLifecycleManager, Disposable {

    /**
     * 项目实例
     */
    private final Project project;
    
    /**
     * 运行中的应用程序信息映射
     * 键为 ProcessHandler，值为 SpringBootApplicationInfo
     */
    private final Map<ProcessHandler, SpringBootApplicationInfo> infos;
    
    /**
     * 运行中的应用程序描述符映射
     * 键为 ProcessHandler，值为 SpringBootApplicationDescriptor
     */
    private final Map<ProcessHandler, SpringBootApplicationDescriptor> descriptors;
    
    /**
     * 信息变更监听器列表
     */
    private final List<InfoListener> listeners;

    /**
     * 构造函数
     * 
     * 初始化生命周期管理器，订阅 IDE 事件：
     * - 执行管理器的消息总线（执行开始/终止事件）
     * - 应用程序激活监听（失去焦点时执行更新策略）
     * 
     * @param project 项目实例
     */
    public SpringBootRunLifecycleManager(final Project project) {
        // Kept so that the code analyzer restart, each SpringBootRunInfo and each update context
        // are tied to this project.
        this.project = project;
        // Keys are compared by the handler's equals, so a second start reported with the same
        // handler replaces the earlier info.
        this.infos = new HashMap<>();
        // Filled and emptied together with infos in the execution listener, so both maps normally
        // hold the same handlers.
        this.descriptors = new HashMap<>();
        // A copy-on-write list lets a listener add or remove itself during a notification, because
        // each forEach walks a snapshot of the list.
        this.listeners = ContainerUtil.createLockFreeCopyOnWriteList();

        // 订阅执行管理器的消息总线，监听应用程序的启动和终止事件
        project.getMessageBus().connect(this)
                .subscribe(ExecutionManager.EXECUTION_TOPIC, createExecutionListener());

        // 订阅应用程序激活监听器，当应用程序失去焦点时执行更新策略
        ApplicationManager.getApplication().getMessageBus().connect(this)
                .subscribe(ApplicationActivationListener.TOPIC, createApplicationActivationListener());
    }

    /**
     * 释放资源
     * 
     * 在生命周期管理器被释放时调用，执行以下操作：
     * 1. 通知所有监听器应用程序信息已被移除
     * 2. 清空信息和描述符映射
     */
    @Override
    public void dispose() {
        // 通知所有监听器应用程序信息已被移除，然后清空映射
        infos.forEach((handler, info) -> listeners.forEach(listener -> listener.infoRemoved(handler, info)));
        // Clearing happens after the notifications so that listeners can still see each handler
        // and its info during infoRemoved. The bus connections made with this as parent are
        // released when this object is disposed.
        infos.clear();
        descriptors.clear();
    }

    /**
     * 获取 Spring Boot 应用程序信息
     * 
     * 根据进程处理器获取对应的应用程序信息。
     * 
     * @param handler 进程处理器
     * @return 应用程序信息，如果不存在则返回 null
     */
    @Override
    public SpringBootApplicationInfo getSpringBootApplicationInfo(final ProcessHandler handler) {
        // Returns null for a handler whose process never matched a Spring Boot Run configuration,
        // or whose process has started terminating, because processTerminating removes the entry.
        return infos.get(handler);
    }

    /**
     * 获取 Spring Boot 应用程序描述符
     * 
     * 根据进程处理器获取对应的应用程序描述符。
     * 描述符包含应用程序的运行配置信息。
     * 
     * @param handler 进程处理器
     * @return 应用程序描述符，如果不存在则返回 null
     */
    public SpringBootApplicationDescriptor getSpringBootApplicationDescriptor(final ProcessHandler handler) {
        return descriptors.get(handler);
    }

    /**
     * 获取运行中的 Spring Boot 应用程序信息列表
     * 
     * @return 应用程序信息列表的副本
     */
    public List<SpringBootApplicationInfo> getSpringBootApplicationInfos() {
        // Returns a copy, so later starts or stops do not change the list the caller holds, and
        // the caller may modify it.
        return new ArrayList<>(infos.values());
    }

    /**
     * 获取运行中的 Spring Boot 应用程序描述符列表
     * 
     * @return 应用程序描述符列表的副本
     */
    @Override
    public List<SpringBootApplicationDescriptor> getRunningSpringBootApplications() {
        // The copy follows HashMap iteration order, not start order.
        return new ArrayList<>(descriptors.values());
    }

    /**
     * 添加信息变更监听器
     * 
     * 当应用程序启动或终止时，监听器会收到通知。
     * 监听器使用线程安全的写时复制列表存储。
     * 
     * @param listener 信息变更监听器
     */
    @Override
    public void addInfoListener(@NotNull final InfoListener listener) {
        // Duplicates are not filtered, so a listener added twice receives each event twice.
        listeners.add(listener);
    }

    /**
     * 移除信息变更监听器
     * 
     * @param listener 信息变更监听器
     */
    @Override
    public void removeInfoListener(@NotNull final InfoListener listener) {
        // Removes only the first occurrence, so a listener added twice needs two calls.
        listeners.remove(listener);
    }

    /**
     * 创建执行监听器
     * 
     * 监听 IDE 中所有运行配置的执行事件，特别是：
     * - 进程启动事件：当 Spring Boot 应用程序启动时触发
     * - 进程终止事件：当 Spring Boot 应用程序终止时触发
     * 
     * @return 执行监听器实例
     */
    private ExecutionListener createExecutionListener() {
        // Created once per manager, so its callbacks update the maps and listeners of this
        // instance only.
        return new ExecutionListener() {
            /**
             * 进程启动时调用
             * 
             * 当 Spring Boot 应用程序启动时，将应用程序信息添加到映射中，
             * 并通知所有监听器。
             * 
             * @param executorId 执行器 ID
             * @param environment 执行环境
             * @param handler 进程处理器
             */
            @Override
            public void processStarted(@NotNull final String executorId,
                                       @NotNull final ExecutionEnvironment environment,
                                       @NotNull final ProcessHandler handler) {
                RunnerAndConfigurationSettings settings = environment.getRunnerAndConfigurationSettings();
                // Runs whose environment carries no settings are ignored and never appear in
                // either map.
                if (settings == null) return;
                // Accepts the configuration itself or the profile it delegates to. Any other run
                // type stops here.
                SpringBootRunConfiguration configuration = getConfiguration(settings);
                if (configuration == null) return;
                com.intellij.openapi.module.Module module = configuration.getModule();
                // A configuration without a module is not tracked, because both ModelApplication
                // and SpringBootRunInfo are built with the module.
                if (module == null) return;

                // 创建应用程序描述符并添加到映射中
                descriptors.put(handler, new ModelApplication(handler, configuration, executorId, module));

                // 创建应用程序信息并添加到映射中
                SpringBootApplicationInfo info = new SpringBootRunInfo(project, module, configuration, handler);
                // The descriptor is stored before the info, so a listener notified next can
                // already look up both by the same handler.
                infos.put(handler, info);

                // 通知所有监听器应用程序信息已添加
                listeners.forEach(l -> l.infoAdded(handler, info));
            }

            /**
             * 进程终止时调用
             * 
             * 当 Spring Boot 应用程序终止时，从映射中移除应用程序信息，
             * 并通知所有监听器。同时重启代码分析器。
             * 
             * @param executorId 执行器 ID
             * @param env 执行环境
             * @param handler 进程处理器
             */
            @Override
            public void processTerminating(@NotNull final String executorId,
                                       @NotNull final ExecutionEnvironment env,
                                       @NotNull final ProcessHandler handler) {
                // 从映射中移除应用程序描述符
                descriptors.remove(handler);
                
                // 从映射中移除应用程序信息
                SpringBootApplicationInfo info = infos.remove(handler);
                // Null means the process was never tracked, for example a different run type or a
                // configuration without a module. In that case no listener is notified and the
                // analyzer is not restarted. The descriptor removal above is then a no-op.
                if (info == null) return;

                // 通知所有监听器应用程序信息已被移除
                listeners.forEach(l -> l.infoRemoved(handler, info));

                // 重启代码分析器，更新代码诊断信息
                DaemonCodeAnalyzer.getInstance(project).restart();
            }
        };
    }

    /**
     * 从运行配置设置中获取 Spring Boot 运行配置
     * 
     * 支持直接配置和委托配置两种方式。
     * 
     * @param settings 运行配置设置
     * @return Spring Boot 运行配置，如果不存在则返回 null
     */
    private SpringBootRunConfiguration getConfiguration(RunnerAndConfigurationSettings settings) {
        // For example, a Spring Boot Run configuration is returned as it is. A wrapping
        // configuration yields its delegated run profile when that profile is a Spring Boot Run
        // configuration, and null otherwise.
        RunConfiguration configuration = settings.getConfiguration();
        if (configuration instanceof SpringBootRunConfiguration) {
            return (SpringBootRunConfiguration) configuration;
        }
        // 尝试获取委托的运行配置
        RunProfile delegate = ExecutionManagerImpl.getDelegatedRunProfile(configuration);
        return delegate instanceof SpringBootRunConfiguration ? (SpringBootRunConfiguration) delegate : null;
    }

    /**
     * 创建应用程序激活监听器
     * 
     * 当应用程序失去焦点时，检查项目状态并触发相应的更新策略。
     * 
     * @return 应用程序激活监听器实例
     */
    private ApplicationActivationListener createApplicationActivationListener() {
        return new ApplicationActivationListener() {
            /**
             * 应用程序失去焦点时调用
             * 
             * 按策略分组应用程序描述符，然后为每个策略执行更新操作。
             * 
             * @param ideFrame IDE 窗口框架
             */
            @Override
            public void applicationDeactivated(@NotNull final IdeFrame ideFrame) {
                // 检查项目是否正在构建或已释放，如果是则跳过更新
                if (isProjectNotReady()) return;

                // 按策略分组应用程序描述符
                Map<SpringBootApplicationUpdatePolicy, List<SpringBootApplicationDescriptor>> apps = new HashMap<>();
                // Descriptors are read through the project's registered lifecycle manager, not
                // directly from this object's descriptors map. Each policy then receives one
                // ModelContext holding all of its applications.
                SpringBootApplicationLifecycleManager.getInstance(project).getRunningSpringBootApplications()
                        .forEach(descriptor -> processDescriptor(descriptor, apps));

                // 为每个策略执行更新操作
                apps.forEach((policy, policyApps) -> policy.runUpdate(new ModelContext(project, policyApps, true)));
            }
        };
    }

    /**
     * 处理应用程序描述符，按策略分组
     * 
     * 根据应用程序的运行配置和策略，将描述符添加到对应的策略组中。
     * 只有满足以下条件的应用程序才会被添加：
     * - 进程未终止
     * - 进程已启动
     * - 执行器可用
     * - 配置支持该策略
     * - 策略支持该执行器
     * - 策略在应用程序失去焦点时可用
     * 
     * @param descriptor 应用程序描述符
     * @param apps 按策略分组的应用程序描述符映射
     */
    private void processDescriptor(final SpringBootApplicationDescriptor descriptor,
                                   final Map<SpringBootApplicationUpdatePolicy, List<SpringBootApplicationDescriptor>> apps) {
        // Only processes that are fully started and still alive are updated. A process whose start
        // has not been notified yet is skipped on this deactivation and reconsidered on a later
        // one.
        ProcessHandler handler = descriptor.getProcessHandler();
        
        // 如果进程已终止、正在终止或尚未启动，跳过处理
        if (handler.isProcessTerminated() || handler.isProcessTerminating() || !handler.isStartNotified()) return;

        // 检查执行器是否可用
        Executor executor = ExecutorRegistry.getInstance().getExecutorById(descriptor.getExecutorId());
        // A descriptor whose executor id is no longer registered is dropped, because the policy
        // check below needs the Executor object.
        if (executor == null) return;

        // 获取运行配置
        RunProfile runProfile = descriptor.getRunProfile();
        // Descriptors with any other run profile type are left out of every group.
        if (runProfile instanceof SpringBootRunConfiguration) {
            SpringBootRunConfiguration configuration = (SpringBootRunConfiguration) runProfile;
            
            // 获取配置的失去焦点策略
            SpringBootApplicationUpdatePolicy policy = configuration.getFrameDeactivationPolicy();
            // Without a configured policy, nothing is run for this application when focus is lost.
            if (policy == null) return;

            // 检查策略是否可用
            boolean isAvailableForRunConfig = policy.isAvailableForConfiguration(configuration);
            boolean isAvailableForExecutor = policy.isAvailableForExecutor(executor);
            // All three checks must pass. A policy that suits the configuration and the executor
            // but is not available on frame deactivation is skipped.
            boolean isAvailableOnFrameDeactivation = policy.isAvailableOnFrameDeactivation();

            // 如果策略不可用，跳过
            if (!isAvailableForRunConfig || !isAvailableForExecutor || !isAvailableOnFrameDeactivation) return;

            // 将应用程序描述符添加到对应的策略组中
            apps.computeIfAbsent(policy, p -> new SmartList<>())
                    .add(descriptor);
        }
    }

    /**
     * 检查项目是否未就绪
     * 
     * 项目未就绪的条件：
     * - 项目已被释放
     * - 项目未初始化
     * - 编译正在进行中
     * - 存在模态进度指示器
     * 
     * @return 如果项目未就绪返回 true，否则返回 false
     */
    private boolean isProjectNotReady() {
        // Any one of these conditions cancels the whole deactivation update. For example, one
        // active compilation skips every application for that focus loss.
        return project.isDisposed()
                || !project.isInitialized()
                || CompilerManager.getInstance(project).isCompilationActive()
                || ProgressManager.getInstance().hasModalProgressIndicator();
    }
}
