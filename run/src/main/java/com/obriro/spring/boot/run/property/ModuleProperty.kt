/*
 * Works out, for one module, a ModelDescriptor that records whether the actuator library jar is
 * present and which Endpoint extensions are available. The work runs in a non-blocking read action
 * on the application executor. The result goes into the property through setValue, and registered
 * listeners are told about changes, failures and completion.
 */
package com.obriro.spring.boot.run.property

import com.obriro.spring.boot.run.model.ModelDescriptor
import com.obriro.spring.boot.run.model.ModelException
import com.intellij.java.library.JavaLibraryUtil
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.module.Module
import com.intellij.spring.boot.run.lifecycle.Endpoint
import com.intellij.spring.boot.run.lifecycle.LiveProperty.LivePropertyListener
import com.intellij.util.concurrency.AppExecutorUtil
import java.util.function.Consumer

class ModuleProperty(private val module: Module, defaultValue: ModelDescriptor) :
    AbstractLiveProperty<ModelDescriptor>(defaultValue) {

    override fun compute() {
        // Requests coalesced on this property are merged into one run, and the run is cancelled
        // once the property is disposed.
        ReadAction.nonBlocking<ModelDescriptor> { doCompute() }
            .coalesceBy(this)
            .expireWith(this)
            .submit(AppExecutorUtil.getAppExecutorService())
            .onSuccess { data: ModelDescriptor ->
                val oldValue = setValue(data)
                // If a recomputation gives a descriptor equal to the stored one, no
                // propertyChanged is sent.
                if (oldValue != data) {
                    listeners.forEach(Consumer { listener: LivePropertyListener -> listener.propertyChanged() })
                }
            }
            .onError { error: Throwable? ->
                if (error is ModelException) {
                    // Only a ModelException is handled here; any other error leaves the stored
                    // value unchanged.
                    if (error.message != null) {
                        error(error.message!!)
                    }
                    setValue(null)
                    listeners.forEach(Consumer { listener: LivePropertyListener -> listener.computationFailed(error) })
                }
            }
            .onProcessed {
                // This runs after both success and error, so listeners always get
                // computationFinished.
                listeners.forEach(Consumer { listener: LivePropertyListener -> listener.computationFinished() })
            }
    }

    private fun doCompute(): ModelDescriptor {
        val descriptor = ModelDescriptor(
            JavaLibraryUtil.hasLibraryJar(
                module, "org.springframework.boot:spring-boot-actuator"
            )
        )
        // Each registered Endpoint extension checks its availability against this module.
        for (endpoint: Endpoint<*> in Endpoint.EP_NAME.extensionList) {
            descriptor.setAvailable(endpoint, endpoint.isAvailable(module))
        }
        return descriptor
    }
}
