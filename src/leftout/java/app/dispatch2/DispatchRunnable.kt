/*
 * A single Runnable carries three untyped slots and a case number. When run, it casts the slots to
 * the types that case expects and does one of about thirty unrelated small jobs, such as starting
 * an action mode, setting crash-report keys, showing a debugger pause dialog, updating media
 * period queues, releasing audio tracks, notifying session controllers, grouping catalog entries,
 * prefetching offerings or answering a WebView. Callers must pass receiver, argument and extra in
 * exactly the order and types their case casts, because a mismatch only fails with
 * ClassCastException when run executes. No state is kept beyond the four constructor values, and
 * the running thread is whatever executor or Handler the caller posts to.
 */
package app.dispatch2

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.Pair
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.appsflyer.internal.AFd1cSDK
import com.appsflyer.internal.AFe1wSDK
import com.appsflyer.internal.AFe1ySDK
import com.appsflyer.internal.AFg1tSDK
import com.appsflyer.internal.AFh1pSDK
import com.appsflyer.internal.AFi1aSDK
import com.appsflyer.internal.AFi1gSDK
import com.appsflyer.reactnative.RNAppsFlyerModule
import com.lorreria.lorreria.R
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.modules.dialog.DialogModule
import com.zalvador.ZalvaDorModule
import com.swmansion.reanimated.pseudoSelectors.PseudoSelectorManager
import collect.FrozenList
import playback.PeriodEventTask
import playback.QueueUpdate
import transition.EffectRunner
import transactions.Transactions
import session.ControllerHolder
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadPoolExecutor
import serial.StringEncoder
import queue.PeriodQueueTracker

/**
 * The four fields are fixed at construction. caseId alone chooses the branch in run and so decides
 * how the three slots are read. Any caseId other than 0 to 28 falls through to the WebView reply
 * branch.
 */
class DispatchRunnable(
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
    @JvmField val extra: Any?,
    @JvmField val caseId: Int
) : java.lang.Runnable {

    /**
     * Fixes caseId to 25, pairing a store, a key set and a two-argument listener, which are
     * exactly the types that branch 25 casts back.
     */
    constructor(
        store: observation.ObservedStore,
        keys: Set<*>,
        listener: Function2<*, *, *>
    ) : this(store, keys, listener, 25)

    override fun run() {
        when (caseId) {
            0 -> {
                val host = receiver as ActionModeHost
                val callbacks = argument as ActionModeCallbacks
                val actionSession = extra as ActionModeSession
                // If the view refuses the action mode and returns null, the session is closed
                // right away so it is not left open with nothing on screen.
                if (host.view.startActionMode(FloatingActionModeCallback(callbacks), 1) == null) {
                    actionSession.close()
                }
            }
            1 -> {
                val controller = receiver as crashreport.ReportController
                val key = argument as String
                val value = extra as String
                val core = controller.core
                // The custom key write may reject its input with IllegalArgumentException, and the
                // catch decides whether that failure surfaces.
                try {
                    (core.metadata.customKeys as com.bumptech.glide.l_2).A(key, value)
                } catch (error: IllegalArgumentException) {
                    val context = core.context
                    // Rethrow only in debuggable builds
                    if (context != null && (context.applicationInfo.flags and 2) != 0) {
                        throw error
                    }
                    // When not rethrown, the failure is only logged and the key is dropped, so the
                    // app keeps running without it.
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
                }
            }
            // Cases 2 to 5 hand the three slots straight to static helpers in the order shown,
            // doing no work of their own.
            2 -> AFe1wSDK.b(receiver as AFe1ySDK, argument as AFd1cSDK, extra as AFe1wSDK)
            3 -> AFg1tSDK.a(receiver as AFg1tSDK, argument as AFh1pSDK, extra as Context)
            4 -> AFi1aSDK.a(receiver as AFi1aSDK, argument as ExecutorService, extra as java.lang.Runnable)
            5 -> AFi1aSDK.b(receiver as AFi1aSDK, argument as AFi1gSDK, extra as java.lang.Runnable)
            6 -> {
                val overlay = receiver as platform.DebuggerOverlay
                val message = argument as String
                val resumeHandler = extra as debugger.ResumeHandler
                (overlay.dialog as Dialog?)?.dismiss()
                val context = (overlay.contextSupplier as com.facebook.react.devsupport.z_2).get() as Context?
                if (context != null) {
                    val view = LayoutInflater.from(context).inflate(R.layout.paused_in_debugger_view, null)
                    // The button click is wired to the resume handler, and the message becomes the
                    // button's label.
                    view.findViewById<View>(R.id.button).setOnClickListener(
                        com.facebook.react.devsupport.e_2(1, resumeHandler)
                    )
                    (view.findViewById<View>(R.id.button_text) as TextView).text = message
                    val dialog = Dialog(context, R.style.NoAnimationDialog)
                    dialog.setContentView(view)
                    // The dialog is not cancelable, so the back key cannot close it; it only goes
                    // away through dismiss, as at the start of the next pause.
                    dialog.setCancelable(false)
                    overlay.dialog = dialog
                    // If the dialog has no window, the styling is skipped but the dialog is still
                    // shown.
                    dialog.window?.let { window ->
                        val attrs = window.attributes
                        attrs.dimAmount = 0.2f
                        // The attributes object is edited and then assigned back, so the window
                        // applies the new dim amount.
                        window.attributes = attrs
                        window.addFlags(2)
                        window.setGravity(48)
                        window.elevation = 0.0f
                        // The transparent color is set first and then replaced by the drawable
                        // resource, so the resource is the background that remains.
                        window.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0))
                        window.setBackgroundDrawableResource(R.drawable.paused_in_debugger_background)
                    }
                    (overlay.dialog as Dialog?)?.show()
                }
            }
            7 -> {
                val service = receiver as com.google.firebase.messaging.h_2
                val intent = argument as Intent
                val completion = extra as tasks.CompletionSource
                try {
                    // The finally block completes the source even when handleIntent throws, so
                    // waiters are never stranded. The exception still propagates afterwards.
                    service.handleIntent(intent)
                } finally {
                    completion.complete(null)
                }
            }
            8 -> PseudoSelectorManager.a(receiver as PseudoSelectorManager, argument as View, extra as View)
            9 -> {
                val task = receiver as emoji.FontLoadTask
                val callback = argument as emojiload.LoadCallback
                val executor = extra as ThreadPoolExecutor
                try {
                    // A missing provider throws here and lands in the catch below, where it is
                    // reported like any other failure.
                    val config = fonts.FontProviders.findProvider(task.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = config.loader as emoji.FontMetadataLoader
                    // The executor is handed to the loader under its lock before load starts, so
                    // the loader sees it when loading begins.
                    synchronized(loader.lock) { loader.executor = executor }
                    (config.loader as emoji.MetadataLoader).load(emoji.LoadListener(callback, executor))
                } catch (error: Throwable) {
                    // Any failure is reported to the callback, and the executor is shut down
                    // because no load will use it.
                    callback.onFailed(error)
                    executor.shutdown()
                }
            }
            10 -> {
                val index = receiver as registry.KeyIndex
                val key = argument as registry.IndexKey
                val batch = extra as common.IndexBatch
                // The key's index is appended, so a key added twice shows up twice in
                // batch.indices.
                batch.indices.add(index.indexOf(key))
            }
            11 -> {
                val update = receiver as QueueUpdate
                val builder = argument as collect.ListBuilder
                val readingPeriod = extra as source.PeriodId
                val collector = update.collector
                val periods = builder.build()
                val tracker = collector.queueTracker
                val player = collector.player
                // The tracker keeps an immutable copy of the built list, so later changes to the
                // builder do not reach it.
                tracker.periods = FrozenList.copyOf(periods)
                // On an empty list, playingPeriod and readingPeriod keep their previous values.
                // Otherwise the first period becomes the playing one.
                if (!periods.isEmpty()) {
                    tracker.playingPeriod = periods.get(0)
                    tracker.readingPeriod = readingPeriod
                }
                // currentPeriod is only computed when unset, so an existing choice survives queue
                // updates.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(
                        player, tracker.periods, tracker.playingPeriod, tracker.period
                    )
                }
                // Timelines are refreshed last, after the period fields above have been set.
                tracker.updateTimelines(player.currentTimeline())
            }
            12 -> {
                val task = receiver as PeriodEventTask
                // The pair must hold an Int window index first and a period id second, or the
                // casts below fail.
                val event = argument as Pair<*, *>
                val data = extra as mediadata.LoadData
                (task.dispatcher.listener as analytics.EventCollector)
                    .onMediaDataChanged(event.first as Int, event.second as source.PeriodId, data)
            }
            13 -> {
                val task = receiver as PeriodEventTask
                val event = argument as Pair<*, *>
                val error = extra as Exception
                (task.dispatcher.listener as analytics.EventCollector)
                    .onSessionError(event.first as Int, event.second as source.PeriodId, error)
            }
            14 -> ZalvaDorModule.b(receiver as ZalvaDorModule, argument as String, extra as Promise)
            15 -> {
                val audioTrack = receiver as AudioTrack
                val handler = argument as Handler
                val listener = extra as sink.ReleaseListener
                // flush runs before release, and both are inside try so the finally bookkeeping
                // always happens.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The release listener is posted only while the handler's looper thread is
                    // alive, so nothing is queued to a dead thread.
                    if (handler.looper.thread.isAlive) {
                        handler.post(common.QueuedTask(16, listener))
                    }
                    // Shut down the shared release executor once no releases are pending
                    synchronized(audio.TrackReleaser.releaseLock) {
                        // The count is changed under the shared lock. When it reaches zero, the
                        // executor is shut down and the field is cleared to null.
                        audio.TrackReleaser.pendingReleaseCount--
                        if (audio.TrackReleaser.pendingReleaseCount == 0) {
                            audio.TrackReleaser.releaseExecutor!!.shutdown()
                            audio.TrackReleaser.releaseExecutor = null
                        }
                    }
                }
            }
            16 -> {
                val container = receiver as ViewGroup
                val child = argument as View
                val operation = extra as transition.TransitionOperation
                // The view transition is ended before the effect runner is told that the operation
                // is complete.
                container.endViewTransition(child)
                (operation.controller.effects as EffectRunner).complete(operation)
            }
            17 -> {
                val keyTask = receiver as session.KeyEventTask
                val controller = argument as session.ControllerInfo
                val keyEvent = extra as KeyEvent
                val sessionImpl = keyTask.session
                // A system controller gets the key event dispatched directly. Any other controller
                // gets legacy command 9 sent through the legacy stub for its remote user.
                if (sessionImpl.isSystemController(controller)) {
                    sessionImpl.dispatchKeyEvent(keyEvent, false, false)
                } else {
                    val legacyStub = sessionImpl.legacyStub
                    val remoteUser = controller.remoteUser
                    legacyStub.dispatchCommand(1, session.LegacyCommand(legacyStub, 9), remoteUser, true)
                }
                // The pending event is cleared on both paths.
                keyTask.pendingEvent = null
            }
            18 -> {
                val sessionImpl = receiver as session.SessionImpl
                val holder = argument as ControllerHolder
                val callback = extra as session.ControllerCallback
                // Once the session is released, the controller is not notified.
                if (!sessionImpl.isReleased()) {
                    util.Notifications.notifyController(sessionImpl.playerWrapper, callback)
                }
            }
            19 -> DialogModule.a(receiver as dialogs.DialogFragmentHost, argument as Bundle, extra as Callback)
            20 -> {
                val entry = receiver as events.ListenerEntry
                val listener = argument as events.EventListener
                val error = extra as Exception
                // Cases 20 and 21 forward the entry's window index and period id with the error or
                // load data to one listener.
                listener.onSessionError(entry.windowIndex, entry.periodId, error)
            }
            21 -> {
                val entry = receiver as events.ListenerEntry
                val listener = argument as events.EventListener
                val data = extra as mediadata.LoadData
                listener.onMediaDataChanged(entry.windowIndex, entry.periodId, data)
            }
            22 -> {
                val writer = receiver as cache.CacheWriter
                val key = argument as cachekey.CacheKey
                val stream = extra as streams.EntryStream?
                val entryRegistry = writer.registry
                try {
                    // The registry release and the stream close in finally run whether the write
                    // succeeds or throws.
                    writer.write(key, stream)
                } finally {
                    entryRegistry.release(key, stream!!)
                    stream.close()
                }
            }
            23 -> {
                val syncer = receiver as surface.SurfaceSyncer
                val surfaceView = argument as SurfaceView
                val syncCallback = extra as events.SyncCallback
                val rootSurfaceControl = surfaceView.rootSurfaceControl
                // Without a root surface control, nothing happens and the sync callback never
                // runs.
                if (rootSurfaceControl != null) {
                    val group = platform.SyncGroups.create()
                    syncer.syncGroup = group
                    // checkState throws if the group rejects the surface control, so the callback
                    // only runs after a successful add.
                    checks.Checks.checkState(group.add(rootSurfaceControl, com.appsflyer.internal.q_2(2)))
                    syncCallback.run()
                    // A fresh transaction is applied on the next draw of the root surface, after
                    // the callback has run.
                    surfacecompat.SurfaceControls.applyOnDraw(rootSurfaceControl, Transactions.newTransaction())
                }
            }
            24 -> {
                val observed = receiver as observation.ObservedStore
                val keys = argument as Set<*>
                val listener = extra as listeners.ChangeListener
                // Changes for the keys are collected and delivered only while the store's state is
                // active.
                if (observed.state.active.get()) listener.invoke(observed.tracker.collectChanges(keys))
            }
            25 -> {
                val observed = receiver as observation.ObservedStore
                val keys = argument as Set<*>
                @Suppress("UNCHECKED_CAST")
                val listener = extra as Function2<Any?, Any?, Any?>
                if (observed.state.active.get()) {
                    val changes = observed.tracker.collectChanges(keys)
                    // Unlike case 24, the listener receives both the raw changes and the mapper's
                    // view of them.
                    listener.invoke(changes, observed.mapper.map(changes))
                }
            }
            26 -> RNAppsFlyerModule.b(receiver as Promise, argument as RNAppsFlyerModule, extra as String)
            27 -> {
                @Suppress("UNCHECKED_CAST")
                val groups = receiver as LinkedHashMap<String, List<catalog.CatalogEntry>>
                @Suppress("UNCHECKED_CAST")
                val entries = argument as List<catalog.CatalogEntry>
                val callback = extra as results.ResultCallback
                // Each entry becomes its own one-element group under details().key().
                val list = ArrayList<kotlin.Pair<String, List<catalog.CatalogEntry>>>(entries.size)
                for (entry in entries) {
                    list.add(kotlin.Pair(entry.details().key(), listOf(entry)))
                }
                // putAll overwrites existing keys, so a later entry wins. For example, entries A
                // and B that both have key "x" leave groups["x"] as [B]. The callback receives
                // this same mutated map.
                groups.putAll(list)
                callback.invoke(groups)
            }
            28 -> {
                val result = receiver as paywall.OfferingsResult
                val prefetchSession = argument as prefetch.PrefetchSession
                val current = extra as purchases.Offering?
                val offerings = result.offerings
                val available = ArrayList<purchases.Offering>()
                // Keys with no matching offering are skipped, so available holds only offerings
                // actually found.
                for (key in purchaseutil.OfferingKeys.keysOf(offerings)) {
                    offerings.find(key)?.let { available.add(it) }
                }
                val others = ArrayList<purchases.Offering>()
                for (offering in available) {
                    // Offerings whose identifier equals the current one are dropped. When current
                    // is null, each identifier is compared with null instead.
                    if (offering.identifier != current?.identifier) others.add(offering)
                }
                val entryRegistry = prefetchSession.registry as cache.EntryRegistry
                // Every remaining offering is registered before the done callback fires, so the
                // registrations are in place when completion is signalled.
                for (item in others) entryRegistry.register(item)
                val delegate = (prefetchSession.completion as signals.CompletionHandle).delegate as callbacks.DoneCallback
                delegate.onDone()
            }
            else -> {
                val data = receiver as Map<*, *>
                val webBridge = argument as bridge.WebBridge
                val messageId = extra as String
                val codec = jsonfmt.JsonCodec.instance
                // The map is encoded with string keys and nullable string values. Backslashes are
                // doubled before single quotes are escaped, because reversing the order would
                // double the backslash added for each quote. For example, it's becomes it\'s.
                val json = codec.encode(
                    serial.MapEncoder(StringEncoder.instance, serialhelpers.Encoders.nullableOf(StringEncoder.instance)),
                    data
                ).replace("\\", "\\\\").replace("'", "\\'")
                // Escape for embedding in a single-quoted JavaScript string
                val safeMessageId = messageId.replace("\\", "\\\\").replace("'", "\\'")
                // The escaped JSON is parsed in the page and passed with the message id to
                // window.handleNativeResponse. The null callback means the script's result is
                // ignored.
                webBridge.webView.evaluateJavascript(
                    "window.handleNativeResponse('$safeMessageId', JSON.parse('$json'))",
                    null
                )
            }
        }
    }
}
