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

/**
 * Spring Boot Run 健康端点实现
 * 
 * 继承自 Endpoint，提供 Spring Boot Actuator 健康端点的支持。
 * 该端点返回应用程序的健康状态信息，包括：
 * - 应用程序整体健康状态（UP/DOWN）
 * - 各个组件的健康状态（数据库、磁盘空间等）
 */
public final class SpringBootRunHealthEndpoint extends Endpoint<Map<String, Object>> {

    /**
     * 构造函数
     * 
     * 设置端点名称为 "health"，对应 Spring Boot Actuator 的健康端点。
     */
    public SpringBootRunHealthEndpoint() {
        // "health" is the Actuator endpoint id this tab reads. It must match the server's endpoint
        // name.
        super("health");
    }

    /**
     * 创建端点标签页
     * 
     * 为健康端点创建 UI 标签页，使用树形结构显示健康信息。
     * 标签页显示应用程序的健康状态和各个组件的健康信息。
     * 
     * @param run Spring Boot Run 配置
     * @param processHandler 进程处理器
     * @return 端点标签页实例
     */
    @Override
    public EndpointTab<Map<String, Object>> createEndpointTab(
            @NotNull final SpringBootApplicationRunConfigurationBase run,
            @NotNull final ProcessHandler processHandler
    ) {
        // Each call creates a separate tab for the given run and process. It uses the same tree
        // view as the beans endpoint, with a health title and icon.
        return new TreeTab(
                SpringBootRunBundle.i18n("spring.boot.run.actuator.tab.health"),
                SpringBootRunIcon.Health,
                this,
                run,
                processHandler
        );
    }

    /**
     * 解析健康端点返回的数据
     * 
     * 将从 Actuator 端点获取的原始数据转换为 Map 类型。
     * Map 的键值对表示健康状态信息的结构。
     * 
     * @param data 从端点获取的原始数据
     * @return 解析后的 Map 对象
     */
    @Override
    public Map<String, Object> parseData(Object data) {
        // Unchecked cast with no conversion. The payload must already be a map of strings to
        // objects.
        return (Map<String, Object>) data;
    }
}
