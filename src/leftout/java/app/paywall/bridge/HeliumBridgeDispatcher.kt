/*
 * Routes bridge calls into the paywall SDK, and the fixed arity number picks which branch of the
 * when an instance runs. Each branch takes either a single event or an argument array whose
 * positions are fixed for that branch. Purchase and restore results come back by taking the
 * pending continuation out of ProductCacheEntry under purchaseMutex, clearing it and invoking it
 * once. Test branches write stub handlers into TestMocks, and the fallback branch clears them
 * again. Identity branches write either to persisted preferences or to the identity store,
 * depending on whether Helium is initialized, so calling them before or after initialization
 * decides where a value lands.
 */
package app.paywall.bridge

import android.util.Log

import app.paywall.FailedResult
import app.paywall.Helium
import app.paywall.HeliumAnalyticsIdentity
import app.paywall.HeliumColorMode
import app.paywall.HeliumIdentityManager
import app.paywall.PaywallBase
import app.paywall.PurchaseCancelled
import app.paywall.PurchasePending
import app.paywall.PurchaseSucceeded
import app.paywall.events.EventMaps
import app.paywall.testing.TestMocks
import app.paywall.webview.PaywallViewRegistry
import app.paywall.webview.PaywallViewTask
import paywall.event.PaywallEvent

import kotlinx.coroutines.flow.StateFlow

/**
 * Bridge dispatcher; `arity` selects which bridge call this instance handles.
 */
class HeliumBridgeDispatcher(val arity: Int) : (Any?) -> Any? {
  /**
   * The when itself is the return value. Branches that only act yield Unit, while query branches
   * return a string, a map or the SDK's own result. Any arity that is not listed falls into the
   * else branch.
   */
  override fun invoke(input: Any?): Any? = when (arity) {
    0 -> {
      // Adds the alternate key names next to the original ones and forwards the event.
      val event = input as PaywallEvent
      // The event map is copied into a mutable map so aliases can be added beside the original
      // keys, which are kept. For example, "productId" to "pro_monthly" also gains "productKey" to
      // "pro_monthly", and a missing key adds nothing.
      val map = com.bumptech.glide.f_2.K(event).toMutableMap().apply {
        get("paywallName")?.let { put("paywallTemplateName", it) }
        get("error")?.let { put("errorDescription", it) }
        get("productId")?.let { put("productKey", it) }
        get("buttonName")?.let { put("ctaName", it) }
      }
      EventMaps.normalize(map)
      ProductCacheEntry.sendEvent("onHeliumPaywallEvent", map, null)
      Unit
    }

    1 -> {
      // handleRestoreResult: resolves the pending restore continuation, if any.
      @Suppress("UNCHECKED_CAST")
      val args = input as Array<Any?>
      val success = args[0] as Boolean
      // Reading and clearing inside one synchronized block lets only one caller take the
      // continuation. A second result for the same restore finds null and only logs.
      val continuation = synchronized(ProductCacheEntry.purchaseMutex) {
        val c = ProductCacheEntry.restoreContinuation
        ProductCacheEntry.restoreContinuation = null
        c
      }
      if (continuation == null) {
        Log.w("HeliumPaywallSdk", "handleRestoreResult called with no active continuation")
      } else {
        continuation(success)
      }
      Unit
    }

    14 -> {
      // setTestPurchaseResult: stores a stubbed purchase outcome; unknown values are ignored.
      @Suppress("UNCHECKED_CAST")
      val args = input as Array<Any?>
      // Lowercasing makes the match case-insensitive, so "Cancelled" gives PurchaseCancelled. Both
      // "restored" and "purchased" map to PurchaseSucceeded.
      val result = when ((args[0] as String).lowercase()) {
        "restored" -> PurchaseSucceeded
        "purchased" -> PurchaseSucceeded
        "cancelled" -> PurchaseCancelled
        "pending" -> PurchasePending
        "failed" -> FailedResult(Exception("Stubbed test failure."))
        else -> {
          Log.w("HeliumPaywallSdk", "setTestPurchaseResult: unknown result '${args[0]}', ignoring")
          // Returning here leaves invoke at once, so an unknown value keeps any earlier stub in
          // TestMocks unchanged.
          return Unit
        }
      }
      // The stub ignores its three arguments and always yields the result chosen above.
      TestMocks.purchaseResult = PaywallPurchaseHandler { _, _, _ -> result }
      Unit
    }

    15 -> {
      // Stores a stubbed purchase restore outcome.
      @Suppress("UNCHECKED_CAST")
      val args = input as Array<Any?>
      val success = args[0] as Boolean
      // success is captured, so every later restore through this stub returns the same value until
      // the stubs are cleared.
      TestMocks.purchaseRestoreResult = PaywallPurchaseRestoreHandler { success }
      Unit
    }

    16 -> {
      // Stores a stubbed user restore outcome.
      @Suppress("UNCHECKED_CAST")
      val args = input as Array<Any?>
      val success = args[0] as Boolean
      TestMocks.userRestoreResult = PaywallUserRestoreHandler {
        // A failed stub result carries no message.
        if (success) HeliumUserRestoreResult(success = true, message = "Stub user restore success")
        else HeliumUserRestoreResult(success = false)
      }
      Unit
    }

    17 -> {
      // Sets the light/dark mode; unknown values fall back to system with a warning.
      @Suppress("UNCHECKED_CAST")
      val args = input as Array<Any?>
      // For example, "Dark" gives DARK, while "auto" logs a warning and gives SYSTEM.
      val mode = when ((args[0] as String).lowercase()) {
        "light" -> HeliumColorMode.LIGHT
        "dark" -> HeliumColorMode.DARK
        "system" -> HeliumColorMode.SYSTEM
        else -> {
          Log.w("HeliumPaywallSdk", "Invalid light/dark mode: ${args[0]}, defaulting to system")
          HeliumColorMode.SYSTEM
        }
      }
      Helium.config.lightDarkMode = mode
      Unit
    }

    18 -> {
      @Suppress("UNCHECKED_CAST")
      val args = input as Array<Any?>
      // The flag is taken from args[0], which must be a non-null Boolean.
      Helium.config.fallbackLoaded = args[0] as Boolean
      Unit
    }

    19 -> {
      // handlePurchaseResult: resolves the pending purchase continuation with the mapped status.
      @Suppress("UNCHECKED_CAST")
      val args = input as Array<Any?>
      // Only status and errorMessage are read into values. The casts on args[2] to args[4] still
      // throw if those positions hold something other than strings or null.
      val status = args[0] as String?
      val errorMessage = args[1] as String?
      args[2] as String?
      args[3] as String?
      args[4] as String?
      val continuation = synchronized(ProductCacheEntry.purchaseMutex) {
        val c = ProductCacheEntry.purchaseContinuation
        ProductCacheEntry.purchaseContinuation = null
        c
      }
      if (continuation == null) {
        Log.w("HeliumPaywallSdk", "handlePurchaseResult called with no active continuation")
      } else {
        // status must be non-null when a continuation is waiting. For example, "FAILED" with a
        // null errorMessage resolves to FailedResult("Unexpected error."), and "refunded" resolves
        // to FailedResult("Unknown status: refunded").
        val lowered = status!!.lowercase()
        val paywallBase: PaywallBase = when (lowered) {
          "purchased" -> PurchaseSucceeded
          "cancelled" -> PurchaseCancelled
          "failed" -> FailedResult(Exception(errorMessage ?: "Unexpected error."))
          "restored" -> PurchaseSucceeded
          "pending" -> PurchasePending
          else -> FailedResult(Exception("Unknown status: $lowered"))
        }
        continuation(paywallBase)
      }
      Unit
    }

    // An empty block evaluates to Unit without reading input.
    26 -> {

    }

    27 -> {

    }

    // The cast throws ClassCastException unless args[0] is a Boolean; otherwise Unit is returned.
    12, 13 -> {
      @Suppress("UNCHECKED_CAST")
      val args = input as Array<Any?>
      args[0] as Boolean
      Unit
    }

    2 -> {
      @Suppress("UNCHECKED_CAST")
      val args = input as Array<Any?>
      args[0] as String?
      args[1] as Boolean
      args[2] as String?
      Unit
    }

    11 -> {
      @Suppress("UNCHECKED_CAST")
      val args = input as Array<Any?>
      args[0] as String?
      args[1] as String?
      args[2] as List<*>?
      Unit
    }

    10 -> {
      @Suppress("UNCHECKED_CAST")
      val args = input as Array<Any?>
      args[0] as String?
      args[1] as List<*>?
      Unit
    }

    6 -> {
      // Persists the analytics anonymous id once initialized, otherwise keeps it on the identity store.
      @Suppress("UNCHECKED_CAST")
      val args = input as Array<Any?>
      val anonymousId = args[0] as String?
      val identityManager = Helium.identityStore

      if (Helium.isInitialized()) {
        val prefs = HeliumIdentityManager.shared.prefs
        if (prefs != null) {
          val editor = prefs.edit()
          // A null id removes the stored key instead of writing a value. When prefs is null,
          // nothing is stored.
          if (anonymousId != null) {
            editor.putString("heliumThirdPartyAnalyticsAnonymousId", anonymousId)
          } else {
            editor.remove("heliumThirdPartyAnalyticsAnonymousId")
          }
          // apply commits the edit asynchronously.
          editor.apply()
        }
      } else {
        // Before initialization, the id, null included, is wrapped and kept on the identity store.
        identityManager.analyticsIdentity = HeliumAnalyticsIdentity(anonymousId)
      }
      Unit
    }

    20 -> {
      val paywallViews = PaywallViewRegistry.mutableListOf

      // References whose get() is null are removed from the shared list before it is searched.
      paywallViews.removeAll { it.get() == null }

      // Picks the most recently added view with the flag set.
      paywallViews.asReversed()
        .firstOrNull { ref ->
          ref.get()?.a0 == true
        }
        ?.get()
        ?.let { paywallView ->
          PaywallViewRegistry.handler.post(PaywallViewTask(paywallView, 2))
        }
      Unit
    }

    21 -> {
      val paywallViews = PaywallViewRegistry.mutableListOf

      paywallViews.removeAll { it.get() == null }

      // Unlike arity 20, every live view with a0 set gets a task, in list order.
      paywallViews
        .mapNotNull { it.get() }
        .filter { it.a0 }
        .forEach { view ->
          PaywallViewRegistry.handler.post(PaywallViewTask(view, 1))
        }
      Unit
    }

    22 -> {
      // Maps the current download state's class name to its bridge string.
      val downloadStatus = Helium.getInstance().getDownloadStatus()
      // A status that is not a StateFlow gives null, which falls to "notDownloadedYet", as does
      // any unrecognized class name.
      val paywallData = (downloadStatus as? StateFlow<*>)?.value

      val state = when (paywallData?.javaClass?.simpleName) {
        "DownloadSuccess" -> "downloadSuccess"
        "DownloadFailure" -> "downloadFailure"
        "Downloading" -> "inProgress"
        "NotYetDownloaded" -> "notDownloadedYet"
        else -> "notDownloadedYet"
      }

      state
    }

    23 -> {
      // The current user id from the identity store is returned as the call result.
      Helium.identityStore.getUserId()
    }

    3 -> {
      // On a miss, resolves a map with an error message and null fields.
      @Suppress("UNCHECKED_CAST")
      val args = input as Array<Any?>
      val paywallInfo = args[0] as String?

      val info = Helium.getInstance().getPaywallInfo(paywallInfo)

      if (info == null) {
        mapOf<String, Any?>(
          "errorMsg" to "Invalid trigger or paywalls not ready.",
          "templateName" to null,
          "shouldShow" to null,
        )
      } else {
        // On a hit, errorMsg is null, so callers can tell a hit from a miss by errorMsg alone.
        mapOf<String, Any?>(
          "errorMsg" to null,
          "templateName" to info.paywallTemplateName,
          "shouldShow" to info.shouldShow,
        )
      }
    }

    24 -> {
      Helium.getInstance().reset()
      Unit
    }

    25 -> {
      Unit
    }

    4 -> {
      // Once initialized, a non-null id goes to the identity manager; otherwise it is kept on the identity store.
      @Suppress("UNCHECKED_CAST")
      val args = input as Array<Any?>
      val revenueCatUserId = args[0] as String?

      val identityManager = Helium.identityStore

      // After initialization, a null id is ignored and the previous rcAppUserId stays. Before
      // initialization, null is stored like any other value.
      if (Helium.isInitialized()) {
        if (revenueCatUserId != null) {
          HeliumIdentityManager.shared.rcAppUserId = revenueCatUserId
        }
      } else {
        identityManager.revenueCatAppUserId = revenueCatUserId
      }
      Unit
    }

    5 -> {
      @Suppress("UNCHECKED_CAST")
      val args = input as Array<Any?>
      // The id, null included, is handed straight to the identity store.
      val heliumPersistentId = args[0] as String?

      Helium.identityStore.setUserId(heliumPersistentId)
      Unit
    }

    // Whatever getPaywallData returns for args[0] becomes the call result.
    7 -> {
      @Suppress("UNCHECKED_CAST")
      val args = input as Array<Any?>
      val paywallInfo = args[0] as String?

      Helium.getInstance().getPaywallData(paywallInfo)
    }

    // Returns null after checking that args[0] is a String or null.
    8 -> {
      @Suppress("UNCHECKED_CAST")
      val args = input as Array<Any?>
      args[0] as String?
      null
    }

    9 -> {
      @Suppress("UNCHECKED_CAST")
      val args = input as Array<Any?>
      // The three strings are passed on in the order url, version, buildId.
      val url = args[0] as String?
      val version = args[1] as String?
      val buildId = args[2] as String?

      Helium.getInstance().setFallbackBundle(url, version, buildId)
      Unit
    }

    else -> {
      // Clears every stubbed test result.
      TestMocks.purchaseResult = null
      TestMocks.purchaseRestoreResult = null
      TestMocks.userRestoreResult = null
      Unit
    }
  }

  companion object {
    /**
     * DEFAULT uses arity 0, the event-forwarding branch.
     */
    val DEFAULT: HeliumBridgeDispatcher = HeliumBridgeDispatcher(0)
  }
}
