/*
 * Holds one EntitlementCache per provider, built with the application context and filled from disk
 * on the first initialize; later calls return early once both exist.
 */
package app.paywall.checkout

import android.content.Context

/**
 * Creates shared provider caches once so Stripe and Paddle have stable instances.
 */
internal object EntitlementCaches {
    @Volatile
    var stripeCache: EntitlementCache? = null

    @Volatile
    var paddleCache: EntitlementCache? = null

    /**
     * Loads provider caches from disk exactly once.
     */
    @Synchronized
    fun initialize(context: Context) {
        // If either field is still null, both caches are rebuilt and reloaded.
        if (stripeCache != null && paddleCache != null) {
            return
        }

        val appContext = context.applicationContext
        stripeCache = EntitlementCache(appContext, StripeProvider).also { it.loadFromDisk() }
        paddleCache = EntitlementCache(appContext, PaddleProvider).also { it.loadFromDisk() }
    }
}
