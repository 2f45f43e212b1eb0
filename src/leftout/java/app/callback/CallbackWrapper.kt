/*
 * Keeps either a value function or an SdkHost provider in one untyped owner field. The same class
 * can then act as a SuccessListener or as an error logger. The constructor used decides which
 * methods work, because onSuccess and logError each cast owner to their own function type.
 */
package app.callback

import events.EventRecorder
import headers.HeaderImage
import host.SdkHost
import listeners.SuccessListener
import logging.LogLevelEnum
import logging.LogSource
import tracing.TraceRecord

class CallbackWrapper : SuccessListener {

    /**
     * Holds a Function1 when built from the first constructor and a provider when built from the
     * second. Nothing records which one it holds.
     */
    val owner: Any

    constructor(function: Function1<Any?, Any?>) {
        owner = function
    }

    constructor(sdkCoreProvider: () -> SdkHost?) {
        owner = sdkCoreProvider
    }

    override fun onSuccess(value: Any?) {
        (owner as Function1<Any?, Any?>).invoke(value)
    }

    fun logError(message: String) {
        // Nothing is logged when the provider returns null or the host has no config.
        val config = (owner as () -> SdkHost?)()?.getConfig()
        config?.let {
            val factory: Function0<String> = { message }
            HeaderImage.log(
                it,
                LogLevelEnum.ERROR,
                LogSource.MAINTAINER,
                factory,
                null,
                false,
                null,
                56
            )
        }
    }

    companion object {
        @JvmStatic
        fun reportEvent(source: EventRecorder?, value: String, event: Any?) {
            // A non-null recorder always writes the event through its sink and returns at once.
            if (source != null) {
                source.sink.record(event, value)
                return
            }
            if ((source as Any?) is TraceRecord) {
                ((source as Any?) as TraceRecord).setLabel(event, value)
            }
        }
    }
}
