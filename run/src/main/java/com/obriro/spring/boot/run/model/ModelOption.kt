/*
 * Holds the settings of a Spring Boot style JVM run configuration, on top of the inherited
 * main-method options. Each delegated property is stored under the name given in its OptionTag.
 * Text fields default to an empty string, and each flag has its own default. Because the
 * constructor is private, no other class can create an instance by calling it.
 */
package com.obriro.spring.boot.run.model

import com.intellij.execution.application.JvmMainMethodRunConfigurationOptions
import com.intellij.util.xmlb.annotations.OptionTag

class ModelOption private constructor() : JvmMainMethodRunConfigurationOptions() {

    @get:OptionTag("MainClass")
    var mainClass: String? by string("")

    @get:OptionTag("DebugOutput")
    var isDebugOutput: Boolean by property(false)

    /**
     * Launch optimization is on by default, as is the JMX agent below.
     */
    @get:OptionTag("LaunchOptimization")
    var isLaunchOptimization: Boolean by property(true)

    @get:OptionTag("HideBanner")
    @get:JvmName("isHideBanner")
    var hideBanner: Boolean by property(false)

    @get:OptionTag("JmxAgent")
    var isJmxAgent: Boolean by property(true)

    @get:OptionTag("ActiveProfiles")
    var activeProfiles: String? by string("")

    @get:OptionTag("UrlPath")
    var urlPath: String? by string("")

    @get:OptionTag("UpdatePolicy")
    var  updatePolicy: String? by string("")

    @get:OptionTag("FrameDeactivationPolicy")
    var frameDeactivationPolicy: String? by string("")

    @get:OptionTag("AdditionalParameters")
    var additionalParameters: String? by string("")
}
