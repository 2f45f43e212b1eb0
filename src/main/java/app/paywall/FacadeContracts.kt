/*
 * What the paywall facade is built from: the registry its listeners join, the identity values set
 * before and after initialization, and the SDK settings its parts read.
 */
package app.paywall

import androidx.lifecycle.LifecycleOwner
import billing2.PurchaseController
import com.velnelia.paywall.core.HeliumUserTraits
import data.CacheOptions
import java.io.File
import logging.Logger
import paywall.event.HeliumEventListener
import paywall.event.TimedEvent

interface EventListenerRegistry {
    fun dispatch(event: TimedEvent)

    fun addListener(listener: HeliumEventListener)

    fun addListener(lifecycleOwner: LifecycleOwner, listener: HeliumEventListener)
}

interface UserIdentity {
    val userIdOverride: String?
    val thirdPartyAnalyticsAnonymousId: String?

    fun storeUserId(userId: String?)

    fun setRevenueCatAppUserId(userId: String?)

    fun getFallbackUserId(): String?

    fun getRevenueCatAppUserId(): String?

    fun getStoredUserId(): String?

    fun setUserTraits(customUserTraits: HeliumUserTraits)
}

interface SdkBackend {
    var handle: PurchaseController
    var userState: Logger
    var appUserId: String?
    val sdk: String
    var expiresAt: Long?
    var timeout: Long
    val hasTimeout: Boolean
    val transactionId: String?
    var featureFlags: Set<String>?
    var appearance: AppearanceMode
    val handleName: String
    val platform: String
    val libraryVersion: String
    val sdkVersion: String

    /** The SDK's logger: the user-state logger unless another was set. */
    val logger: Logger get() = userState

    fun setLogger(logger: Logger) {
        userState = logger
    }

    val baseUrlOverride: String?
    val productIds: List<String>
    val cacheDirectory: File?
    val cacheOptions: CacheOptions
    val sessionTracker: SessionTracker

    fun hasCustomLogLevel(): Boolean

    fun setFirstInstallTime(time: Long?)

    fun analyticsManager(): HeliumEventListener

    fun logger(): Logger = logger
}

enum class AppearanceMode { SYSTEM, LIGHT, DARK }

/** When the app's current session with the SDK began. */
class SessionTracker {
    @Volatile var startedAt: Long? = null
        private set

    fun start() {
        startedAt = System.currentTimeMillis()
    }
}
