/*
 * Runs one of 29 jobs through a single Runnable. run() switches on kind, casts target and payload
 * to the types that branch needs, and does the work on whatever thread executes it. The three
 * fields are fixed at construction, so if kind does not match the types of target and payload, the
 * error surfaces only as a ClassCastException inside run. The branches cover chaining Task2
 * completions, storing a user id, persisting non-fatal exceptions, handling ANR exits, applying
 * player position updates, forwarding media metrics and building a React context.
 */
package app.tasks

import app.tasks3.ContextAction
import analytics.ReportSink
import analytics.Signal
import android.app.ApplicationExitInfo
import android.graphics.drawable.Drawable
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.os.Process
import android.util.Log
import android.view.View
import androidx.lifecycle.y_2
import bridge.TaggedHolder
import callbacks.Callback
import checks.Assert
import com.facebook.react.bridge.JavaScriptExecutorFactory
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.queue.MessageQueueThreadImpl
import com.facebook.react.common.futures.SimpleSettableFuture
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.v_2
import com.zalvador.ZalvaDorModule
import com.swmansion.reanimated.pseudoSelectors.PseudoSelectorManager
import com.swmansion.reanimated.pseudoSelectors.e_2
import app.tasks7.MessagingConstants
import completion.Completion
import app.coroutines.ContinuationHolder
import crashlytics.Measurement
import crashlytics.SessionController
import dispatch.DispatchRunnable
import events.ViewEvent
import executors.SerialExecutor
import expo.modules.speechrecognition.ExpoSpeechService
import expo.modules.speechrecognition.RecognitionState
import expo.modules.speechrecognition.SpeechRecognitionOptions
import app.loader2.FragmentCallback
import futures.CancelTarget
import host.SdkHost
import app.lifecycle.ActivityHost
import lifecycle.LifecycleCallback
import app.lifecycle.Store
import logging.HeaderImage
import logs.LogLevelEnum
import logs.LogSource
import media.MediaKey
import app.platform.LifecycleStartObserver
import playback.ListTimeline
import playback.Lock
import playback.PlayerItem
import playback.ResultScope
import http.exchange.SessionState
import http.exchange.TrackerSettings
import presentation.PresentationState
import purchases.Controller
import purchases.PurchaseFlow
import reports.NonFatalEvent
import reports.Sanitizer
import requests.AnrExitHandler
import requests.AnrMonitor
import requests.Holder
import requests.Reason
import app.requests.TaskLambda
import results.ResultValue
import runtime.ReactContextBuilder
import app.dispatch6.SplashListener
import timelines.PlayerTimeline
import updates.PositionUpdate
import util.Purchase
import util.StateHolder
import webview.WebViewHolder
import workers.Publisher
import app.bridge2.ObjectWrapper
import kotlin.collections.a1_2
import kotlin.jvm.functions.Function1
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * Runnable that performs one of several actions, selected by [kind], on [target] and [payload].
 */
public class TaskDispatcher(target: Any?, kind: Int, payload: Any?) : Runnable {
    /**
     * Builds the non-fatal exception job: the Throwable is stored as payload under kind 5, which
     * is the branch that reports it against the current session.
     */
    public constructor(measurement: Measurement, throwable: Throwable) : this(measurement, 5, throwable)

    /**
     * The argument order is swapped: the callable becomes target and the future becomes payload,
     * under kind 25. This matches branch 25, which casts the values back in that order.
     */
    public constructor(future: SimpleSettableFuture<*>, callable: Callable<*>) : this(callable, 25, future)

    /**
     * Waits until the builder is no longer starting, then marks it as creating. Any exception from
     * the try block resets isCreating and currentContext and passes the exception to the builder's
     * exceptionHandler.
     */
    private fun createReactContext() {
        val e = this.target as ReactContextBuilder
        val i = this.payload as TaggedHolder
        ReactMarker.logMarker(ReactMarkerConstants.REACT_CONTEXT_THREAD_END)
        // The wait releases stateLock and wakes on notify or a spurious wakeup. The loop then
        // re-checks isStarting, and an interrupt only leads to another check.
        synchronized(e.stateLock) {
            while (e.isStarting) {
                try {
                    (e.stateLock as Object).wait()
                } catch (ex: InterruptedException) {
                }
            }
        }
        e.isCreating = true
        try {
            // On Android a negative priority value is more urgent than the default of 0, so this
            // thread is raised above normal work while the VM starts.
            Process.setThreadPriority(-4)
            ReactMarker.logMarker(ReactMarkerConstants.VM_INIT)
            (i.executorFactory as JavaScriptExecutorFactory).create()
            throw UnsupportedOperationException("ReactInstanceManager.createReactContext is unsupported. CatalystInstanceImpl has been removed.")
        } catch (ex: Exception) {
            // Clearing both fields leaves the builder in a state where a later creation attempt
            // can begin again.
            e.isCreating = false
            e.currentContext = null
            e.exceptionHandler.handleException(ex)
        }
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                // Runs the callable on this thread, then links its resulting Task2 to i.
                // CancellationException cancels i, and any other exception becomes i's error.
                val e = this.target as Callable<Task2>
                val i = this.payload as ArticleViewModel
                val completionSource = TaskContinuation(i, 0)
                try {
                    val result = e.call() as Task2
                    // The completed check and the add both happen under result.lock, which closes
                    // the gap where the task could finish between the two. The inner synchronized
                    // block re-enters the same monitor and does not block.
                    synchronized(result.lock) {
                        var completed: Boolean
                        synchronized(result.lock) {
                            completed = result.completed
                        }
                        if (completed) {
                            completionSource.then(result)
                        } else {
                            // The continuation is queued, and Task2.runContinuations runs it once
                            // the task later completes.
                            result.continuations.add(completionSource)
                        }
                    }
                } catch (ex: CancellationException) {
                    i.setCancelled()
                } catch (e: Exception) {
                    i.setError(e)
                }
            }
            1 -> (this.target as PurchaseFlow).complete(this.payload as Purchase, false)
            2 -> {
                val e = this.target as Controller
                val i = this.payload as ListenableFuture<*>
                // The listenable future is cancelled, with interruption, only when the
                // controller's future already holds a CancelTarget.
                if (e.future.value is CancelTarget) {
                    i.cancel(true)
                }
            }
            3 -> (this.target as SessionController).finishSession(this.payload as String, false)
            4 -> {
                val e = this.target as Measurement
                val i = this.payload as String
                val d = e.controller.userStore
                // The incoming id goes through Sanitizer with a limit of 1024 before it is
                // compared or stored.
                val a = Sanitizer.sanitize(1024, i)
                val reference = d.markedValue as AtomicMarkableReference<String?>
                synchronized(reference) {
                    val current = (d.markedValue as AtomicMarkableReference<*>).reference as String?
                    val same = if (a == null) current == null else a == current
                    // Null equals null, so an update that sets the same value again, or null after
                    // null, returns early and nothing is queued.
                    if (same) {
                        return
                    }
                    (d.markedValue as AtomicMarkableReference<String?>).set(a, true)
                }
                (d.publisher as Publisher).queue.submit(DispatchRunnable(25, d))
            }
            5 -> {
                val e = this.target as Measurement
                val i = this.payload as Throwable
                val map = Collections.EMPTY_MAP
                val h = e.controller
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val n = h.crashHandler
                // Nothing is persisted while the crash handler is busy with an exception. A null
                // handler counts as not busy.
                if (n == null || !n.isHandlingException.get()) {
                    // The timestamp is reduced to whole seconds: for example, 12345678 ms becomes
                    // 12345.
                    val l = currentTimeMillis / 1000L
                    val g = h.currentSessionId()
                    if (g == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null)
                    } else {
                        val nonFatalEvent = NonFatalEvent(g, l, map)
                        val eventStore = h.eventStore
                        val sb = StringBuilder()
                        sb.append("Persisting non-fatal event for session ")
                        sb.append(g)
                        val str = sb.toString()
                        // Level 2 is Log.VERBOSE, so the message is only built into a log line
                        // when verbose logging is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", str, null)
                        }
                        eventStore.persistEvent(i, thread, "error", nonFatalEvent, false)
                    }
                }
            }
            6 -> {
                val e = this.target as v_2
                val i = this.payload as Callback
                try {
                    // An exception from either a() or onSuccess itself is routed to onFailure.
                    i.onSuccess(e.a())
                } catch (ex: Exception) {
                    i.onFailure(ex)
                }
            }
            7 -> PseudoSelectorManager.e(this.target as View, this.payload as e_2)
            8 -> {
                val e = this.target as Runnable
                val i = this.payload as SerialExecutor
                try {
                    // The finally block advances the serial executor even if the task throws, so
                    // later queued tasks still run.
                    e.run()
                } finally {
                    i.scheduleNext()
                }
            }
            9 -> {
                val e = this.target as AnrMonitor
                val i = this.payload as ApplicationExitInfo
                val l = LogSource.USER
                val sdkHost = e.sdkCore as SdkHost
                val f = sdkHost.lastViewEvent()
                // Without a last view event, the ANR is only logged at INFO level and nothing is
                // written.
                if (f != null) {
                    val value = e.anrHandler.value as Holder
                    val rumWriter = e.rumWriter
                    val handler = value as AnrExitHandler
                    val sdkInstance = handler.sdkCore
                    val s = handler.viewEventParser.parse(f)
                    val viewEvent: ViewEvent? = if (s is ViewEvent) s else null
                    if (viewEvent != null) {
                        val a = viewEvent.date
                        // Only exits that come after the view event are reported: an exit
                        // timestamp of 5000 against a view date of 4000 proceeds, while 4000
                        // against 4000 is dropped.
                        if (i.timestamp > a) {
                            val featureInstance = sdkInstance.getFeature("rum")
                            if (featureInstance == null) {
                                HeaderImage.log(sdkInstance.internalLogger(), LogLevelEnum.WARN, l, Reason.NO_RUM_FEATURE, null, false, null, 56)
                            } else {
                                // The rum feature supplies its context to a TaskLambda, which
                                // receives the view event, the handler, the exit info and the
                                // writer.
                                featureInstance.withContext(a1_2.b("rum"), TaskLambda(viewEvent, handler, i, rumWriter, 0))
                            }
                        }
                    }
                } else {
                    HeaderImage.log(sdkHost.internalLogger(), LogLevelEnum.INFO, l, Reason.NO_VIEW_EVENT, null, false, null, 56)
                }
            }
            10 -> {
                val e = this.target as ActivityHost
                val i = this.payload as Store
                e.dispatcher.post(LifecycleCallback(i, 0, e))
            }
            11 -> createReactContext()
            12 -> ExpoSpeechService.a(this.target as ExpoSpeechService, this.payload as SpeechRecognitionOptions)
            13 -> ExpoSpeechService.b(this.target as ExpoSpeechService, this.payload as RecognitionState)
            14 -> (this.target as Function1<Drawable, *>).invoke(this.payload as Drawable)
            15 -> (this.target as y_2).p().a(LifecycleStartObserver(0, this.payload as ContextAction))
            16 -> {
                var i3: Int = -1
                var j: Long = -9223372036854775807L
                var z = true
                val e = this.target as TrackerSettings
                val i = this.payload as PositionUpdate
                // Each update acknowledges some pending operations. With 3 pending and 2 acks, 1
                // remains and nothing is applied; the next update with 1 ack reaches 0 and is
                // applied.
                e.pendingOperations -= i.operationAcks
                val remaining = e.pendingOperations
                // A reason is kept across updates, so the last reported reason is used even when
                // the final update carries none.
                if (i.hasReason) {
                    e.pendingReason = i.reason
                    e.hasPendingChange = true
                }
                if (remaining == 0) {
                    val b = (i.state as ResultScope).timeline
                    // When the playlist goes from non-empty to empty, the masking index and
                    // position are reset.
                    if (!e.state.timeline.isEmpty() && b.isEmpty()) {
                        e.maskingIndex = -1
                        e.maskingPositionMs = 0L
                    }
                    if (!b.isEmpty()) {
                        val list = Arrays.asList(*(b as ListTimeline).timelines)
                        // The child timelines are copied onto the items by position, so the two
                        // lists must be the same size.
                        Assert.checkState(list.size == e.items.size)
                        var i4 = 0
                        while (i4 < list.size) {
                            (e.items.get(i4) as PlayerItem).timeline = list.get(i4) as PlayerTimeline
                            ++i4
                        }
                    }
                    if (e.hasPendingChange) {
                        val bothEmpty = (i.state as ResultScope).timeline.isEmpty() && e.state.timeline.isEmpty()
                        val sameKey = (i.state as ResultScope).key == e.state.key
                        val samePosition = (i.state as ResultScope).requestedPositionUs == e.state.positionUs
                        // No discontinuity is reported when both timelines are empty, or when the
                        // key is the same and the requested position equals the current one.
                        if (bothEmpty || sameKey && samePosition) {
                            z = false
                        }
                        if (z) {
                            i3 = e.currentIndex()
                            if (!b.isEmpty() && !(i.state as ResultScope).key.isAd()) {
                                val scope = i.state as ResultScope
                                val key = scope.key
                                val position = scope.requestedPositionUs
                                val uid = key.uid
                                val window = e.windowScratch
                                b.fillWindow(uid, window)
                                // For a non-ad key, the period position is shifted into window
                                // time: a requested position of 2,000,000 µs with an offset of
                                // 500,000 becomes 2,500,000.
                                j = position + window.offsetUs
                            } else {
                                j = (i.state as ResultScope).requestedPositionUs
                            }
                        }
                    } else {
                        i3 = -1
                        j = -9223372036854775807L
                        z = false
                    }
                    // The pending flag is cleared before the update is applied, so the next batch
                    // starts fresh.
                    e.hasPendingChange = false
                    e.applyUpdate(i.state as ResultScope, 1, z, e.pendingReason, j, i3, false)
                }
            }
            17 -> (this.target as ContinuationHolder).complete(this.payload as Completion<Any?>, Unit)
            18 -> {
                val e = this.target as PresentationState
                val i = this.payload as ResultValue
                e.update(i)
            }
            19 -> {
                val e = this.target as ObjectWrapper
                val i = this.payload as SplashListener
                val fragment = e.host as FragmentCallback
                // The root view is brought to the front before the listener is told the wrapper is
                // ready.
                fragment.rootView().bringToFront()
                i.onReady(e)
            }
            20 -> {
                val e = this.target as ReportSink
                val i = this.payload as TrackChangeEvent
                // Kinds 20 to 24 each hand one android.media.metrics event straight to the sink's
                // session.
                e.session.reportTrackChangeEvent(i)
            }
            21 -> {
                val e = this.target as ReportSink
                val i = this.payload as NetworkEvent
                e.session.reportNetworkEvent(i)
            }
            22 -> {
                val e = this.target as ReportSink
                val i = this.payload as PlaybackErrorEvent
                e.session.reportPlaybackErrorEvent(i)
            }
            23 -> {
                val e = this.target as ReportSink
                val i = this.payload as PlaybackMetrics
                e.session.reportPlaybackMetrics(i)
            }
            24 -> {
                val e = this.target as ReportSink
                val i = this.payload as PlaybackStateEvent
                e.session.reportPlaybackStateEvent(i)
            }
            25 -> MessageQueueThreadImpl.a(this.payload as SimpleSettableFuture<Any?>, this.target as Callable<Any?>)
            26 -> {
                val e = this.target as WebViewHolder
                val i = this.payload as String
                val a3 = e.view
                // The view's current URL is read at delivery time and passed along with the
                // message.
                a3.handleMessage(i, a3.getUrl())
            }
            27 -> ZalvaDorModule.j(this.target as ZalvaDorModule, this.payload as WritableMap)
            else -> {
                val e = this.target as StateHolder
                // Waits until any current holder of the lock has released it.
                synchronized(this.payload as Lock) {
                }
                val i = e.state as SessionState
                val tag = MessagingConstants.TAG
                val dispatcher = i.player.eventDispatcher
                // Sends event code 1013 with Signal(4) for the tracker's current media key.
                dispatcher.send(dispatcher.eventFor(dispatcher.tracker.currentKey as MediaKey), 1013, Signal(4))
            }
        }
    }

    /**
     * Selects the branch in run. A value outside 0 to 27 falls into the final else branch.
     */
    public val kind: Int
    public val target: Any?
    public val payload: Any?

    init {
        this.kind = kind
        this.target = target
        this.payload = payload
    }
}
