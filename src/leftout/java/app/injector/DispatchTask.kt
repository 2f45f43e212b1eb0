/*
 * Runs one deferred action per instance: run() picks a branch by the integer kind fixed at
 * construction and casts the untyped target and payload to whatever that branch expects. Callers
 * must pair a kind with matching objects, because a mismatched pair fails with a
 * ClassCastException at the casts in run(), not at construction. Branches share no state with each
 * other. Each reads and writes only fields of its own target or payload, sometimes under that
 * object's monitor. networkState is the single helper, used by the connectivity branch to turn the
 * active network into a numeric code, and any kind without a branch falls through to a flag fetch.
 */
package app.injector

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.StrictMode
import android.telephony.TelephonyManager
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.window.SplashScreenView

import androidx.core.view.w0_2

import app.miraren.core.Logger

import com.facebook.react.bridge.ReactMarker
import com.facebook.react.devsupport.f0_2
import com.facebook.react.runtime.ReactHostImpl
import com.google.android.gms.internal.auth.h_2
import com.google.android.material.button.MaterialButton
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.JsonObject

import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import futures.PendingMarker
import futures.PendingResult

import org.json.JSONException

import text.TextLayoutSnapshot

import async.ReactTask
import app.util4.AudioUtils
import billing.PurchaseCacheHandler
import app.util2.CacheStore
import components.DeferredProvider
import components.ValueCollector
import concurrency.ResultSetter
import concurrency.ThreadConfig
import core.CrashTracker
import app.purchases2.SessionHolder
import crash.MissingRumMessage
import crash.NdkCrashLog
import app.delegate2.TaggedDelegate
import diagnostics.DiagnosticsLogger
import diagnostics.LogLevelEnum
import diagnostics.LogSource
import app.intercom.ui3.ScreenHelpers
import events.EventListener
import events.EventPayload
import feature.FeatureRegistry
import flags.DynamicFlagProvider
import flags.EventSink
import flags.FeatureFlagManager
import flags.FetchCallback
import flags.FlagEvent
import flags.FlagProvider
import flags.StaticFlagProvider
import fonts.FontApplier
import app.loader2.FragmentCallback
import app.core4.TaggedHolder
import inject.ProvidedValue
import logging.HeaderImage
import media.LayoutTask
import media.LooperHandler
import app.tasks7.MessagingConstants
import media.StartupCallback
import app.tasks7.TaskQueue
import media.TelephonyCallbackAdapter
import network.ServiceException
import overlay.AnimatedView
import overlay.ViewState
import registry.CallbackRegistry
import requests.ExchangeRequest
import messaging.ipc.HttpResult
import session.ExchangeCallback
import session.ExchangeEvent
import http.exchange.SessionState
import session.SnapshotListener
import session.Transformer
import app.bridge2.ObjectWrapper
import state.LayoutHolder
import tasks.ScheduledTask
import variants.FlagCallback
import variants.VariantCallback
import video.VideoSurface
import views.ViewBinder

/**
 * Runnable that performs one of several deferred actions, chosen by [kind],
 * on [target] with [payload].
 */
class DispatchTask(
    val target: Any?,
    val kind: Int,
    val payload: Any?
) : Runnable {

    /**
     * Exactly one branch runs per call. Exceptions propagate to whoever runs this Runnable, except
     * in the branches that catch and log them explicitly.
     */
    override fun run() {
        when (kind) {
            KIND_CONNECTION -> {
                // Under the session monitor, the branch returns early if any element of session.a
                // has h different from the constant o, so a repeat run leaves the existing
                // elements, the timer and the channel list untouched.
                val session = target as io.intercom.android.nexus.b_2
                val config = payload as io.intercom.android.nexus.c_2
                synchronized(session) {
                    val connected = session.a.any {
                        (it as io.intercom.android.nexus.h0_2).h != io.intercom.android.nexus.h0_2.o
                    }
                    if (connected) return
                }
                val logger = session.c
                val endpoints = config.a
                // With an empty endpoint list only a warning is logged and no executor, elements
                // or timer are created, but the channel diff below still runs.
                if (endpoints.isEmpty()) {
                    logger.warn("No endpoints present")
                } else {
                    // The scheduled pool is created once and reused on later runs; it gets one
                    // thread per endpoint plus one, e.g. three endpoints give four threads.
                    if (session.f == null) {
                        session.f = Executors.newScheduledThreadPool(
                            endpoints.size + 1, io.intercom.android.nexus.a_2()
                        )
                    }
                    for (endpoint in endpoints as List<String>) {
                        logger.info("Adding socket")
                        val socket = io.intercom.android.nexus.h0_2(
                            endpoint, config.c, session.c,
                            session.f, session.d, session.e, session
                        )
                        // b() is called on each new element before it is added to session.a, so
                        // anything iterating the list only sees elements on which b() has already
                        // run.
                        socket.b()
                        session.a.add(socket)
                    }
                    session.h = config.b
                    // A value of 0 or less schedules nothing; a positive value schedules one
                    // ScheduledTask that many seconds later and keeps its handle in field g.
                    if (session.h > 0L) {
                        session.g = session.f!!.schedule(
                            ScheduledTask(28, session),
                            session.h,
                            TimeUnit.SECONDS
                        )
                    }
                }
                // The desired channel list is always the single wildcard entry.
                val channels = listOf("*")
                synchronized(session) {
                    // added is the desired channels minus session.b, and removed is session.b
                    // minus the desired ones. Example: b = ["a", "*"] gives added = [] and removed
                    // = ["a"], so only an Unsubscribe is sent.
                    val added = ArrayList(channels)
                    added.removeAll(session.b)
                    val removed = ArrayList(session.b)
                    removed.removeAll(channels)
                    if (added.isNotEmpty()) {
                        val cmd = com.google.firebase.messaging.c0_2(io.intercom.android.nexus.c0_2.Subscribe)
                        cmd.w = added
                        session.g(io.intercom.android.nexus.d_2(cmd))
                    }
                    if (removed.isNotEmpty()) {
                        val cmd = com.google.firebase.messaging.c0_2(io.intercom.android.nexus.c0_2.Unsubscribe)
                        cmd.w = removed
                        session.g(io.intercom.android.nexus.d_2(cmd))
                    }
                    // session.b is replaced with the desired list inside the same lock as the
                    // diff, so the next run compares against what was just sent.
                    session.b.clear()
                    session.b.addAll(channels)
                }
                // The session adds itself to session.e.b last, after its elements and
                // subscriptions are in place.
                session.e.b.add(session)
            }
            KIND_PROVIDER_SET -> {
                // The delegate must still be the EMPTY sentinel; a second call throws before any
                // state changes.
                val provider = target as DeferredProvider
                val value = payload as ProvidedValue?
                if (provider.delegate !== DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The handler is taken and cleared, and the delegate stored, under one lock. The
                // handler is then invoked outside that lock, so it runs without holding the
                // provider monitor.
                val pendingHandler = synchronized(provider) {
                    val handler = provider.handler
                    provider.handler = null
                    provider.delegate = value
                    handler
                }
                // The handler receives the same value that was just stored as the delegate.
                pendingHandler!!.handle(value)
            }
            KIND_VALUE_ADD -> {
                val collector = target as ValueCollector
                val providedValue = payload as ProvidedValue?
                synchronized(collector) {
                    // While values is null, the provider itself is queued in pendingProviders and
                    // get() is deferred. Once values exists, get() is called at once and its
                    // result stored. Both paths run under the collector lock.
                    if (collector.values == null) {
                        collector.pendingProviders.add(providedValue)
                    } else {
                        collector.values!!.add(providedValue!!.get())
                    }
                }
            }
            KIND_EVENT_DISPATCH -> {
                // Only the entry key is used, as the listener; the entry value is ignored.
                val entry = target as Map.Entry<*, *>
                val eventPayload = payload as EventPayload?
                (entry.key as EventListener).onEvent(eventPayload)
            }
            KIND_INIT -> {
                val context = target as Context
                val startupCallback = payload as StartupCallback
                // The audio service is stored in the static field before the callback fires, so
                // onInitialized sees AudioUtils.audioManager already assigned, possibly to null.
                AudioUtils.audioManager = context.getSystemService("audio") as AudioManager?
                startupCallback.onInitialized()
            }
            KIND_HEIGHT -> {
                val tooltip = target as MaterialButton
                val measureCallback = payload as Runnable
                val stateSet = MaterialButton.C0
                // The callback runs first. Afterwards any layout params saved in r0 are restored
                // and cleared and o0 is reset, and requestLayout then applies the result.
                measureCallback.run()
                val savedParams = tooltip.r0
                if (savedParams != null) {
                    tooltip.layoutParams = savedParams
                    tooltip.r0 = null
                    tooltip.o0 = -2.1474836E9f
                }
                tooltip.requestLayout()
            }
            KIND_THREAD -> {
                val threadConfig = target as ThreadConfig
                val action = payload as Runnable
                // Priority and the optional StrictMode policy are applied to the current thread
                // before the action runs, and neither is restored afterwards. A null policy keeps
                // the thread's existing one.
                android.os.Process.setThreadPriority(threadConfig.priority)
                val policy = threadConfig.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                action.run()
            }
            KIND_LOCAL_FUTURE -> {
                val callable = target as Callable<Any>?
                val holder = payload as TaggedHolder
                val deferred = holder.future as ResultSetter<Any>
                // The callable's result, or any Exception it throws, completes the holder's
                // future. Errors are not caught and leave the future unset while propagating out
                // of run().
                try {
                    deferred.set(callable!!.call())
                } catch (e: Exception) {
                    deferred.setException(e)
                }
            }
            KIND_TYPEFACE -> {
                (target as FontApplier).applyTypeface(payload as Typeface?)
            }
            KIND_SKIP -> {
                // The payload, possibly null, is forwarded unchanged to the dispatcher of the
                // handler's registry.
                val snapshot = target as PurchaseCacheHandler
                val snapshotPayload = payload as TextLayoutSnapshot?
                (snapshot.registry as CallbackRegistry).dispatcher.dispatch(snapshotPayload)
            }
            KIND_DELIVERY_INFO -> {
                val delegate = target as TaggedDelegate
                val event = payload as ExchangeEvent?
                val session = delegate.secondary as SessionState
                val tag = MessagingConstants.TAG
                // The event is handed to the session's event targets through CacheStore.deliver;
                // the tag value is not used.
                CacheStore.deliver(session.settings.eventTargets, event)
            }
            KIND_REQUEST_INFO -> {
                val delegate = target as TaggedDelegate
                val snapshot = payload as TextLayoutSnapshot?
                val session = delegate.secondary as SessionState
                val tag = MessagingConstants.TAG
                val settings = session.settings
                // The snapshot is stored on the settings before the listener is queued with it, so
                // code reading currentSnapshot when the listener fires sees the new value.
                settings.currentSnapshot = snapshot
                settings.eventQueue.send(25, SnapshotListener(snapshot))
            }
            KIND_REQUEST -> {
                val delegate = target as TaggedDelegate
                val callback = payload as ExchangeCallback
                synchronized(callback) { }
                val session = delegate.secondary as SessionState
                val tag = MessagingConstants.TAG
                val queue = session.settings.requestQueue
                // A ticket is built from the tracker's current request. It is enqueued together
                // with a SessionHolder that wraps the same ticket and the caller's callback.
                val ticket = queue.createTicket(queue.tracker.currentRequest as ExchangeRequest)
                queue.enqueue(ticket, 1020, SessionHolder(ticket, callback, 21))
            }
            KIND_DISMISS -> {
                // Below API 31 the fragment callback is notified and the container is ignored.
                // From API 31 the container must be a SplashScreenView, which is removed, and the
                // wrapper is ignored.
                val lifecycle = target as ObjectWrapper
                val container = payload as ViewGroup?
                if (android.os.Build.VERSION.SDK_INT < 31) {
                    (lifecycle.callback as FragmentCallback).onFragmentDetached()
                } else {
                    (container as SplashScreenView).remove()
                }
            }
            KIND_FAILURE -> {
                val listener = target as ErrorCallback
                val at = payload as HttpResult
                // Failures are reported with code 1001 and a message built from the status and the
                // extracted text, e.g. status 404 gives a message starting "ERROR - [HTTP 404] -
                // ".
                val code = at.status
                listener.onFailure(
                    HttpError(
                        1001,
                        "ERROR - [HTTP $code] - ${ScreenHelpers.extractErrorMessage(at)}"
                    )
                )
            }
            KIND_ERROR -> {
                // Only the payload view is used; the target is ignored.
                val windowPaint = payload as View
                val viewMap = w0_2.a
                val insetsCompat = androidx.core.view.p0_2.a(windowPaint)
                // When no insets are available, the view's padding stays as it was.
                if (insetsCompat != null) {
                    val systemBars = insetsCompat.a.i(519)
                    // The extra bottom space is 8dp converted to pixels and truncated, e.g. a
                    // density of 2.75 gives 22 pixels.
                    val barPadding = (windowPaint.resources.displayMetrics.density * 8.0f).toInt()
                    // The padding is replaced, not added to, so the view's previous padding is
                    // discarded. The bottom gets the inset plus the extra space.
                    windowPaint.setPadding(
                        systemBars.left,
                        systemBars.top,
                        systemBars.right,
                        systemBars.bottom + barPadding
                    )
                }
            }
            KIND_TEXTLAYOUT -> {
                val notif = target as ViewBinder
                notif.bind(payload as View?)
            }
            KIND_LAYOUTCONTENT -> {
                // Any exception from startActivity, such as an ActivityNotFoundException, is
                // logged under IntentUtils and swallowed, so the thread running this task keeps
                // going.
                val context = target as Context
                val intent = payload as Intent?
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Logger.e(
                        "IntentUtils",
                        "An error occurred whilst trying to start activity on Ui Thread",
                        e
                    )
                }
            }
            KIND_PARSETEXT -> {
                val layoutHolder = target as LayoutHolder
                val transformer = payload as Transformer
                val oldSnapshot = layoutHolder.state
                // The transformer derives the new state from the current one, and the new state is
                // stored before the LayoutTask is built from it.
                val newSnapshot = transformer.apply(oldSnapshot)
                layoutHolder.state = newSnapshot
                val task = LayoutTask(layoutHolder, newSnapshot, 1)
                val loopHandler = layoutHolder.handler as LooperHandler
                // The task is posted only while the looper thread is alive. Otherwise the state is
                // still updated, but no LayoutTask runs.
                if (loopHandler.handler.looper.thread.isAlive) {
                    loopHandler.post(task)
                }
            }
            KIND_QUEUE -> {
                val taskQueue = target as TaskQueue?
                val initCallback = payload as Context
                // Each run registers a new f0_2, built with 9 and the queue, for
                // connectivity-change broadcasts.
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                initCallback.registerReceiver(
                    f0_2(9, taskQueue),
                    filter
                )
            }
            KIND_SENDNOTIFICATION -> {
                val receiver = target as f0_2
                val receiverContext = payload as Context
                // The queue is read back from field b of the f0_2 target, the same object that
                // KIND_QUEUE passes into f0_2.
                val notifTarget = receiver.b as TaskQueue
                val connMgr = receiverContext.getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager?
                val state = networkState(connMgr)
                // A code of 5 from networkState takes the telephony path on API 31 and later;
                // every other code, and every older release, stores the code directly.
                if (android.os.Build.VERSION.SDK_INT >= 31 && state == 5) {
                    try {
                        val telephonyManager = receiverContext.getSystemService(
                            Context.TELEPHONY_SERVICE
                        ) as TelephonyManager
                        // The adapter wraps the queue and is registered on the queue's executor,
                        // then unregistered right after registration returns.
                        val callback = TelephonyCallbackAdapter(notifTarget)
                        telephonyManager.registerTelephonyCallback(
                            notifTarget.executor as Executor,
                            callback
                        )
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        // If the telephony calls throw, the queue falls back to code 5, the value
                        // networkState already gave.
                        notifTarget.setNetworkType(5)
                    }
                } else {
                    notifTarget.setNetworkType(state)
                }
            }
            KIND_CONTENT -> {
                val pendingResult = target as PendingResult
                val future = payload as ListenableFuture<*>?
                if (pendingResult.value is PendingMarker) {
                    future!!.cancel(false)
                }
            }
            KIND_CALLBACK -> {
                val surface = target as VideoSurface
                val texture = payload as SurfaceTexture
                // The old texture and surface are captured first. Listeners are then switched to
                // the new Surface, and only after that are the old ones released, so no listener
                // holds a released surface. Either old value may be null, and a null one is
                // skipped.
                val oldTexture = surface.surfaceTexture
                val oldSurface = surface.surface
                val newSurface = Surface(texture)
                surface.surfaceTexture = texture
                surface.surface = newSurface
                val listeners = surface.listeners as CopyOnWriteArrayList<SessionState>
                for (listener in listeners) {
                    listener.settings.setSurface(newSurface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }
            KIND_REGISTER -> {
                val state = target as ViewState
                val callbackView = payload as AnimatedView
                (callbackView.parent as? ViewGroup)?.removeView(callbackView)
                state.overlayView = null
                ReactMarker.removeListener(state.markerListener)
            }
            KIND_POSTION -> {
                val trackerState = target as CrashTracker
                // Nothing happens unless a crash is pending.
                val aliasResolver = payload as FeatureRegistry?
                val crashInfo = trackerState.pendingCrash as NdkCrashLog?
                if (crashInfo != null) {
                    // The message is formatted with Locale.US, so it does not depend on the device
                    // locale, and a null signal name appears as "null". Whatever path follows, the
                    // pending crash and last event are cleared at the end, so each crash is
                    // handled once.
                    val viewEvent = trackerState.lastEvent as JsonObject?
                    val signal = crashInfo.signalName as String?
                    val crashMessage = java.lang.String.format(
                        Locale.US,
                        "NDK crash detected with signal: %s",
                        signal
                    )
                    // Without a last view event the crash is dropped without any log.
                    if (viewEvent != null) {
                        // The registry is dereferenced only here, so a null registry is tolerated
                        // as long as no view event is stored.
                        val rum = aliasResolver!!.getFeature("rum")
                        if (rum != null) {
                            rum.sendEvent(
                                mapOf(
                                    "type" to "ndk_crash",
                                    "sourceType" to trackerState.sourceType as String?,
                                    "timestamp" to crashInfo.timestamp,
                                    "timeSinceAppStartMs" to crashInfo.timeSinceAppStartMs,
                                    "signalName" to signal,
                                    "stacktrace" to crashInfo.stacktrace,
                                    "message" to crashMessage,
                                    "lastViewEvent" to viewEvent
                                )
                            )
                        } else {
                            // When no "rum" feature is registered, an informational message is
                            // logged and the crash event is not sent.
                            HeaderImage.log(
                                trackerState.internalLogger as DiagnosticsLogger, LogLevelEnum.INFO, LogSource.USER,
                                MissingRumMessage.INSTANCE, null, false, null, 56
                            )
                        }
                    }
                    trackerState.lastEvent = null
                    trackerState.pendingCrash = null
                }
            }
            KIND_LAYOUT -> {
                // Both values, either possibly null, are passed straight to the static P.
                ReactHostImpl.P(target as ReactHostImpl?, payload as ReactTask?)
            }
            KIND_KEYCHANGE -> {
                val flagManager = target as FeatureFlagManager
                val flagEvent = payload as FlagEvent
                try {
                    // The event is recorded and a success line logged. ServiceException and
                    // IOException are matched before JSONException and the generic Exception, so
                    // each gets its own message. None is rethrown.
                    flagManager.recordFirstTimeEvent(flagEvent)
                    h_2.f0(
                        "MixpanelAPI.FeatureFlagManager",
                        "First-time event recorded successfully: " + flagEvent.eventName()
                    )
                } catch (e: ServiceException) {
                    h_2.i0(
                        "MixpanelAPI.FeatureFlagManager",
                        "Recording API failed for event " + flagEvent.eventName() +
                                " - Service unavailable: " + e.message +
                                ". Event tracked locally but server may not be notified.",
                        e
                    )
                } catch (e: IOException) {
                    h_2.i0(
                        "MixpanelAPI.FeatureFlagManager",
                        "Recording API failed for event " + flagEvent.eventName() +
                                " - Network error: " + e.message +
                                ". Event tracked locally but server may not be notified.",
                        e
                    )
                } catch (e: JSONException) {
                    h_2.w(
                        "MixpanelAPI.FeatureFlagManager",
                        "Recording API failed for event " + flagEvent.eventName() +
                                " - Invalid request data: " + e.message +
                                ". This may indicate a bug.",
                        e
                    )
                } catch (e: Exception) {
                    h_2.w(
                        "MixpanelAPI.FeatureFlagManager",
                        "Recording API failed for event " + flagEvent.eventName() +
                                " - Unexpected error: " + e.javaClass.name +
                                ": " + e.message,
                        e
                    )
                }
            }
            // The payload, possibly null, is passed to the sink unchanged.
            KIND_FEATURES -> {
                (target as EventSink).accept(payload)
            }
            KIND_FLAGS -> {
                val flagManager = target as FeatureFlagManager
                val flagCallback = payload as VariantCallback?
                if (flagManager.cachedFlags != null &&
                    ((flagManager.config.provider as FlagProvider) !is StaticFlagProvider || flagManager.lastFetchTime <= 0L) &&
                    flagManager.isServable()
                ) {
                    // A dynamic provider with a recorded fetch also starts a fetch without a
                    // callback. Example: lastFetchTime 1000 triggers fetchFlags(null), and the
                    // cached snapshot is still delivered immediately.
                    if ((flagManager.config.provider as FlagProvider) is DynamicFlagProvider && flagManager.lastFetchTime > 0L) {
                        flagManager.fetchFlags(null)
                    }
                    FeatureFlagManager.deliver(flagCallback, flagManager.snapshotVariants())
                } else {
                    h_2.H(
                        "MixpanelAPI.FeatureFlagManager",
                        "Flags not yet servable, attempting fetch for getAllVariants..."
                    )
                    // The caller's callback is wrapped with the manager in a FetchCallback and
                    // passed to the fetch, instead of being answered from the cache.
                    flagManager.fetchFlags(FetchCallback(flagManager, flagCallback))
                }
            }
            else -> {
                (target as FeatureFlagManager).fetchFlags(payload as FlagCallback?)
            }
        }
    }

    /** Maps the active network to a network type code; 0 when it cannot be determined. */
    private fun networkState(connectivityManager: ConnectivityManager?): Int {
        // A missing ConnectivityManager, or a SecurityException when reading the active network,
        // gives 0.
        if (connectivityManager == null) return 0
        val networkInfo: NetworkInfo? = try {
            connectivityManager.activeNetworkInfo
        } catch (e: SecurityException) {
            return 0
        }
        // No active network, or one that is not connected, gives 1.
        if (networkInfo == null || !networkInfo.isConnected) return 1
        // Types 0, 4 and 5 are mapped by subtype, e.g. subtype 13 gives 5 and subtypes 1 and 2
        // give 3. Type 1 gives 2, type 6 gives 5, type 9 gives 7, and any other type gives 8.
        when (networkInfo.type) {
            0, 4, 5 -> {
                return when (networkInfo.subtype) {
                    13 -> 5
                    12, 14, 15, 17 -> 4
                    18 -> 2
                    // Subtype 20 gives 9 only on API 29 and later, and 0 before that.
                    20 -> if (android.os.Build.VERSION.SDK_INT >= 29) 9 else 0
                    1, 2 -> 3
                    // Subtypes not listed, including 0, give 6.
                    3, 4, 5, 6, 7, 8, 9, 10, 11 -> 4
                    else -> 6
                }
            }
            1 -> return 2
            6 -> return 5
            9 -> return 7
            else -> return 8
        }
    }

    /**
     * The constants are private, so callers pass the raw integers. Renumbering any constant
     * changes which branch existing callers reach.
     */
    companion object {
        private const val KIND_CONNECTION = 0
        private const val KIND_PROVIDER_SET = 1
        private const val KIND_VALUE_ADD = 2
        private const val KIND_EVENT_DISPATCH = 3
        private const val KIND_INIT = 4
        private const val KIND_HEIGHT = 5
        private const val KIND_THREAD = 6
        private const val KIND_LOCAL_FUTURE = 7
        private const val KIND_TYPEFACE = 8
        private const val KIND_SKIP = 9
        private const val KIND_DELIVERY_INFO = 10
        private const val KIND_REQUEST_INFO = 11
        private const val KIND_REQUEST = 12
        private const val KIND_DISMISS = 13
        private const val KIND_FAILURE = 14
        private const val KIND_ERROR = 15
        private const val KIND_TEXTLAYOUT = 16
        private const val KIND_LAYOUTCONTENT = 17
        private const val KIND_PARSETEXT = 18
        private const val KIND_QUEUE = 19
        private const val KIND_SENDNOTIFICATION = 20
        private const val KIND_CONTENT = 21
        private const val KIND_CALLBACK = 22
        private const val KIND_REGISTER = 23
        private const val KIND_POSTION = 24
        private const val KIND_LAYOUT = 25
        private const val KIND_KEYCHANGE = 26
        private const val KIND_FEATURES = 27
        private const val KIND_FLAGS = 28
    }
}
