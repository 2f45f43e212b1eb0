package app.paywall

import app.config.ApiOverrides
import app.config.Logger
import billing2.PurchaseController
import com.android.billingclient.api.ProductDetails

/**
 * SDK settings and configuration
 * Manages handle, user state, and session configuration
 */
internal class SdkSettings : SdkBackend {
    // Backing fields
    private var handleField: PurchaseController? = null

    // Custom SDK info
    private var sdkName: String? = null
    private var sdkVersionName: String? = null

    // SdkBackend interface
    override var handle: PurchaseController
        get() = handleField ?: defaultHandle
        set(value) { handleField = value }

    override var userState: Logger = Logger.create()
    override var appUserId: String? = null
    override val sdk: String
        get() = sdkName ?: "android"
    override var expiresAt: Long? = null
    override var timeout: Long = 7000L
    /**
     * A timeout of zero or below turns the timeout off.
     */
    override val hasTimeout: Boolean get() = timeout > 0
    override val transactionId: String? = null
    override var featureFlags: Set<String>? = null
    override var appearance: AppearanceMode = AppearanceMode.SYSTEM
    /**
     * Derived from whichever handle is current, so it reads "unknown" until a handle is set.
     */
    override val handleName: String get() = handle.connectionStatus
    override val platform: String = "android"
    override val libraryVersion: String = "4.4.0"
    override val sdkVersion: String
        get() = sdkVersionName ?: "4.4.0"

    var customHost: String? = null
    var overrides: ApiOverrides? = null

    val hasOverrides: Boolean get() = overrides != null

    // Additional state tracking
    val hasHandle: Boolean get() = handleField != null

    // Fallback enabled flag - defaults to true
    var isFallbackEnabled: Boolean = true

    // Debug mode flag
    var isDebugMode: Boolean = false

    // Where the web checkout page sends the browser back after a purchase or a cancel.
    val successUrl = java.util.concurrent.atomic.AtomicReference<String?>(null)
    val cancelUrl = java.util.concurrent.atomic.AtomicReference<String?>(null)

    override val baseUrlOverride: String? get() = overrides?.baseUrl
    override var productIds: List<String> = emptyList()
    override var cacheDirectory: java.io.File? = null
    override var cacheOptions: data.CacheOptions = data.CacheOptions()
    override val sessionTracker = SessionTracker()
    private var customLogLevel = false
    private val analyticsListeners = java.util.concurrent.CopyOnWriteArrayList<paywall.event.HeliumEventListener>()
    var firstInstallTime: Long? = null
        private set

    override fun setLogger(logger: Logger) {
        userState = logger
        customLogLevel = true
    }

    override fun hasCustomLogLevel(): Boolean = customLogLevel

    override fun setFirstInstallTime(time: Long?) {
        firstInstallTime = time
    }

    /** Hands each SDK event to the analytics listeners the host added. */
    override fun analyticsManager() = paywall.event.HeliumEventListener { e -> analyticsListeners.forEach { it.onPaywallEvent(e) } }

    fun addAnalyticsListener(listener: paywall.event.HeliumEventListener) {
        analyticsListeners.add(listener)
    }

    /**
     * After this, handle returns defaultHandle again and hasHandle is false.
     */
    fun clearHandle() {
        handleField = null
    }

    /**
     * Sets a custom SDK name and version, returned by [sdk] and [sdkVersion] instead of the defaults.
     */
    fun setSdkInfo(sdk: String, version: String) {
        // Both values are set together, so sdk and sdkVersion switch from their defaults at once.
        sdkName = sdk
        sdkVersionName = version
    }

    /**
     * Both the getter of handle and clearHandle rely on defaultHandle. With it, handle is never
     * null and reads of it never throw.
     */
    companion object Defaults {
        /**
         * Fallback PurchaseController used while no handle is set
         */
        val defaultHandle: PurchaseController = object : PurchaseController {
            override suspend fun fetchProducts(): Boolean = false

            override suspend fun makePurchase(
                productDetails: ProductDetails,
                basePlanId: String?,
                offerId: String?
            ): PaywallBase {
                return FailedResult(IllegalStateException("Helium not initialized"))
            }

            override val connectionStatus: String = "unknown"
        }
    }
}
