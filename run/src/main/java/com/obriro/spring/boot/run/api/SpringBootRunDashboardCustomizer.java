package com.obriro.spring.boot.run.api;

import com.obriro.spring.boot.run.core.SpringBootRunServerConnection;
import com.obriro.spring.boot.run.property.ServerUrlProperty;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.dashboard.RunDashboardCustomizationBuilder;
import com.intellij.execution.dashboard.RunDashboardCustomizer;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.project.Project;
import com.intellij.spring.boot.run.SpringBootApplicationRunConfigurationBase;
import com.intellij.ui.SimpleTextAttributes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Spring Boot Run Dashboard 自定义器
 * 
 * 负责在运行仪表板中自定义 Spring Boot Run 配置的显示。
 * 功能：
 * - 添加服务器端口信息到仪表板项
 * - 添加可点击的链接，在浏览器中打开应用
 * 
 * 该定制器仅适用于 Spring Boot Run 配置。
 */
public final class SpringBootRunDashboardCustomizer extends RunDashboardCustomizer {

    /**
     * 判断该自定义器是否适用于给定的运行配置
     * 
     * 检查配置是否为 SpringBootApplicationRunConfigurationBase 的实例。
     * 只有 Spring Boot Run 配置才会应用此自定义器。
     * 
     * @param settings 运行配置设置
     * @param descriptor 运行内容描述符（可能为 null）
     * @return 如果配置是 Spring Boot Run 配置返回 true，否则返回 false
     */
    @Override
    public boolean isApplicable(@NotNull final RunnerAndConfigurationSettings settings,
                                final RunContentDescriptor descriptor) {
        // Applies to any SpringBootApplicationRunConfigurationBase, not only this plugin's own
        // subclass.
        return settings.getConfiguration() instanceof SpringBootApplicationRunConfigurationBase;
    }

    /**
     * 更新仪表板中配置的显示内容
     * 
     * 为 Spring Boot Run 配置添加服务器端口信息和可点击的链接。
     * 当应用程序正在运行时，会显示端口号，并提供在浏览器中打开应用的链接。
     * 
     * 处理流程：
     * 1. 验证配置是否为 Spring Boot Run 配置
     * 2. 检查进程处理器是否存在
     * 3. 检查模块是否存在
     * 4. 检查项目是否存在
     * 5. 获取服务器 URL
     * 6. 连接到服务器并获取端口信息
     * 7. 添加文本和链接到仪表板构建器
     * 
     * @param builder 运行仪表板自定义构建器
     * @param settings 运行配置设置
     * @param descriptor 运行内容描述符
     * @return 如果成功添加了信息返回 true，否则返回 false
     */
    @Override
    public boolean updatePresentation(@NotNull final RunDashboardCustomizationBuilder builder,
                                      @NotNull final RunnerAndConfigurationSettings settings,
                                      @Nullable final RunContentDescriptor descriptor) {
        // 检查配置是否为 SpringBootApplicationRunConfigurationBase 的实例
        RunConfiguration runConfiguration = settings.getConfiguration();
        // This re-check keeps the method safe if it is called without isApplicable having accepted
        // the settings first.
        if (runConfiguration instanceof SpringBootApplicationRunConfigurationBase) {
            SpringBootApplicationRunConfigurationBase configuration = (SpringBootApplicationRunConfigurationBase) runConfiguration;
            // 获取进程处理器
            ProcessHandler handler = descriptor != null ? descriptor.getProcessHandler() : null;
            // A null descriptor or handler means nothing has been started for this entry, so no
            // port can be shown.
            if (handler == null) return false;
            
            // 检查模块和项目是否存在
            com.intellij.openapi.module.Module module = configuration.getModule();
            // Both the module and the project are required before a server URL is looked up. A
            // missing one leaves the dashboard entry with its default presentation.
            if (module == null) return false;
            Project project = runConfiguration.getProject();
            if (project == null) return false;
            
            // 获取服务器 URL
            String serverUrl = new ServerUrlProperty(handler, configuration).getValue();
            // A null URL means the running process has not exposed a server address yet.
            if (serverUrl == null) return false;
            
            // 连接到服务器并添加端口信息和链接
            try (SpringBootRunServerConnection connection = new SpringBootRunServerConnection(serverUrl)) {
                // try-with-resources closes the connection on every exit, including the early
                // return and any exception thrown by the calls inside.
                int port = connection.getServerPort();
                // A negative port is treated as "no web server", so no text or link is added.
                if (port < 0) return false;
                
                // 添加端口信息文本
                String text = " running on " + port;
                // The same text is added once as plain text and then again as a link, so both
                // appear in the dashboard row.
                builder.addText(text, SimpleTextAttributes.REGULAR_ATTRIBUTES);
                
                // 添加可点击的链接，在浏览器中打开应用
                String uri = connection.getApplicationUrl();
                // The URL is read once, while the connection is open. The link opens that captured
                // value and does not query the server again.
                builder.addLink(text, () -> BrowserUtil.browse(uri));

                return true;
            }
        }
        return false;
    }
}
