/*
 * Packs many small, unrelated jobs into one Runnable. Each instance holds an owner, an integer
 * kind and a payload; run() casts owner and payload to the types that kind expects and does that
 * one job. Kind 0 posts a new kind 1 task to the routing listener's handler, so the device
 * comparison moves from the caller's thread onto that handler. Kind 26 hands off to sendEvent, and
 * kind 3 writes its log lines through logPurchases. Any kind outside 0 to 28 treats owner as a
 * command and payload as the queue that owns it.
 */
package app.dispatch6

import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioRouting
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import android.os.RemoteException
import android.os.ResultReceiver
import android.util.Log
import android.util.LongSparseArray
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import attributes.AttributeKeys
import attributes.ConsentKeys
import attributes.FlagKeys
import billing.BillingResponse
import binding.LifecycleBinder
import app.purchases.BillingCallbackDispatcher
import captions.CaptionGroup
import checks.Checks
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.android.gms.internal.auth.h_2
import com.google.common.util.concurrent.ListenableFuture
import com.reactnativegooglesignin.RNGoogleSigninModule
import commands.CommandQueue
import constraints.ListenerHost
import controllers.ListenerEntry
import delegates.DelegateListener
import delegation.DelegateEvent
import descriptions.BillingDescriptions
import diagnostics.DiagnosticsEvent
import emitter.PendingEvent
import emitter.ReactContextHolder
import encoding.MapEncoding
import errors.StoreErrors
import featuremessages.FeatureMessages
import fragments.EntryOperation
import fragments.ViewEntry
import fragments.ViewRegistry
import futures.FutureHolder
import futures.PendingResult
import futures.ResultHandle
import holders.SinkHolder
import app.core3.TaggedDelegate
import io.invertase.firebase.analytics.NativeRNFBTurboAnalytics
import io.invertase.notifee.c_2
import io.invertase.notifee.d_2
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import jobs.JobDispatcher
import jobs.Provider
import loading.LoadRequest
import loggercalls.SdkLoggerCalls
import logs.AppInfo
import logs.LogCategory
import logs.LogConfig
import logs.LogHolder
import media.AudioSettings
import media.MetadataInfo
import media.TrackFormat
import media.TrackGroups
import app.tasks7.LogUtil
import messages.MessageFactory
import app.util2.CacheStore
import playback.RoutingListener
import events.Priority
import purchases.BillingBridge
import purchases.ErrorRunnable
import purchases.LazyMessage
import purchases.MessageSupplier
import records.EventRecord
import results.CancelledTask
import results.ResultFuture
import sdk.FeatureKeys
import sdk.SdkCore
import sdk.SdkCoreImpl
import sdklog.SdkLogLevel
import sdklog.SdkLogTarget
import session.BinderHandle
import session.Media1Session
import session.MediaService
import session.PlayerState
import app.dispatch7.ResultBox
import session.ServiceBridge
import session.ServiceCommand
import session.SessionCallback
import sessioncompat.SessionCompat
import sparse.SparseOwner
import store.StoreError
import store.StoreErrorCode
import store.StoreLogLevel
import strictmode.PolicyViolation
import strings.StringFormats
import tasks.TaskHandle
import text.LogPrefix
import tracking.ViewTracker
import uploads.JobHost
import web.ScriptRequest

/** Runs one of several small tasks, chosen by [kind], on [owner] with [payload]. */
class DispatchTask(
    @JvmField val owner: Any?,
    @JvmField val kind: Int,
    @JvmField val payload: Any?
) : Runnable {

    // The command argument is not kept; this form always runs kind 19.
    constructor(service: MediaService, command: ServiceCommand, task: Runnable) : this(service, 19, task)

    // The identity argument is not kept; this form always runs kind 11.
    constructor(identity: TaggedDelegate, application: Application, callback: BillingCallbackDispatcher) :
        this(application, 11, callback)

    // The int argument is ignored; this form always runs kind 27.
    constructor(holder: FutureHolder, ignoredKind: Int, future: ListenableFuture<*>) : this(holder, 27, future)

    /**
     * Delivers a React Native event to JavaScript, or keeps it in holder.pending for later. If
     * pendingByKey has no entry under the event name, the event is queued at once and nothing is
     * emitted. Otherwise a ReactContext is chosen and the event is emitted under its name with an
     * rnfb_ prefix, then the method returns. If the holder is inactive, no context has an active
     * instance, or emit throws, control reaches the final block, which queues the event.
     */
    private fun sendEvent() {
        val holder = owner as ReactContextHolder
        val event = payload as PendingEvent
        // In this method, every read or write of pending, active, suppressed and the three context
        // references happens while holding this same lock.
        synchronized(holder.pendingByKey) {
            if (!holder.pendingByKey.containsKey(event.name)) {
                holder.pending.add(event)
                return
            }
        }
        // The labelled block lets the inactive checks skip emitting with return@emit while still
        // reaching the queueing step after the block.
        run emit@{
            // The primary context is preferred and the secondary is the fallback. The lock is
            // released before resolveContext runs on the chosen context.
            val context = synchronized(holder.pendingByKey) {
                if (!holder.active) return@emit
                (holder.primaryRef.get() as ReactContext?) ?: (holder.secondaryRef.get() as ReactContext?)
            }
            var target = ReactContextHolder.resolveContext(context)
            // active is checked again because the holder may have been deactivated while the lock
            // was released.
            synchronized(holder.pendingByKey) {
                if (!holder.active) return@emit
                holder.attach(target)
                val primary = holder.primaryRef.get() as ReactContext?
                val secondary = holder.secondaryRef.get() as ReactContext?
                val tertiary = holder.tertiaryRef.get() as ReactContext?
                if (secondary != null) {
                    // A non-null secondary context always wins over the resolved one.
                    target = secondary
                } else if (target != null) {
                    // With no primary, or when the resolved context is the primary itself, the
                    // resolved context is kept. In the second case the holder is also detached and
                    // suppressed is cleared.
                    if (primary == null || primary === target) {
                        if (primary === target) {
                            holder.detach()
                            holder.suppressed = false
                        }
                    } else if (tertiary != null && tertiary === target || holder.suppressed) {
                        // The resolved context differs from a non-null primary. If it is the
                        // tertiary reference, or suppression is on, the primary is used instead;
                        // otherwise the resolved context stays.
                        target = primary
                    }
                } else {
                    // Resolution gave null and there is no secondary, so the primary is the last
                    // candidate, and it may itself be null.
                    target = primary
                }
            }
            val receiver = target
            // Only a context with an active React instance can emit; otherwise the event is queued
            // below. For example, an event named "x" is emitted to JavaScript as "rnfb_x" with its
            // body.
            if (receiver != null && receiver.hasActiveReactInstance()) {
                try {
                    receiver.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                        .emit("rnfb_" + event.name, event.body)
                    return
                } catch (ex: Exception) {
                    // A failed emit is logged and then falls through to queueing, so the event is
                    // kept rather than dropped.
                    Log.wtf("RNFB_EMITTER", "Error sending Event " + event.name, ex)
                }
            }
        }
        synchronized(holder.pendingByKey) {
            holder.pending.add(event)
        }
    }

    /** Writes a Purchases log line for [intent]; [message] is only built when the line is written. */
    private fun logPurchases(intent: LogCategory, message: () -> String) {
        // Each category maps to a store log level. The line is written only when
        // LogConfig.logLevel compared to that level gives zero or less, so a configured level
        // equal to the category's level always passes. The message lambda runs only when the line
        // is written. Categories not listed write nothing.
        when (intent) {
            LogCategory.DEBUG, LogCategory.PURCHASE, LogCategory.RC_SUCCESS, LogCategory.USER -> {
                val level = StoreLogLevel.DEBUG
                val sink = LogHolder.sink
                if (LogConfig.logLevel.compareTo(level) <= 0) {
                    // The prefix is built from the level and a builder already holding the
                    // Purchases tag.
                    sink.debug(LogPrefix.levelPrefix(level, StringBuilder("[Purchases] - ")), message())
                }
            }
            LogCategory.INFO, LogCategory.RC_PURCHASE_SUCCESS -> {
                val level = StoreLogLevel.INFO
                val sink = LogHolder.sink
                if (LogConfig.logLevel.compareTo(level) <= 0) {
                    sink.info(LogPrefix.levelPrefix(level, StringBuilder("[Purchases] - ")), message())
                }
            }
            LogCategory.GOOGLE_WARNING, LogCategory.WARNING, LogCategory.AMAZON_WARNING,
            LogCategory.GALAXY_WARNING -> {
                val level = StoreLogLevel.WARN
                val sink = LogHolder.sink
                if (LogConfig.logLevel.compareTo(level) <= 0) {
                    sink.warn(LogPrefix.levelPrefix(level, StringBuilder("[Purchases] - ")), message())
                }
            }
            // Error categories skip both the level threshold and the tag prefix and always reach
            // sink.error.
            LogCategory.GOOGLE_ERROR, LogCategory.RC_ERROR, LogCategory.AMAZON_ERROR,
            LogCategory.GALAXY_ERROR -> LogHolder.sink.error(message(), null)
            else -> {}
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch casts owner and payload to the types its kind needs; a mismatched pair fails
        // at the cast with ClassCastException.
        when (kind) {
            0 -> {
                val routing = owner as RoutingListener
                // The routed device is read on the current thread. Only a non-null device is
                // handed to the listener's handler as a kind 1 task.
                val routedDevice = (payload as AudioRouting).getRoutedDevice()
                if (routedDevice != null) {
                    (routing.handler as Handler).post(DispatchTask(routing, 1, routedDevice))
                }
            }
            1 -> {
                val routing = owner as RoutingListener
                val device = payload as AudioDeviceInfo
                // Nothing happens unless a listener is set and the sink's capabilities receiver
                // exists.
                if (routing.listener != null) {
                    val receiver = ((routing.sinkHolder as SinkHolder).sink as AudioOutput).capabilitiesReceiver
                    // Devices are compared with equals against the last stored one, so a repeat of
                    // the same device raises no callback. A new device is stored before the
                    // capabilities built for it are reported.
                    if (receiver != null && device != receiver.routedDevice as AudioDeviceInfo?) {
                        receiver.routedDevice = device
                        receiver.onCapabilitiesChanged(
                            OutputCapabilities.forDevice(
                                receiver.context as Context,
                                receiver.attributes as AudioSettings,
                                device
                            )
                        )
                    }
                }
            }
            2 -> {
                val listeners = owner as List<ListenerEntry>
                val host = payload as ListenerHost
                // host.value is read again for each entry, stored on that entry, and dispatched to
                // its target.
                for (entry in listeners) {
                    val value = host.value
                    entry.value = value
                    entry.dispatch(entry.target, value)
                }
            }
            3 -> {
                val result = owner as BillingResponse
                val bridge = payload as BillingBridge
                // Codes -2 and 3 fail all pending requests with a billing-unavailable error. Code
                // 0 is the connected path. Codes 4, 7 and 8 only log a warning. Codes -1, 1, 2, 6
                // and 12 fall out of the when to the reconnect logic below it. Every other code
                // returns with no action.
                when (result.responseCode) {
                    -2, 3 -> {
                        val description = BillingDescriptions.describe(result)
                        val billingUnavailableError: StoreError
                        // A debug message equal to this exact text yields a StoreProblemError with
                        // extra advice. Any other message gets an error derived from the response
                        // code. Both are reported before pending requests fail.
                        if (result.debugMessage == "Google Play In-app Billing API version is less than 3") {
                            val message = StringFormats.format(
                                arrayOf<Any?>(description), 1,
                                "Billing is not available in this device. Make sure there's an account configured in Play Store. Reopen the Play Store or clean its caches if this keeps happening. Original error message: %s",
                                "format(...)"
                            )
                            billingUnavailableError = StoreError(StoreErrorCode.StoreProblemError, message)
                            LogHolder.reportError(billingUnavailableError)
                        } else {
                            val message = StringFormats.format(
                                arrayOf<Any?>(description), 1,
                                "Billing is not available in this device. %s", "format(...)"
                            )
                            billingUnavailableError = StoreErrors.fromResponseCode(result.responseCode, message)
                            LogHolder.reportError(billingUnavailableError)
                        }
                        bridge.failPendingRequests(billingUnavailableError)
                        return
                    }
                    0 -> {
                        // The message is wrapped so that logPurchases builds it only if the DEBUG
                        // line is written.
                        val connectedMessage = LazyMessage(LogCategory.DEBUG, bridge, 1)
                        logPurchases(LogCategory.DEBUG) { connectedMessage.invoke() as String }
                        // The callback is read under the bridge's lock but invoked outside it.
                        val callback = synchronized(bridge) {
                            bridge.connectionCallback
                        }
                        callback?.onConnected()
                        // Queued requests run only after the connected callback has fired.
                        bridge.runPendingRequests()
                        // The delay is reset to one second, so the next disconnect starts the
                        // backoff from the beginning.
                        bridge.reconnectDelayMs = 1000L
                        // Without a diagnostics recorder, the feature probe below is skipped.
                        if (bridge.diagnostics == null) {
                            return
                        }
                        // A probe result with code -2 records PRODUCT_DETAILS_NOT_SUPPORTED, along
                        // with the store and services versions (empty strings when unknown), the
                        // code and the debug message. Any other result, or no client, records
                        // nothing.
                        val featureResult = bridge.client?.isFeatureSupported("fff")
                        if (featureResult != null) {
                            val responseCode = featureResult.responseCode
                            if (responseCode == -2) {
                                val recorder = bridge.diagnostics
                                val debugMessage = featureResult.debugMessage
                                val appInfo = recorder.appInfo as AppInfo
                                recorder.record(
                                    DiagnosticsEvent.PRODUCT_DETAILS_NOT_SUPPORTED, mapOf(
                                        Pair("play_store_version", appInfo.playStoreVersion ?: ""),
                                        Pair("play_services_version", appInfo.playServicesVersion ?: ""),
                                        Pair("billing_response_code", responseCode),
                                        Pair("billing_debug_message", debugMessage)
                                    )
                                )
                                return
                            }
                        }
                        return
                    }
                    // These codes log a warning only; pending requests are neither failed nor
                    // retried.
                    4, 7, 8 -> {
                        val warning = MessageSupplier(LogCategory.GOOGLE_WARNING, result, 2)
                        logPurchases(LogCategory.GOOGLE_WARNING) { warning.invoke() as String }
                        return
                    }
                    -1, 1, 2, 6, 12 -> {}
                    else -> return
                }
                // Codes -1, 1, 2, 6 and 12 arrive here. A warning is logged, then a reconnect is
                // scheduled unless one already is.
                val warning = MessageSupplier(LogCategory.GOOGLE_WARNING, result, 1)
                logPurchases(LogCategory.GOOGLE_WARNING) { warning.invoke() as String }
                // While reconnectScheduled is set, a second reconnect is not queued; a message is
                // logged instead.
                if (bridge.reconnectScheduled) {
                    val skipped = MessageFactory(LogCategory.WARNING, 15)
                    logPurchases(LogCategory.WARNING) { skipped.invoke() as String }
                } else {
                    val retrying = LazyMessage(LogCategory.WARNING, bridge, 2)
                    logPurchases(LogCategory.WARNING) { retrying.invoke() as String }
                    // Reconnect with a doubling delay, capped at 15 minutes.
                    bridge.reconnectScheduled = true
                    bridge.scheduleReconnect(bridge.reconnectDelayMs)
                    // The current delay is used first, then doubled for the next attempt. Example:
                    // from 1000 ms the waits are 1000, 2000, 4000 and so on up to 512000, after
                    // which min(1024000, 900000) holds every later wait at 900000. A successful
                    // connection resets the delay to 1000.
                    bridge.reconnectDelayMs = Math.min(bridge.reconnectDelayMs * 2, 900000L)
                }
            }
            // The error is passed to the function held in owner, and its return value is dropped.
            4 -> {
                (owner as (StoreError) -> Any?).invoke(payload as StoreError)
            }
            5 -> {
                val registry = owner as ViewRegistry
                val container = payload as ViewGroup
                // For each entry whose host still has a view, the operation's final state is
                // applied to that view within the container. Entries without a view are skipped.
                for (entry in registry.entries as ArrayList<ViewEntry>) {
                    val operation = entry.operation as EntryOperation
                    val view: View? = operation.host.view
                    if (view != null) {
                        operation.finalState.applyTo(container, view)
                    }
                }
            }
            6 -> {
                // The flag and the promise are passed unchanged to the analytics module's static
                // helper.
                NativeRNFBTurboAnalytics.f(owner as AtomicBoolean, payload as Promise)
            }
            7 -> {
                val core: SdkCore = owner as SdkCoreImpl
                val activity = payload as Activity
                // The logger is fetched before the try, so a failure in the feature lookup or in
                // startView can still be logged.
                val logger = core.getLogger()
                try {
                    // When no view tracking feature is registered, nothing happens. Otherwise a
                    // view is started for the activity with an empty attribute map.
                    val tracker = core.getFeature(FeatureKeys.VIEW_TRACKING) as ViewTracker?
                    tracker?.startView(activity, emptyMap<String, Any?>())
                } catch (e: Exception) {
                    SdkLoggerCalls.logDefault(
                        logger, SdkLogLevel.ERROR,
                        listOf(SdkLogTarget.MAINTAINER, SdkLogTarget.TELEMETRY),
                        FeatureMessages.VIEW_TRACKING_FAILED, e, null, 48
                    )
                }
            }
            8 -> {
                val registry = owner as d_2
                val context = payload as ReactContext
                // Every pending item is passed to registry.c with the context while the lock on
                // registry.a is held.
                synchronized(registry.a) {
                    for (pending in registry.a as ArrayList<c_2>) {
                        registry.c(context, pending)
                    }
                }
            }
            9 -> {
                val host = owner as JobHost
                val latch = payload as CountDownLatch
                // The latch is counted down whether the enqueue succeeds or throws an Exception,
                // so a thread waiting on it is released in both cases.
                try {
                    val layout = host.layout
                    // A job is resolved at the highest priority and enqueued on the shared
                    // dispatcher's queue.
                    val job = (layout.provider as Provider).resolve(Priority.HIGHEST)
                    JobDispatcher.getInstance().queue.enqueue(job, 1)
                } catch (e: Exception) {
                    // A failed forced send is ignored; the latch is released below.
                }
                latch.countDown()
            }
            10 -> {
                RNGoogleSigninModule.a(owner as RNGoogleSigninModule, payload as Activity)
            }
            11 -> {
                val application = owner as Application
                val callback = payload as BillingCallbackDispatcher
                // The callback receives one encoded map holding the app user id and two other keys
                // set to the string "true".
                val userId = TaggedDelegate.getAppUserId(application)
                callback.invoke(
                    MapEncoding.encode(
                        mapOf(
                            Pair(AttributeKeys.INSTANCE.key, userId),
                            Pair(FlagKeys.INSTANCE.key, "true"),
                            Pair(ConsentKeys.INSTANCE.key, "true")
                        )
                    )
                )
            }
            12 -> {
                h_2.u(owner as SparseOwner, payload as LongSparseArray<*>)
            }
            13 -> {
                val binder = owner as LifecycleBinder
                val lifecycle = payload as Lifecycle
                // When bound is already set, the lifecycle is ignored. Otherwise it is stored and
                // the binder starts observing it.
                if (!binder.bound) {
                    binder.lifecycle = lifecycle
                    lifecycle.addObserver(binder)
                }
            }
            14 -> {
                val policy = owner as String
                val violation = payload as PolicyViolation
                // The violation is logged with the policy name and then rethrown, so running this
                // task ends with that exception on whichever thread runs it.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $policy", violation)
                throw violation
            }
            // A single event goes to a single listener; kind 16 sends the same kind of event to
            // every listener of a store.
            15 -> {
                (owner as DelegateListener).onEvent(payload as DelegateEvent)
            }
            16 -> {
                val store = owner as CacheStore
                val event = payload as DelegateEvent
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during delivery do not affect this loop.
                val iterator = (store.listeners as CopyOnWriteArrayList<*>).iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as DelegateListener).onEvent(event)
                }
            }
            17 -> {
                // The pending result is completed with the service's current connection info.
                val mediaSession = owner as MediaService
                (payload as PendingResult).deliver(mediaSession.connectionInfo())
            }
            18 -> {
                val service = owner as MediaService
                val player = payload as Media1Session
                // The player becomes the service's controller and receives a new session callback.
                // It is then inserted at the front of the host transport and the compat session is
                // made active. Finally a full PlayerState snapshot is built from the player and
                // its token is attached.
                val host = service.host
                service.controller = player
                val callback = SessionCallback(service, player)
                player.registerCallback(callback)
                service.callback = callback
                try {
                    // A RemoteException here is logged, and setup carries on with activating the
                    // session.
                    host.transport.insert(0, player)
                } catch (e: RemoteException) {
                    LogUtil.error("MediaSessionImpl", "Exception in using media1 API", e)
                }
                (host.mediaSession.compat as SessionCompat).session.setActive(true)
                // Touches the default state so its class is initialised first.
                PlayerState.DEFAULT
                // Values are read from the player one after another. Optional ones use the
                // player's value only when hasFeature reports that number as supported, and
                // otherwise use a fixed default such as volume 1.0f or an empty track group.
                val playerError = player.playerError()
                val sessionPosition = player.sessionPosition()
                val oldPosition = player.position()
                val newPosition = player.position()
                val playbackSpeed = player.playbackSpeed()
                val repeatMode = player.repeatMode()
                val shuffleEnabled = player.shuffleEnabled()
                val videoSize = player.videoSize()
                val timeline = player.timeline()
                val playlistMetadata = if (player.hasFeature(18)) player.playlistMetadata() else MetadataInfo.EMPTY
                val volume = if (player.hasFeature(22)) player.volume() else 1.0f
                val audioSettings = if (player.hasFeature(21)) player.audioSettings() else AudioSettings.DEFAULT
                val captions = if (player.hasFeature(28)) player.captions() else CaptionGroup.EMPTY
                val outputDevice = player.outputDevice()
                if (player.hasFeature(23)) {
                    player.checkThread()
                    player.engine.verifyThread()
                }
                if (player.hasFeature(23)) {
                    player.checkThread()
                    player.engine.verifyThread()
                }
                val playWhenReady = player.playWhenReady()
                val suppressionReason = player.suppressionReason()
                val playbackState = player.playbackState()
                val isPlaying = player.isPlaying()
                val isLoading = player.isLoading()
                val mediaMetadata = player.mediaMetadata()
                val seekBackIncrement = player.seekBackIncrement()
                val seekForwardIncrement = player.seekForwardIncrement()
                // The player's and engine's thread checks run before maxSeekBackMs is read from
                // the engine.
                player.checkThread()
                val engine = player.engine
                engine.verifyThread()
                val maxSeekBackMs = engine.maxSeekBackMs
                val currentTracks = if (player.hasFeature(30)) player.currentTracks() else TrackGroups.EMPTY
                val trackSelection = player.trackSelection()
                // Arguments not read from the player are filled with fixed literals; the new state
                // replaces the service's previous one.
                service.state = PlayerState(
                    playerError, 0, sessionPosition, oldPosition, newPosition, 0, playbackSpeed,
                    repeatMode, shuffleEnabled, videoSize, timeline, 0, playlistMetadata, volume, 1.0f,
                    audioSettings, 0, captions, outputDevice, 0, false, playWhenReady, 1,
                    suppressionReason, playbackState, isPlaying, isLoading, mediaMetadata,
                    seekBackIncrement, seekForwardIncrement, maxSeekBackMs, currentTracks, trackSelection
                )
                // The token is attached only after the controller, callback and state are all in
                // place.
                service.attachToken(player.token())
            }
            // The wrapped task runs directly on whatever thread runs this task.
            19 -> {
                (payload as Runnable).run()
            }
            20 -> {
                val holder = owner as ResultHandle
                val receiver = payload as ResultReceiver
                // Cancellation is answered with a ResultBox of code 1, and execution failure or
                // interruption with code -1. The chosen box's code and extras are sent to the
                // receiver.
                var sessionResult: ResultBox? = null
                try {
                    sessionResult = holder.value as ResultBox?
                    Checks.checkNotNull(sessionResult, "SessionResult must not be null")
                } catch (e: CancellationException) {
                    LogUtil.warn("MediaSessionLegacyStub", "Custom command cancelled", e)
                    sessionResult = ResultBox(1)
                } catch (e: ExecutionException) {
                    LogUtil.warn("MediaSessionLegacyStub", "Custom command failed", e)
                    sessionResult = ResultBox(-1)
                } catch (e: InterruptedException) {
                    LogUtil.warn("MediaSessionLegacyStub", "Custom command failed", e)
                    sessionResult = ResultBox(-1)
                }
                receiver.send(sessionResult!!.code, sessionResult.extras)
            }
            21 -> {
                val bridge = owner as ServiceBridge
                val binder: IInterface = payload as BinderHandle
                val client = bridge.pushClient
                // A record is looked up for the binder's IBinder and passed on only when one is
                // found; an unknown binder is ignored.
                val record = client.R(binder.asBinder())
                if (record != null) {
                    client.n0(record)
                }
            }
            22 -> {
                val bridge = owner as ServiceBridge
                val command = payload as ServiceCommand
                bridge.pushClient.L(command)
            }
            23 -> {
                val reference = owner as TaskHandle
                val format = payload as TrackFormat
                val scheduler = reference.scheduler
                // Scheduling happens only while the scheduler has a non-zero active count and this
                // handle is not cancelled. The new task is stored on the handle, and the handle
                // joins the scheduler's listeners.
                if (scheduler.activeCount != 0 && !reference.cancelled) {
                    val looper: Looper = scheduler.looper
                    reference.task = scheduler.schedule(looper, reference.request, format, false)
                    scheduler.listeners.add(reference)
                }
            }
            24 -> {
                val request = owner as LoadRequest
                val future = payload as ResultFuture
                // If the target already holds a CancelledTask, the future is cancelled with
                // interruption allowed. Otherwise it completes with the value source's current
                // value.
                if (request.target.task !is CancelledTask) {
                    future.complete(request.valueSource.get())
                } else {
                    future.cancel(true)
                }
            }
            25 -> {
                val view = owner as WebView?
                val command = payload as ScriptRequest
                // A null view turns both calls into no-ops through the safe calls.
                view?.stopLoading()
                // Any load in progress is stopped first, then the script runs as a javascript:
                // URL.
                view?.loadUrl("javascript:" + command.script)
            }
            26 -> {
                sendEvent()
            }
            27 -> {
                (owner as FutureHolder).handleFuture(payload as ListenableFuture<*>)
            }
            28 -> {
                (owner as FutureHolder).handleEvent(payload as EventRecord)
            }
            else -> {
                // Unmatched kinds run owner as a command. Any Throwable is logged and, when the
                // queue has a handler, posted there wrapped in an ErrorRunnable instead of
                // propagating on this thread.
                val command = owner as Runnable
                val queue = payload as CommandQueue
                try {
                    command.run()
                } catch (t: Throwable) {
                    LogHolder.sink.error("Exception running command: $t", null)
                    val handler = queue.handler as Handler?
                    handler?.post(ErrorRunnable(t, 1))
                }
            }
        }
    }
}
