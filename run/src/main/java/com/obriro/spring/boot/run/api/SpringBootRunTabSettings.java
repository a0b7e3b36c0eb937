package com.obriro.spring.boot.run.api;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.project.Project;
import com.intellij.spring.boot.run.lifecycle.tabs.SpringBootEndpointsTabSettings;
import com.intellij.util.messages.MessageBus;

import org.jetbrains.annotations.NotNull;

/**
 * Spring Boot Run 标签页设置
 * 
 * 持久化存储 Spring Boot Run 工具窗口中标签页的选择状态。
 * 功能：
 * - 保存用户在运行工具窗口中选择的标签页
 * - 在应用重启后恢复上次选择的标签页
 * - 支持设置变更通知
 * 
 * 该类使用 IntelliJ IDEA 的持久化组件机制，将数据存储在工作区文件中。
 */
@State(name = "SpringBootRunTabSettings", storages = @Storage("$WORKSPACE_FILE$"))
public final class SpringBootRunTabSettings implements PersistentStateComponent<String>,
        SpringBootEndpointsTabSettings {

    /**
     * 当前选中的标签页状态
     */
    private String state;

    /**
     * 消息总线，用于发布和订阅设置变更事件
     */
    private final MessageBus bus;

    /**
     * 构造函数
     * 
     * 初始化设置，注入项目实例以获取消息总线。
     * 
     * @param project 项目实例，用于获取消息总线
     */
    public SpringBootRunTabSettings(final Project project) {
        // Only the bus is kept, not the project. fireSettingsChanged publishes on that project's
        // topic.
        bus = project.getMessageBus();
    }

    /**
     * 获取当前状态
     * 
     * 用于持久化序列化，返回当前选中的标签页标识符。
     * 
     * @return 当前选中的标签页标识符，如果未设置则返回 null
     */
    @Override
    public String getState() {
        return state;
    }

    /**
     * 加载状态
     * 
     * 用于持久化反序列化，从持久化存储中恢复之前的标签页选择。
     * 
     * @param state 持久化存储中的状态字符串
     */
    @Override
    public void loadState(@NotNull final String state) {
        // The restored value goes through the same setter the UI uses, so both paths leave the
        // same state.
        setSelectedTab(state);
    }

    /**
     * 获取当前选中的标签页
     * 
     * 返回用户当前选择的标签页标识符。
     * 
     * @return 当前选中的标签页标识符，如果未设置则返回 null
     */
    @Override
    public String getSelectedTab() {
        // The selected tab and the persisted state are the same field. Setting the tab changes
        // what is saved.
        return state;
    }

    /**
     * 设置当前选中的标签页
     * 
     * 保存用户选择的标签页标识符，以便在应用重启后恢复。
     * 
     * @param state 要保存的标签页标识符
     */
    public void setSelectedTab(String state) {
        // Does not publish a change event. Callers must call fireSettingsChanged themselves when
        // listeners need to know.
        this.state = state;
    }

    /**
     * 触发设置变更事件
     * 
     * 当设置发生变化时调用此方法，通知所有监听器。
     * 该方法会通过消息总线发布设置变更事件。
     * 
     * @param type 变更类型标识符
     */
    public void fireSettingsChanged(@NotNull final String type) {
        // syncPublisher delivers to subscribers synchronously, on the calling thread, before this
        // method returns.
        bus.syncPublisher(SpringBootEndpointsTabSettings.TOPIC).settingsChanged(type);
    }
}
