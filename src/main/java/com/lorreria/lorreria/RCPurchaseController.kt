package com.lorreria.lorreria

import android.content.Context
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.superwall.sdk.Superwall
import com.superwall.sdk.delegate.SubscriptionStatus
import com.superwall.sdk.delegate.subscription.PurchaseController
import java.util.UUID

/**
 * The purchase controller that the app hands Superwall. It holds the RevenueCat key and Amplitude
 * device id it was configured with and the app user id (an anonymous one until a user logs in),
 * and syncs the subscription status: Superwall's store answer is read, published to Superwall as
 * ACTIVE or INACTIVE, and the promise resolves whether it is active.
 */
class RCPurchaseController(private val reactContext: ReactApplicationContext) : PurchaseController {
  var revenueCatApiKey: String? = null
    private set
  var amplitudeDeviceId: String? = null
    private set
  private var userId: String? = null
  private var anonymousId = newAnonymousId()

  fun configure(context: Context, revenueCatApiKey: String, amplitudeDeviceId: String) {
    this.revenueCatApiKey = revenueCatApiKey
    this.amplitudeDeviceId = amplitudeDeviceId
  }

  fun appUserID(): String = userId ?: anonymousId

  fun logIn(userId: String, promise: Promise) {
    this.userId = userId
    syncSubscriptionStatus(true, promise)
  }

  /** Back to a new anonymous user. */
  fun logOut(promise: Promise) {
    userId = null
    anonymousId = newAnonymousId()
    syncSubscriptionStatus(true, promise)
  }

  /** With [publish] false the status is only read, and Superwall is not told. */
  fun syncSubscriptionStatus(publish: Boolean, promise: Promise) {
    val superwall = Superwall.instance
    val active = superwall.subscriptionStatus == SubscriptionStatus.ACTIVE
    if (publish) superwall.setSubscriptionStatus(if (active) SubscriptionStatus.ACTIVE else SubscriptionStatus.INACTIVE)
    promise.resolve(active)
  }

  private fun newAnonymousId() = "\$anonymous:" + UUID.randomUUID().toString().replace("-", "")
}
