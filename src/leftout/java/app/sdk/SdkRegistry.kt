/*
 * Keeps a registry of SDK hosts by name in the secondary map of instanceRegistry, and every read
 * locks on instanceRegistry.
 */
package app.sdk

import app.dispatch.LambdaDispatcher
import app.log.LogLevelEnum
import app.log.LogSource
import app.logging.HeaderImage
import app.sdkcore.FeatureRegistry
import app.sdkcore.NoOpSdkHost
import app.support.MultiHolder
import config.holder.AnalyticsHolder
import host.SdkHost

object SdkRegistry {
    val instanceRegistry: MultiHolder = MultiHolder().apply {
	    primary = AnalyticsHolder.instance
	    secondary = LinkedHashMap()
    }

    val featureRegistry: FeatureRegistry = FeatureRegistry()

    var maxInstanceCount: Int = Int.MAX_VALUE

    /**
     * A null name means the default key. A name with no registered host logs a warning carrying a
     * captured stack trace and returns NoOpSdkHost rather than null.
     */
    fun getInstance(name: String?): SdkHost {
        synchronized(instanceRegistry) {
            val effectiveName = name ?: "_dd.sdk_core.default"
            return instanceRegistry.secondary[effectiveName] ?: run {
                val exception = Throwable().fillInStackTrace()
                HeaderImage.log(AnalyticsHolder.instance, LogLevelEnum.WARN, LogSource.USER,
                    LambdaDispatcher(effectiveName, exception, 1), null, false, null, 56)
                NoOpSdkHost
            }
        }
    }

    val defaultInstance: SdkHost
        get() = getInstance(null)

    /**
     * Checks the default key directly, so unlike defaultInstance it never logs a warning.
     */
    fun hasDefaultInstance(): Boolean {
        synchronized(instanceRegistry) {
            return instanceRegistry.secondary["_dd.sdk_core.default"] != null
        }
    }
}
