/*
 * Packs many unrelated one-argument callbacks into one Function1 whose behaviour is picked by an
 * integer case, with the captured target and argument holding whatever state that case needs.
 * Callers build it with a case number, either directly or through the secondary constructors that
 * fix the case and the argument order, then hand it to an API that expects a callback. When
 * called, invoke casts p1, target and argument to the types that case expects and acts on them.
 * Most cases return Unit, while 15, 20 and 24 return values. The purchase-related cases share
 * logByCategory for level-gated logging.
 */
package app.purchases

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import billing.FlowParams
import billing.StoreClient
import bridge.OfferingResultCallback
import bridge.PlacementOfferingCallback
import bridge.PurchaseResultHandler
import bridgecore.OfferingMapTask
import bridgecore.PromiseCallback
import bridgeutil.BridgeDefaults
import com.android.billingclient.api.Purchase
import com.facebook.react.bridge.Promise
import com.segment.analytics.kotlin.core.Settings
import composition.ContentLambda
import conversion.MapConverter
import coroutines.ActiveTask
import coroutines.ResumableContinuation
import coroutines.TaskLauncher
import coroutines.TaskScope
import counters.PendingCounter
import encoding.ValueEncoder
import events.EventBatch
import events.EventType
import events.EventWriter
import filters.EntryFilter
import formatting.LogPrefix
import frames.FrameCallbackHandle
import identifiers.DeviceIdentifiersCollector
import identity.AnonymousIdReceiver
import interop.DispatchState
import interop.TouchInteropFilter
import java.util.Date
import java.util.UUID
import kotlin.jvm.internal.Lambda
import lambdas.CategoryMessage
import lambdas.SessionFactory
import layout.PlaceableItem
import layout.PlacingScope
import logging.LogCategory
import logging.LogSettings
import logging.LogSupport
import models.PurchaseKind
import models.PurchaseRequest
import models.PurchaseTransaction
import naming.ResultNames
import nodes.Coordinates
import nodes.LayerNode
import placement.PlacementContext
import platform.ChoreographerHost
import platform.CompositionWrapper
import platform.ContentBlock
import platform.FrameCallbackRegistry
import platform.InputHost
import platform.InputSession
import platform.TextInputBridge
import platform.ViewOwners
import plugins.AnalyticsPlugin
import plugins.SettingsUpdateKind
import popup.PlacementProvider
import popup.PopupDisposable
import popup.PopupWindowView
import predicates.FilterPredicate
import promises.PromiseHolder
import purchasing.BillingException
import purchasing.BillingResultMessage
import purchasing.PurchaseFlowHandler
import queries.PurchasesQueryTask
import queries.QueryRequest
import results.PurchaseResult
import runtime.EffectContext
import sequenceutil.SequenceTransforms
import sources.AnonymousIdSource
import storage.PreferenceStore
import store.LogSeverity
import store.OfferingEntry
import store.OfferingsSet
import store.ProductKind
import store.StoreError
import store.StoreErrorCode
import tasks.RunnableLambda
import textinput.ConnectionRef
import touch.TouchDispatchTracker
import ui.BoundsReceiver
import ui.WeakEntry

/**
 * Single-argument callbacks sharing one class; [caseId] selects the behaviour,
 * [target] and [argument] are the captured values.
 */
class BillingCallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val caseId: Int,
    @JvmField val argument: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Builds case 4. The preference store becomes the target and the receiver becomes the
     * argument; the source parameter is accepted but not kept.
     */
    constructor(
        @Suppress("UNUSED_PARAMETER") source: AnonymousIdSource,
        store: PreferenceStore,
        receiver: AnonymousIdReceiver,
    ) : this(store, 4, receiver)

    /**
     * Builds case 12. The token is kept as the argument so invoke can compare it against every
     * purchase it later receives.
     */
    constructor(purchaseToken: String, callback: Function1<*, *>) : this(callback, 12, purchaseToken)

    /**
     * Builds case 11. The already-fetched purchases are kept so the list received later can be
     * appended to them.
     */
    constructor(purchases: List<*>, callback: Function1<*, *>) : this(callback, 11, purchases)

    /**
     * Builds case 5, keeping the filter to apply to the sequence received later.
     */
    constructor(callback: Function1<*, *>, filter: EntryFilter) : this(callback, 5, filter)

    /**
     * Builds case 2, keeping the collector whose pending counter is decremented after the callback
     * runs.
     */
    constructor(callback: Function1<*, *>, collector: DeviceIdentifiersCollector) : this(callback, 2, collector)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each branch assumes the constructor stored the types that case expects, and a mismatch
        // throws ClassCastException only when the callback runs. Any caseId without its own
        // branch, including values above 28, runs the analytics-settings branch.
        return when (caseId) {
            0 -> {
                p1 as Throwable?
                val holder = target as CurrentJobHolder
                val task = argument as ActiveTask
                synchronized(holder.lock) {
                    // Clearing only when the holder still points at this task stops a newer job,
                    // started after this one, from being wiped out when the older one completes.
                    if (holder.current === task) {
                        holder.current = null
                    }
                }
                Unit
            }
            1 -> {
                val deviceIdentifiers = p1 as Map<String, String>
                (target as DeviceIdentifiersCollector).storeIdentifiers(argument as String, deviceIdentifiers)
                Unit
            }
            2 -> {
                val deviceIdentifiers = p1 as Map<String, String>
                (target as (Map<String, String>) -> Any?).invoke(deviceIdentifiers)

                // After the identifiers reach the callback, one pending request is counted off, so
                // a count of 3 becomes 2. The count is read under the counter's lock and the
                // result is written back through updateCount.
                val counter = (argument as DeviceIdentifiersCollector).pendingCounter as PendingCounter
                val current: Int
                synchronized(counter) {
                    current = counter.count
                }
                counter.updateCount(current - 1)
                Unit
            }
            3 -> {
                val event = p1 as MotionEvent
                val filter = argument as TouchInteropFilter
                // Only the ACTION_DOWN result sets the dispatch state for a gesture. Later events
                // are still forwarded to the filter but leave the state unchanged.
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    (target as TouchDispatchTracker).dispatchState =
                        if (filter.onTouchEvent(event)) DispatchState.Dispatching else DispatchState.NotDispatching
                } else {
                    filter.onTouchEvent(event)
                }
                Unit
            }
            4 -> {
                val anonymousId = p1 as UUID?
                val receiver = argument as AnonymousIdReceiver
                // A null id means none was stored yet. A fresh random UUID is then saved under
                // "anonymous_id_key" before it is handed over, so later reads find the same value.
                // Either way the receiver gets exactly one id.
                if (anonymousId == null) {
                    val store = target as PreferenceStore
                    val newAnonymousId = UUID.randomUUID()
                    store.put("anonymous_id_key", newAnonymousId, null, ValueEncoder(17))
                    receiver.receive(newAnonymousId)
                } else {
                    receiver.receive(anonymousId)
                }
                Unit
            }
            5 -> {
                val sequence = p1 as Sequence<Any?>
                val callback = target as (Sequence<Any?>) -> Any?
                val filter = argument as EntryFilter
                // The callback gets the sequence produced by SequenceTransforms.apply with a
                // predicate built from the captured filter, not the raw sequence.
                callback.invoke(SequenceTransforms.apply(sequence, FilterPredicate(filter, 1)))
                Unit
            }
            6 -> {
                (p1 as PlacingScope).placeLayered(target as PlaceableItem, 0, 0, (argument as LayerNode).layerBlock)
                Unit
            }
            7 -> {
                val token = p1 as String
                (target as PurchaseFlowHandler).tokenConsumer.accept(token, (argument as PurchaseTransaction).tokenDetail)
                Unit
            }
            8 -> {
                // Pairs the received product kind with the captured Purchase to build the value
                // passed to the callback; the remaining arguments are null.
                val type = p1 as ProductKind
                (target as (Any?) -> Any?).invoke(
                    com.bumptech.glide.d_2.h0(argument as Purchase, type, null, null, null, null)
                )
                Unit
            }
            9 -> {
                val client = p1 as StoreClient
                // A response code of 0 is treated as success and gives null here. Any other result
                // is logged as GOOGLE_ERROR, which logByCategory emits at error level regardless
                // of the configured severity.
                val errorResult = client.launchFlow(target as Activity, argument as FlowParams)
                    .takeIf { it.responseCode != 0 }

                if (errorResult != null) {
                    val category = LogCategory.GOOGLE_ERROR
                    val message = BillingResultMessage(category, errorResult, 0)
                    // The message is wrapped in a lambda so its text is built only if
                    // logByCategory actually logs it.
                    logByCategory(category) { message.invoke() as String }
                }
                Unit
            }
            10 -> {
                p1 as PurchaseTransaction
                val category = LogCategory.PURCHASE
                // Logs the request at PURCHASE level, which means debug, and then reports false to
                // the callback.
                val message = CategoryMessage(category, 8, argument as PurchaseRequest)
                logByCategory(category) { message.invoke() as String }

                (target as (Boolean) -> Any?).invoke(false)
                Unit
            }
            11 -> {
                val inAppPurchasesList = p1 as List<Any?>
                (target as (List<Any?>) -> Any?).invoke((argument as List<Any?>) + inAppPurchasesList)
                Unit
            }
            12 -> {
                val purchases = p1 as Map<*, *>
                val callback = target as (Boolean) -> Any?
                val purchaseToken = argument as String
                // Reports true if any returned transaction carries the captured token, and an
                // empty map gives false. Every value must be a PurchaseTransaction or the cast
                // throws.
                callback.invoke(
                    purchases.values.any { (it as PurchaseTransaction).purchaseToken == purchaseToken }
                )
                Unit
            }
            13 -> {
                val coordinates = p1 as Coordinates
                (target as BoundsReceiver).accept(coordinates.relativeTo(argument as Coordinates))
                Unit
            }
            14 -> {
                p1 as Int?
                val userId = argument as String
                val severity = LogSeverity.DEBUG
                val sink = LogSupport.sink
                // The message is written only when the configured severity is at or below DEBUG.
                // The continuation is resumed either way, so the waiting caller never depends on
                // the log level.
                if (LogSettings.severity <= severity) {
                    sink.debug(
                        LogPrefix.appendLevel(severity, StringBuilder("[Purchases] - ")),
                        "Block store: User ID: $userId stored in Block store.",
                    )
                }
                LogSupport.resumeSafely(target as ResumableContinuation, Unit)
                Unit
            }
            15 -> {
                p1 as TaskScope
                val host = target as InputHost
                val bridge = argument as TextInputBridge
                // Returns the new session instead of Unit, built from the captured host and a
                // factory wrapping the bridge.
                InputSession(host, SessionFactory(17, bridge))
            }
            16 -> {
                p1 as Throwable?
                val session = target as InputSession
                // Under the session lock, the session is first marked disposed. Each connection
                // still reachable through its weak entry is then closed and nulled, and entries
                // whose reference was already cleared are skipped. Because the connection is
                // nulled after closing, a second pass would not close it again.
                synchronized(session.lock) {
                    session.disposed = true
                    val connections = session.connections
                    val items = connections.items
                    val size = connections.size
                    for (index in 0 until size) {
                        val ref = (items[index] as WeakEntry).get() as ConnectionRef?
                        if (ref != null) {
                            val connection = ref.connection
                            if (connection != null) {
                                ref.close(connection)
                                ref.connection = null
                            }
                        }
                    }
                    session.connections.clear()
                }
                // After the lock is released, the bridge drops its current session and resets its
                // pending requests.
                val inputState = (argument as TextInputBridge).inputState
                inputState.currentSession.set(null)
                inputState.requests.reset()
                Unit
            }
            17 -> {
                p1 as Throwable?
                val registry = target as FrameCallbackRegistry
                val callback = argument as FrameCallbackHandle
                // When the waiting job completes or is cancelled, its frame callback is removed
                // from the registry while the registry's lock is held.
                synchronized(registry.lock) {
                    registry.callbacks.remove(callback)
                }
                Unit
            }
            18 -> {
                p1 as Throwable?
                (target as ChoreographerHost).choreographer.removeFrameCallback(argument as FrameCallbackHandle)
                Unit
            }
            19 -> {
                val owners = p1 as ViewOwners
                val content = argument as Function2<Any?, Any?, Any?>
                val wrapper = target as CompositionWrapper
                // A disposed wrapper ignores new owners entirely.
                if (!wrapper.disposed) {
                    val view = owners.view
                    val lifecycle = owners.lifecycleOwner.lifecycle
                    wrapper.content = content
                    // On the first call the content is only stored and the observer attached,
                    // posting to the view's thread when called from another thread; nothing is
                    // applied in this branch. Later calls apply the content at once if the
                    // lifecycle has reached CREATED, and otherwise they only store it.
                    if (wrapper.lifecycle == null) {
                        // The lifecycle observer must be added on the view's thread.
                        if (Looper.myLooper() != view.handler.looper) {
                            view.post(RunnableLambda(wrapper, 13, lifecycle))
                        } else {
                            wrapper.lifecycle = lifecycle
                            lifecycle.addObserver(wrapper)
                        }
                    } else if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        wrapper.original.applyContent(
                            ContentLambda(ContentBlock(wrapper, owners, content, 1), true, -1723985096)
                        )
                    }
                }
                Unit
            }
            20 -> {
                p1 as EffectContext
                val popup = target as PopupWindowView
                popup.setPositionProvider(argument as PlacementProvider)
                popup.updatePosition()
                // Returns a fresh disposable after the popup has been repositioned with the new
                // provider.
                PopupDisposable()
            }
            21 -> {
                val batch = p1 as EventBatch
                (target as EventWriter).write(batch, argument, EventType.TELEMETRY)
                Unit
            }
            22 -> {
                val client = p1 as StoreClient
                val task = target as PurchasesQueryTask
                val productKind = (task.request as QueryRequest).productKind
                // Kinds other than INAPP and SUBS map to null, which then defaults to "inapp" in
                // the query below.
                val productType = when (productKind) {
                    ProductKind.INAPP -> "inapp"
                    ProductKind.SUBS -> "subs"
                    else -> null
                }

                // A BillingException is turned into a StoreProblemError and passed to onError. Its
                // message joins the exception's message and its cause's message, giving for
                // example "timeout: null" when there is no cause.
                try {
                    PurchasesQueryTask.queryProducts(
                        task,
                        client,
                        productType ?: "inapp",
                        argument as Set<String>,
                        io.invertase.miraren.f_2(15, task),
                    )
                } catch (e: BillingException) {
                    (task.onError as (StoreError) -> Any?).invoke(
                        StoreError(
                            StoreErrorCode.StoreProblemError,
                            "${e.message}: ${e.cause?.message}",
                        )
                    )
                }
                Unit
            }
            23 -> {
                val unconsumedInApps = p1 as Map<Any?, Any?>
                val task = target as PurchasesQueryTask
                // When keys collide, the entries from unconsumedInApps replace the captured ones.
                val received = (argument as Map<Any?, Any?>) + unconsumedInApps
                (task.onReceived as (Map<Any?, Any?>) -> Any?).invoke(received)
                Unit
            }
            24 -> {
                // Works as a filter-map: it returns the captured argument when the predicate
                // accepts p1, and null otherwise.
                if ((target as (Any?) -> Boolean).invoke(p1)) argument else null
            }
            25 -> {
                val offerings = p1 as OfferingsSet
                val callback = argument as PlacementOfferingCallback
                val placementId = target as String

                // Suppose offeringIdsByPlacement is {"home": "o1"} and the fallback is "o2". Then
                // "home" resolves to o1 and "settings" falls back to o2. If "home" pointed at an
                // id with no offering, the result would be null. Without placements data the
                // result is always null.
                val placements = offerings.placements
                val offering: OfferingEntry? = if (placements != null) {
                    val offeringIds = placements.offeringIdsByPlacement
                    val placementOffering = offeringIds[placementId]?.let { offerings.offeringById(it) }
                    val fallbackOffering = placements.fallbackOfferingId?.let { offerings.offeringById(it) }
                    val hasPlacement = offeringIds.containsKey(placementId)
                    // A listed placement without a resolvable offering does not fall back.
                    val resolved = placementOffering ?: if (hasPlacement) null else fallbackOffering
                    resolved?.let { PlacementContext.withPlacement(it, placementId, offerings.targeting) }
                } else {
                    null
                }

                // A resolved offering is mapped by a task started in the bridge scope, and the
                // result is delivered through the result callback. Otherwise the promise resolves
                // immediately with null.
                if (offering != null) {
                    val resultCallback = OfferingResultCallback(callback, 1)
                    TaskLauncher.start(
                        BridgeDefaults.scope,
                        null,
                        null,
                        OfferingMapTask(resultCallback, offering, null, 6),
                        3,
                    )
                } else {
                    ((callback as PromiseCallback).promise as Promise).resolve(null)
                }
                Unit
            }
            26 -> {
                val customerInfo = p1 as Map<*, *>
                val handler = target as PurchaseResultHandler
                val transaction = argument as PurchaseTransaction
                // productIds must not be empty, because both indexing and first() throw on an
                // empty list.
                val productIdentifier = transaction.productIds[0]
                val transactionId = transaction.transactionId
                val purchaseTime = transaction.purchaseTime
                val purchaseToken = transaction.purchaseToken
                // Amazon purchases carry no transaction id; their token stands in for it.
                val transactionIdentifier = transactionId
                    ?: if (transaction.purchaseKind == PurchaseKind.AMAZON_PURCHASE) purchaseToken else null

                // The purchase time is exposed twice, as raw milliseconds and as a date formatted
                // by BridgeDefaults.
                val result = mapOf(
                    "productIdentifier" to productIdentifier,
                    "customerInfo" to customerInfo,
                    "transaction" to mapOf(
                        "transactionIdentifier" to transactionIdentifier,
                        "productIdentifier" to transaction.productIds.first(),
                        "purchaseDateMillis" to purchaseTime,
                        "purchaseDate" to BridgeDefaults.formatDate(Date(purchaseTime)),
                        "purchaseToken" to purchaseToken,
                        "originalJson" to transaction.originalJson.toString(),
                        "signature" to transaction.signature,
                    ),
                )
                ((handler as PromiseHolder).promise as Promise).resolve(MapConverter.toWritableMap(result))
                Unit
            }
            27 -> {
                val customerInfo = p1 as Map<*, *>
                val handler = target as PurchaseResultHandler
                // Only the result's description and the customer info are resolved; no transaction
                // details are included.
                val resultName = ResultNames.describe(argument as PurchaseResult)
                val result = mutableMapOf(
                    "result" to resultName,
                    "customerInfo" to customerInfo,
                )
                ((handler as PromiseHolder).promise as Promise).resolve(MapConverter.toWritableMap(result))
                Unit
            }
            28 -> {
                val map = p1 as MutableMap<String, Any?>
                // Fills in the caller's map in place and returns nothing, so the caller keeps
                // ownership of the map.
                map["error"] = (target as Exception).toString()
                map["writekey"] = argument as String
                map["message"] = "Error retrieving settings"
                Unit
            }
            else -> {
                (p1 as AnalyticsPlugin).applySettings(target as Settings, argument as SettingsUpdateKind)
                Unit
            }
        }
    }

    /**
     * Maps each category to a log level and writes through the shared sink with a "[Purchases] - "
     * prefix once the configured severity allows it. Error categories skip the severity check and
     * the prefix entirely. Categories not listed drop the message. The message lambda runs only
     * when something is actually written.
     */
    private fun logByCategory(category: LogCategory, message: () -> String) {
        when (category) {
            LogCategory.DEBUG, LogCategory.PURCHASE, LogCategory.RC_SUCCESS, LogCategory.USER -> {
                val severity = LogSeverity.DEBUG
                val sink = LogSupport.sink
                if (LogSettings.severity <= severity) {
                    sink.debug(LogPrefix.appendLevel(severity, StringBuilder("[Purchases] - ")), message())
                }
            }
            LogCategory.GOOGLE_WARNING, LogCategory.WARNING,
            LogCategory.AMAZON_WARNING, LogCategory.GALAXY_WARNING -> {
                val severity = LogSeverity.WARN
                val sink = LogSupport.sink
                if (LogSettings.severity <= severity) {
                    sink.warn(LogPrefix.appendLevel(severity, StringBuilder("[Purchases] - ")), message())
                }
            }
            LogCategory.INFO, LogCategory.RC_PURCHASE_SUCCESS -> {
                val severity = LogSeverity.INFO
                val sink = LogSupport.sink
                if (LogSettings.severity <= severity) {
                    sink.info(LogPrefix.appendLevel(severity, StringBuilder("[Purchases] - ")), message())
                }
            }
            LogCategory.GOOGLE_ERROR, LogCategory.RC_ERROR,
            LogCategory.AMAZON_ERROR, LogCategory.GALAXY_ERROR -> {
                // Errors are always written, with no throwable attached.
                LogSupport.sink.error(message(), null)
            }
            else -> {}
        }
    }
}
