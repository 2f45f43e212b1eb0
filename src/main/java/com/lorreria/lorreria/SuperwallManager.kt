/*
 * Bridges JavaScript calls to the Superwall SDK and the shared purchase controller, and sends
 * every Superwall event back to JavaScript. Call configure first: it sets up the purchase
 * controller, hands it to Superwall.configure, makes this module Superwall's delegate, then
 * settles the promise through a subscription sync. Superwall events arrive in
 * handleSuperwallEvent, are turned into bridge maps by eventParams and are emitted as
 * "superwallEvent". Identity calls update Superwall and the purchase controller together.
 */
package com.lorreria.lorreria

import android.app.Application
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.superwall.sdk.Superwall
import com.superwall.sdk.analytics.superwall.SuperwallEventInfo
import com.superwall.sdk.config.options.SuperwallOptions
import com.superwall.sdk.delegate.SuperwallDelegate
import com.superwall.sdk.identity.identify
import com.superwall.sdk.identity.setUserAttributes
import com.superwall.sdk.paywall.presentation.PaywallPresentationHandler
import com.superwall.sdk.paywall.presentation.register

class SuperwallManager(reactContext: ReactApplicationContext): ReactContextBaseJavaModule(reactContext), SuperwallDelegate {
  /**
   * One controller is shared by configure, identity and subscription calls, and configure passes
   * it to Superwall.
   */
  private val purchaseController = RCPurchaseController(reactContext)
  /**
   * A single handler is reused for every registerEvent call.
   */
  private val presentationHandler = PaywallPresentationHandler()
  /**
   * Raised by addListener and lowered by removeListeners.
   */
  private var listenerCount: Int = 0

  override fun getName(): String = SUPERWALL_MANAGER

  /**
   * Superwall calls this once configure has made this module its delegate. It builds a map of the
   * form {event, params}.
   */
  override fun handleSuperwallEvent(eventInfo: SuperwallEventInfo) {
    val data = Arguments.createMap()
    data.putString("event", eventInfo.event.rawName)
    val params = eventParams(eventInfo.params)
    data.putMap("params", params)

    when (eventInfo.event.rawName) {
      else -> {}
    }

    sendEvent(reactApplicationContext, "superwallEvent", data)
  }

  // Copies supported value types into a bridge map; other types are skipped
  private fun eventParams(params: Map<String, Any?>): WritableMap {
    val paramsMap = Arguments.createMap()

    // Only the listed types are copied. A Long, Float or plain Map value is dropped, so {"a": 1.5,
    // "b": 3L} becomes {"a": 1.5}.
    for ((key, value) in params) {
      when (value) {
        null -> paramsMap.putNull(key)
        is Boolean -> paramsMap.putBoolean(key, value)
        is Double -> paramsMap.putDouble(key, value)
        is Int -> paramsMap.putInt(key, value)
        is String -> paramsMap.putString(key, value)
        is WritableMap -> paramsMap.putMap(key, value)
        is WritableArray -> paramsMap.putArray(key, value)
      }
    }

    return paramsMap
  }

  private fun sendEvent(
    reactContext: ReactApplicationContext,
    eventName: String,
    params: WritableMap?
  ) {
    reactContext
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit(eventName, params)
  }

  /**
   * The purchase controller is configured before Superwall receives it. The delegate is set after
   * Superwall.configure, so events reach this module from that point on.
   */
  @ReactMethod
  fun configure(
    superwallApiKey: String,
    revenueCatApiKey: String,
    amplitudeDeviceId: String,
    shouldPreload: Boolean,
    promise: Promise,
  ) {
    purchaseController.configure(reactApplicationContext, revenueCatApiKey, amplitudeDeviceId)
    val options = SuperwallOptions()
    options.paywalls.shouldPreload = shouldPreload
    Superwall.configure(
      applicationContext = reactApplicationContext.applicationContext as Application,
      apiKey = superwallApiKey,
      purchaseController = purchaseController,
      options = options,
      activityProvider = ActivityProviderDelegate(currentActivity),
    )
    Superwall.instance.delegate = this
    // The JavaScript promise is settled by this sync, not by configure itself.
    purchaseController.syncSubscriptionStatus(true, promise)
  }

  @ReactMethod
  fun setCurrentUser(userId: String, promise: Promise) {
    // Superwall is identified first, and the purchase controller's logIn then settles the promise.
    Superwall.instance.identify(userId)
    purchaseController.logIn(userId, promise)
  }

  @ReactMethod
  fun clearUser(promise: Promise) {
    Superwall.instance.reset()
    purchaseController.logOut(promise)
  }

  @ReactMethod
  fun appUserID(promise: Promise) {
    // Resolves at once with the controller's current ID.
    promise.resolve(purchaseController.appUserID())
  }

  @ReactMethod
  fun userAttributes(promise: Promise) {
    // Runs through eventParams, so attribute values of unsupported types are left out.
    promise.resolve(eventParams(Superwall.instance.userAttributes))
  }

  @ReactMethod
  fun setUserAttributes(attributes: ReadableMap) {
    Superwall.instance.setUserAttributes(attributes.toHashMap())
  }

  @ReactMethod
  fun hasActiveSubscription(promise: Promise) {
    purchaseController.syncSubscriptionStatus(true, promise)
  }

  @ReactMethod
  fun registerEvent(event: String, params: ReadableMap, feature: Callback) {
    // The JavaScript callback runs when Superwall invokes the feature block.
    Superwall.instance.register(event, params.toHashMap(), presentationHandler) {
      feature.invoke()
    }
  }

  @ReactMethod
  fun addListener(eventName: String) {
    listenerCount += 1
  }

  @ReactMethod
  fun removeListeners(count: Int) {
    listenerCount -= count
  }
}
