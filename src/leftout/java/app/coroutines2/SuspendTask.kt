/*
 * Runs about thirty unrelated suspend-lambda bodies from one class, each written as a small state
 * machine that invokeSuspend drives. The constructor-set case picks the body, and label records
 * the step to resume at. A caller builds an instance whose captured values sit in argument and
 * prev. invoke then calls create to copy those values into a fresh instance, which for some cases
 * also stores the lambda's parameter in argument, and starts that copy with a Unit result. Each
 * body sets label before a suspending call and returns COROUTINE_SUSPENDED if the call suspends;
 * the next resume re-enters the same case at that label, rethrows any failure through getOrThrow,
 * and carries on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "UNUSED_VARIABLE")

package app.coroutines2

import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.view.View
import android.view.textclassifier.TextClassifier
import animation.AnimationSpec
import animation.FloatAnimator
import animstate.AnimationHolder
import apphost.AppHost
import app.tasks2.BackgroundTask
import app.purchases.BillingCallbackDispatcher
import callbacks.FlowCallback
import callbacks.ScopedCallback
import app.paywall.cards.CardViewHolder
import app.paywall.cards.PreviewImageFetcher
import channels.ProducerScope
import closures.DeviceIdUpdater
import collectors.EventForwarder
import app.coroutines.ContinuationHolder
import app.coroutines.CoroutineDispatchers
import app.coroutines.CoroutineScope
import app.coroutines.CoroutineUtils
import deviceid.DevicePlugin
import emitters.InteractionEmitter
import entitlements.SyncBlock
import eventbus.UiEvent
import flowinternal.ChannelBackedFlow
import flowinternal.ChannelCollector
import flowinternal.FlowOperator
import flowops.FlowCollecting
import flowops.FlowTerminal
import flows.Flow
import flows.FlowCollector
import flows.FlowQueries
import flows.StateFlowSource
import app.background.jobs.CoroutineStartMode
import gestures.DragBlock
import handlers.EventHandler
import helpcenter.CollectionListModel
import helpcenterdata.CollectionsResult
import app.injector.Injector
import input.PointerInputNode
import interactions.InteractionBus
import interactions.InteractionEvent
import interactions.InteractionStream
import io.intercom.android.sdk.metrics.MetricTracker
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonObject
import logging.LogHolder
import maindispatch.MainDispatcherHolder
import material.InteractionCollector
import material.PaddingAnimator
import material.PaddingValuesSpec
import material.SliderDragState
import material.SnackbarEntry
import material.SnackbarOutcome
import material.ToggleAnimationBlock
import material.ToggleState
import paywall.PaywallLoader2
import platform.AccessibilityInfo
import platform.AccessibilityTimeouts
import platform.AndroidAccessibilityInfo
import platform.AnimationPolicy
import platform.InputSessionScope
import platform.PlatformState
import platform.TextInputHost
import platform.ViewTags
import popup.NoOpFrameCallback
import popup.PopupLayout
import predicates.StatePredicate
import app.telemetry.LifecycleRefreshObserver
import runtime.CompositionRunner
import runtime.FrameClocks
import runtime.ObservedState
import schedulers.IoScheduler
import sources.EventSource
import analytics.core.ConfigKey
import storage.RefreshFlow
import storageimpl.JsonUtils
import storageimpl.StorageImpl
import app.dispatch.DeferredValueSupplier
import tasks.TaskRequest
import tasks.TaskRunner
import textinput.TextInputSession
import tickets.TicketsViewModel
import app.config.PaywallTriggerEntity

/**
 * Several suspend lambda bodies sharing one class; [case] selects the body that runs.
 */
class SuspendTask : SuspendLambda, Function2<Any?, Continuation<Any?>, Any?> {

    /**
     * Resume point within the selected body. It is 0 on first entry and is set to 1 or 2 just
     * before each suspending call, so a later invokeSuspend knows which step to finish. Any other
     * value reaching a body throws IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed at construction and never changed. It selects both the branch of create and the branch
     * of invokeSuspend, so the two when blocks must stay in step. Any value not listed, including
     * 29, falls into the snackbar body.
     */
    @JvmField
    val case: Int

    /**
     * First captured value, or the lambda's parameter for the cases whose create copies in value.
     * Some bodies also reuse it to carry a local across a suspension: the device-id Ref in case 11
     * and the scope in case 15.
     */
    @JvmField
    var argument: Any? = null

    /**
     * Second captured value. It is only assigned in constructors and is read, never written, by
     * the bodies.
     */
    @JvmField
    val prev: Any?

    constructor(classifier: TextClassifier?, function: Function2<*, *, *>, completion: Continuation<Any?>?) : super(2, completion) {
        // This constructor is only for case 10. prev holds the block as a SuspendLambda, so case
        // 10 can later invoke it as a two-argument function.
        case = 10
        argument = classifier
        prev = function as SuspendLambda
    }

    /**
     * General constructor for bodies that capture two values, stored in argument and prev in that
     * order.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, case: Int) : super(2, completion) {
        this.case = case
        argument = first
        prev = second
    }

    /**
     * Constructor for bodies that capture one value. argument stays null here, and create fills it
     * with the lambda's parameter right after construction.
     */
    constructor(second: Any?, completion: Continuation<Any?>?, case: Int) : super(2, completion) {
        this.case = case
        prev = second
    }

    /**
     * Constructor only for case 28. The slider state goes into argument and the drag block into
     * prev.
     */
    constructor(state: SliderDragState, block: androidx.lifecycle.j_2, completion: Continuation<Any?>?) : super(2, completion) {
        case = 28
        val priority = CoroutineStartMode.Default
        argument = state
        prev = block
    }

    /**
     * Builds the instance that actually runs. It passes on the same captured fields with the
     * caller's continuation as completion, so a fresh label of 0 is used for every invocation.
     * Only cases 0, 5, 6, 8, 12 and 15 put value into argument. Cases 1 to 4, 7, 9, 10, 13, 14,
     * 16, 17 and 19 to 29 ignore value, as does case 11, which keeps argument null. Case 18 also
     * drops value here, so its body then finds argument still null.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (case) {
            0 -> SuspendTask(prev as SettingsFetcher?, continuation, 0).also { it.argument = value }
            1 -> SuspendTask(argument as LifecycleRefreshObserver?, prev as RefreshFlow?, continuation, 1)
            2 -> SuspendTask(argument as EventSource?, prev as EventHandler?, continuation, 2)
            3 -> SuspendTask(argument as PaywallLoader2?, prev as PaywallTriggerEntity?, continuation, 3)
            4 -> SuspendTask(argument as Function2<*, *, *>?, prev as AppHost?, continuation, 4)
            5 -> SuspendTask(prev as ChannelBackedFlow?, continuation, 5).also { it.argument = value }
            6 -> SuspendTask(prev as FlowOperator?, continuation, 6).also { it.argument = value }
            7 -> SuspendTask(argument as Flow?, prev as ChannelCollector?, continuation, 7)
            8 -> SuspendTask(prev as FlowCollector?, continuation, 8).also { it.argument = value }
            9 -> SuspendTask(argument as com.google.firebase.messaging.c0_2?, prev as String?, continuation, 9)
            10 -> SuspendTask(argument as TextClassifier?, (prev as SuspendLambda) as Function2<*, *, *>, continuation)
            11 -> SuspendTask(prev as DevicePlugin?, continuation, 11)
            12 -> SuspendTask(prev as TextInputHost?, continuation, 12).also { it.argument = value }
            13 -> SuspendTask(argument as StateFlowSource?, prev as PlatformState?, continuation, 13)
            14 -> SuspendTask(argument as CompositionRunner?, prev as View?, continuation, 14)
            15 -> SuspendTask(prev as PopupLayout?, continuation, 15).also { it.argument = value }
            16 -> SuspendTask(argument as TaskRunner?, prev as TaskRequest?, continuation, 16)
            17 -> SuspendTask(argument as MetricTracker?, prev as CollectionListModel?, continuation, 17)
            18 -> SuspendTask(prev as PointerInputNode?, continuation, 18).also { it.argument = value }
            19 -> SuspendTask(argument as AnimationHolder?, prev as AnimationSpec?, continuation, 19)
            20 -> SuspendTask(argument as CardViewHolder?, prev as String?, continuation, 20)
            21 -> SuspendTask(argument as TicketsViewModel?, prev as UiEvent?, continuation, 21)
            22 -> SuspendTask(argument as ToggleState?, prev as AnimationSpec?, continuation, 22)
            23 -> SuspendTask(argument as PaddingAnimator?, prev as PaddingValuesSpec?, continuation, 23)
            24 -> SuspendTask(argument as PaddingAnimator?, prev as InteractionEvent?, continuation, 24)
            25 -> SuspendTask(argument as InteractionStream?, prev as Function0<*>?, continuation, 25)
            26 -> SuspendTask(argument as InteractionStream?, prev as ObservedState?, continuation, 26)
            27 -> SuspendTask(argument as InteractionBus?, prev as InteractionEmitter?, continuation, 27)
            // Case 28 must go through its dedicated constructor, because the general ones would
            // not accept the slider state and the drag block in this form.
            28 -> {
                val state = argument as SliderDragState
                val priority = CoroutineStartMode.Default
                SuspendTask(state, prev as androidx.lifecycle.j_2, continuation)
            }
            else -> SuspendTask(argument as SnackbarEntry?, prev as AccessibilityInfo?, continuation, 29)
        }
    }

    /**
     * Entry point when the lambda is called. It creates a fresh instance and starts it with
     * Result.success(Unit), because the first step ignores the incoming value apart from
     * rethrowing a failure.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? {
        return when (case) {
            // these bodies never complete normally
            12, 13, 21 -> {
                (create(p1, p2) as SuspendTask).invokeSuspend(Result.success(Unit))
                // For cases 12, 13 and 21 the caller always sees COROUTINE_SUSPENDED, whatever the
                // first run of the body returned.
                COROUTINE_SUSPENDED
            }
            else -> (create(p1, p2) as SuspendTask).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Dispatches on case, then on label. In every body the label 0 branch does the setup and the
     * first suspending call, and later labels only unwrap the resumed result. A failed Result is
     * rethrown by getOrThrow at the start of the branch it lands in.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (case) {
            // Turns a fetched settings JSON object into a snapshot and writes it to the fetcher's
            // cache. Example: {"app_quality":{"sessions_enabled":true}} gives a snapshot of (true,
            // null, null, default cache duration, now).
            0 -> {
                val fetcher = prev as SettingsFetcher
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // argument holds the fetched JSON here, because create copies the lambda's
                        // parameter into it for case 0.
                        val json = argument as JSONObject
                        Log.d("FirebaseSessions", "Fetched settings: $json")
                        var sessionsEnabled: Boolean? = null
                        var samplingRate: Double? = null
                        var sessionTimeoutSeconds: Int? = null
                        var cacheDuration: Int? = null
                        // Without an app_quality object, all four settings stay null and only the
                        // default cache duration and the timestamp are filled in.
                        if (json.has("app_quality")) {
                            val appQuality = json.get("app_quality") as JSONObject
                            // A JSONException partway through keeps whatever keys were read before
                            // it and leaves the rest null. The snapshot is still written
                            // afterwards.
                            try {
                                if (appQuality.has("sessions_enabled")) {
                                    sessionsEnabled = appQuality.get("sessions_enabled") as Boolean
                                }
                                if (appQuality.has("sampling_rate")) {
                                    samplingRate = appQuality.get("sampling_rate") as Double
                                }
                                if (appQuality.has("session_timeout_seconds")) {
                                    sessionTimeoutSeconds = appQuality.get("session_timeout_seconds") as Int
                                }
                                if (appQuality.has("cache_duration")) {
                                    cacheDuration = appQuality.get("cache_duration") as Int
                                }
                            } catch (e: JSONException) {
                                Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e)
                            }
                        }
                        val cache = fetcher.cache
                        // A missing cache_duration falls back to the fetcher's
                        // DEFAULT_CACHE_DURATION, so the snapshot always has a duration. The other
                        // three fields may be null.
                        val duration = cacheDuration ?: SettingsFetcher.DEFAULT_CACHE_DURATION
                        val timestamp = fetcher.clock.now().timestamp
                        val snapshot = SettingsSnapshot(sessionsEnabled, samplingRate, sessionTimeoutSeconds, duration, timestamp)
                        // label is set before updateConfigs so that, if the write suspends, the
                        // resume lands in the label 1 branch and finishes with Unit.
                        label = 1
                        if (cache.updateConfigs(snapshot, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            1 -> {
                // Refreshes only when more than refreshIntervalMillis has passed since
                // lastStartMillis. Example: last start at 1000, interval 500, now 2000 gives 1000
                // > 500, so the RefreshFlow is collected.
                val observer = argument as LifecycleRefreshObserver
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The comparison is strict, so an elapsed time exactly equal to the
                        // interval skips the refresh and leaves lastStartMillis unchanged.
                        if (System.currentTimeMillis() - observer.lastStartMillis > observer.refreshIntervalMillis) {
                            label = 1
                            if (FlowCollecting.collectAll(prev as RefreshFlow, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            // lastStartMillis is stamped only after collection finishes. This
                            // happens here when collectAll completes without suspending, and at
                            // label 1 when it resumes. If collection throws, the timestamp is not
                            // moved.
                            observer.lastStartMillis = System.currentTimeMillis()
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                        observer.lastStartMillis = System.currentTimeMillis()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            2 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val source = argument as EventSource
                        // The handler is wrapped in a DeferredValueSupplier before being passed
                        // along with the event source. The body completes when that call returns
                        // or resumes.
                        val supplier = DeferredValueSupplier(15, prev as EventHandler)
                        label = 1
                        if (com.facebook.imagepipeline.nativecode.c_2.l(source, supplier, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            3 -> {
                val loader = argument as PaywallLoader2
                val fetched: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Two suspending steps run in order: first the entitlements for the
                        // trigger's items are fetched, then the results are applied.
                        val sync = loader.entitlementsSync
                        val items = (prev as PaywallTriggerEntity).items
                        label = 1
                        // The fetched value is used below as a map that may be null. Whether the
                        // fetch completes directly or resumes at label 1, fetched ends up holding
                        // the same value.
                        fetched = sync.fetch(items, this)
                        if (fetched === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> fetched = result.getOrThrow()
                    // The second step's result is returned as the lambda's own result rather than
                    // replaced with Unit.
                    2 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // label 2 is set first so that a suspension inside applyResults resumes in the
                // branch that returns its value.
                label = 2
                // The return value of applyResults, including COROUTINE_SUSPENDED, is passed
                // straight back as this body's result.
                PaywallLoader2.applyResults(loader, fetched as Map<*, *>?, this)
            }
            4 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Runs a caller-supplied suspend block with the services object taken from
                        // the host owner's app context as its parameter.
                        val block = argument as Function2<Any?, Continuation<Any?>, Any?>
                        val services = (prev as AppHost).owner.getAppContext().services
                        label = 1
                        if (block.invoke(services, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            5 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The producer scope arrives as the lambda's parameter, and the captured
                        // flow collects into it.
                        val scope = argument as ProducerScope
                        val flow = prev as ChannelBackedFlow
                        label = 1
                        if (flow.collectTo(scope, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            6 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The collector arrives as the lambda's parameter. The captured operator
                        // runs its collection into it, and the body completes when that collection
                        // does.
                        val collector = argument as FlowCollector
                        val operator = prev as FlowOperator
                        label = 1
                        if (operator.flowCollect(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            7 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Collects the captured flow into the captured channel collector and
                        // completes when the collection ends.
                        val flow = argument as Flow
                        val collector = prev as ChannelCollector
                        label = 1
                        if (flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            8 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Emits the lambda's parameter to the captured collector once, then
                        // completes.
                        val value = argument
                        val collector = prev as FlowCollector
                        label = 1
                        if (collector.emit(value, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            9 -> {
                // Reads stored data and then stores the captured user id next to it. Every failure
                // is logged and ends the body with Unit instead of propagating.
                val client = argument as com.google.firebase.messaging.c0_2
                var stored: Any? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            label = 1
                            // A failure of this first call, whether thrown here or delivered on
                            // resume at label 1, stops the body before anything is stored.
                            stored = com.google.firebase.messaging.c0_2.n(client, this)
                            if (stored === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Exception) {
                            LogHolder.logger.log("Failed to retrieve Block store data. Will not store userId. Error: " + e.message, e)
                            return Unit
                        }
                    }
                    1 -> {
                        try {
                            stored = result.getOrThrow()
                        } catch (e: Exception) {
                            LogHolder.logger.log("Failed to retrieve Block store data. Will not store userId. Error: " + e.message, e)
                            return Unit
                        }
                    }
                    // Resume after the store call. A failure is only logged, and the body ends
                    // either way.
                    2 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Exception) {
                            LogHolder.logger.log("Failed to store user Id in Block store: " + e.message, e)
                        }
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The stored result must be a map or null. A cast failure is logged and ends the
                // body the same way a read failure does.
                var map: Map<*, *>? = null
                try {
                    map = stored as Map<*, *>?
                } catch (e: Exception) {
                    LogHolder.logger.log("Failed to retrieve Block store data. Will not store userId. Error: " + e.message, e)
                    return Unit
                }
                try {
                    val userId = prev as String?
                    label = 2
                    // The map read above and the user id captured in prev are passed together to
                    // the store call.
                    if (com.google.firebase.messaging.c0_2.o(client, map, userId, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } catch (e: Exception) {
                    LogHolder.logger.log("Failed to store user Id in Block store: " + e.message, e)
                }
                Unit
            }
            10 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // If no classifier was captured, the body's result is null and the block
                        // is never called.
                        val classifier = argument as TextClassifier?
                        if (classifier != null) {
                            // The block's return value, which may be COROUTINE_SUSPENDED, is
                            // returned directly as this body's result. At label 1 the resumed
                            // value is returned the same way.
                            val block = prev as SuspendLambda
                            label = 1
                            (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(classifier, this)
                        } else {
                            null
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            11 -> {
                val plugin = prev as DevicePlugin
                val deviceId: Ref.ObjectRef<Any?>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // A new random UUID is generated as the candidate device id on every run.
                        val id = UUID.randomUUID().toString()
                        deviceId = Ref.ObjectRef<Any?>()
                        deviceId.element = id
                        // A job is launched in a new scope with its own Job, separate from this
                        // coroutine's job, and then waited on below.
                        val job = CoroutineUtils.launch(
                            CoroutineUtils.scopeOf(CoroutineUtils.newJob()),
                            null,
                            androidx.lifecycle.s_2(plugin, id, null, 21),
                            3
                        )
                        // The Ref is shared with the waiting block, and later with the updater.
                        // The id finally written is read from the Ref after the wait, not from the
                        // local UUID.
                        val waiter = SyncBlock(deviceId, job, null, 10)
                        // The Ref is parked in argument across the suspension because locals do
                        // not survive it. The label 1 branch reads it back from there.
                        argument = deviceId
                        label = 1
                        // Waits at most 2000 ms. A timeout or failure rethrown on resume at label
                        // 1 skips the device update and the storage write below.
                        if (CoroutineUtils.withTimeout(2000L, waiter, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        deviceId = argument as Ref.ObjectRef<Any?>
                        result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The plugin's device JSON is copied into a mutable map, edited by the updater
                // closure through the shared Ref, and then written back as a new JsonObject.
                val device = plugin.device
                val closure = DeviceIdUpdater(deviceId, 2)
                val json = JsonUtils.json
                val map = device.toMutableMap()
                closure.invoke(map)
                plugin.device = JsonObject(map)
                val storage = plugin.storage
                val id = deviceId.element as String
                // argument is cleared before the last suspension so the finished body no longer
                // holds the Ref. The label 2 branch does not need it.
                argument = null
                label = 2
                // Persists the id under the device-id config key. label 2 makes a resume simply
                // end with Unit.
                if ((storage as StorageImpl).write(ConfigKey.DeviceId, id, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                Unit
            }
            12 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Starts platform text input, records a new session as the current one,
                        // and then waits on a cancellable continuation. That continuation is only
                        // given a cancellation handler here, so the body stays suspended until it
                        // is cancelled.
                        val session = argument as InputSessionScope
                        val host = prev as TextInputHost
                        argument = session
                        label = 1
                        // The continuation wraps the intercepted form of this coroutine.
                        // initCancellability must run before the cancellation handler is
                        // registered.
                        val continuation = ContinuationHolder(1, intercepted())
                        continuation.initCancellability()
                        val inputService = host.inputService
                        val platformService = inputService.platformService
                        platformService.startInput()
                        val inputSession = TextInputSession(inputService, platformService)
                        inputService.currentSession.set(inputSession)
                        // On cancellation, the dispatcher built from the session and the host
                        // runs, which is how this input session's cleanup is hooked in.
                        continuation.invokeOnCancellation(BillingCallbackDispatcher(session, 16, host))
                        if (continuation.getResult() === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The body has no normal result. Reaching this point after the wait throws
                // KotlinNothingValueException.
                throw KotlinNothingValueException()
            }
            13 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Collects the state flow forever into a callback bound to the platform
                        // state. Collection of this kind has no normal end, so the throw below
                        // marks code that is not expected to run.
                        val flow: Flow = argument as StateFlowSource
                        val callback = FlowCallback(9, prev as PlatformState)
                        label = 1
                        if (flow.collect(callback, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throw KotlinNothingValueException()
            }
            14 -> {
                // Waits for the runner's state flow to produce a value that matches the predicate.
                // It then removes the view's composition-context tag, on success or on failure.
                val runner = argument as CompositionRunner
                val view = prev as View
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            label = 1
                            val awaited = FlowQueries.awaitFirst(runner.stateFlow, StatePredicate(2, null, 5), this)
                            if (awaited === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            // The tag is cleared only if it still points at this runner, so a
                            // runner that replaced it in the meantime keeps its tag. The error is
                            // then rethrown unchanged.
                            if (ViewTags.compositionContext(view) === runner) {
                                view.setTag(com.lorreria.lorreria.R.id.androidx_compose_ui_view_composition_context, null)
                            }
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            if (ViewTags.compositionContext(view) === runner) {
                                view.setTag(com.lorreria.lorreria.R.id.androidx_compose_ui_view_composition_context, null)
                            }
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The same ownership check is used on the normal path after the awaited value
                // arrives.
                if (ViewTags.compositionContext(view) === runner) {
                    view.setTag(com.lorreria.lorreria.R.id.androidx_compose_ui_view_composition_context, null)
                }
                Unit
            }
            15 -> {
                // Tracks the popup's anchor once per frame while the scope stays active and
                // repositions the popup when the anchor moves on screen.
                val scope: CoroutineScope
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        scope = argument as CoroutineScope
                    }
                    1 -> {
                        scope = argument as CoroutineScope
                        result.getOrThrow()
                        val popup = prev as PopupLayout
                        val location = popup.locationBuffer
                        // This is the label 1 resume path: after a frame, the same anchor check as
                        // in the loop body runs before the loop is entered again.
                        if (popup.isAttachedToWindow) {
                            val oldX = location[0]
                            val oldY = location[1]
                            popup.anchorView.getLocationOnScreen(location)
                            // locationBuffer is reused, so the old x and y are read before
                            // getLocationOnScreen overwrites it. Example: old (10,20) and new
                            // (10,25) differ, so updatePosition runs.
                            if (oldX != location[0] || oldY != location[1]) {
                                popup.updatePosition()
                            }
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The scope is stored in argument on each iteration so the resume after a frame
                // can recover it. The loop ends with Unit once the scope is no longer active.
                while (CoroutineUtils.isActive(scope)) {
                    val callback = NoOpFrameCallback.instance
                    argument = scope
                    label = 1
                    if (context[AnimationPolicy.Key] != null) {
                        throw ClassCastException()
                    }
                    // Suspends until the next frame of the context's frame clock. The no-op
                    // callback means the frame time itself is not used.
                    if (FrameClocks.of(context).awaitFrame(callback, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    val popup = prev as PopupLayout
                    val location = popup.locationBuffer
                    // A detached popup is skipped for this frame, and its buffer keeps the last
                    // known location.
                    if (!popup.isAttachedToWindow) {
                        continue
                    }
                    val oldX = location[0]
                    val oldY = location[1]
                    popup.anchorView.getLocationOnScreen(location)
                    if (oldX == location[0] && oldY == location[1]) {
                        continue
                    }
                    popup.updatePosition()
                }
                Unit
            }
            16 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The work built from the request and the runner runs on the IO scheduler
                        // through withContext. The body completes when that work returns.
                        val runner = argument as TaskRunner
                        val request = prev as TaskRequest
                        label = 1
                        val defaultDispatcher = CoroutineDispatchers.default
                        if (CoroutineUtils.withContext(IoScheduler.instance, androidx.lifecycle.s_2(request, runner, null, 23), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            17 -> {
                val metricTracker = argument as MetricTracker
                val collections: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The help-center request is recorded before the data is loaded, so the
                        // request is counted even if loading fails later.
                        metricTracker.requestedHelpCenterData("collection_list")
                        val source = Injector.get().helpCenterCollections()
                        label = 1
                        // Only the first value emitted by the injected collections source is used.
                        // The collection stops after it arrives.
                        collections = FlowTerminal.first(source, this)
                        if (collections === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> collections = result.getOrThrow()
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The loaded result, the tracker and the model are handed to a task that runs on
                // the main dispatcher, so the model is updated on the main thread.
                val loaded = collections as CollectionsResult
                val defaultDispatcher = CoroutineDispatchers.default
                val mainDispatcher = MainDispatcherHolder.dispatcher
                val task = BackgroundTask(loaded, metricTracker, prev as CollectionListModel, null, 13)
                label = 2
                if (CoroutineUtils.withContext(mainDispatcher, task, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                Unit
            }
            18 -> {
                val node = prev as PointerInputNode
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = argument as CoroutineScope
                        // Collects the node's interaction events, with a callback bound to the
                        // node and the scope. That scope is read from argument, which create left
                        // null for this case.
                        val events = node.interactions.events()
                        val callback = ScopedCallback(node, 10, scope)
                        label = 1
                        if (events.collect(callback, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            19 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Animates the holder's float animator to 0 using the captured spec. The
                        // body completes when the animation finishes or resumes at label 1.
                        val animator = (argument as AnimationHolder).animator as FloatAnimator
                        val target = 0.0f
                        val spec = prev as AnimationSpec
                        label = 1
                        if (FloatAnimator.animateTo(animator, target, spec, null, this, 12) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            20 -> {
                // Loads the preview bitmap for the captured URL off the main thread and shows it
                // only if the holder is still bound to that URL.
                val url = prev as String
                val holder = argument as CardViewHolder
                val preview = holder.previewImage
                val fetched: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val defaultDispatcher = CoroutineDispatchers.default
                        val ioScheduler = IoScheduler.instance
                        // The fetcher runs on the IO scheduler. A null bitmap leaves the
                        // placeholder showing.
                        val fetcher = PreviewImageFetcher(0, url, null)
                        label = 1
                        fetched = CoroutineUtils.withContext(ioScheduler, fetcher, this)
                        if (fetched === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> fetched = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // If the holder was rebound to another URL while loading, the old image is
                // dropped. Example: a load for URL A finishes after the holder switched to B, so
                // nothing changes.
                val bitmap = fetched as Bitmap?
                if (bitmap != null && holder.imageUrl == url) {
                    preview.setImageBitmap(bitmap)
                    preview.visibility = View.VISIBLE
                    holder.placeholder.visibility = View.GONE
                }
                Unit
            }
            21 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Collects the view model's upstream UI state, forwarding it through an
                        // event forwarder for the captured event.
                        val uiState = (argument as TicketsViewModel).uiState
                        val forwarder = EventForwarder(prev as UiEvent, 0)
                        label = 1
                        uiState.upstream.collect(forwarder, this)
                        // The body always reports COROUTINE_SUSPENDED here, whatever collect
                        // returned.
                        COROUTINE_SUSPENDED
                    }
                    1 -> throw com.google.android.gms.internal.measurement.f2_2.r(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            22 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Moves the toggle's offset to the side given by its position, unless it
                        // is already there.
                        val state = argument as ToggleState
                        val spec = prev as AnimationSpec
                        label = 1
                        // Index 0 means the start offset and index 1 the end offset. The quantized
                        // current value is compared to the quantized target, so an offset already
                        // at the target skips the animation with Unit. Any other index is never
                        // treated as settled and animates toward the end offset.
                        val position = state.position
                        val outcome: Any?
                        if (position.index() == 0 && ToggleState.quantize((state.offsetAnimation.valueState.value as Number).toFloat()) == ToggleState.quantize(state.startOffset)
                            || position.index() == 1
                            && ToggleState.quantize((state.offsetAnimation.valueState.value as Number).toFloat()) == ToggleState.quantize(state.endOffset)) {
                            outcome = Unit
                        } else {
                            val target = if (position.index() == 0) state.targetFor(state.startOffset) else state.targetFor(state.endOffset)
                            // The animation runs through the state's mutator with PreventUserInput
                            // priority, so it is scheduled against other work on that mutator.
                            val mutated = state.mutator.mutate(CoroutineStartMode.PreventUserInput, ToggleAnimationBlock(state, target, spec, null, 0), this)
                            outcome = if (mutated !== COROUTINE_SUSPENDED) Unit else mutated
                        }
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            23 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The four padding values are copied into the animator before the
                        // animation starts, so animateToTarget runs toward this spec.
                        val animator = argument as PaddingAnimator
                        val target = prev as PaddingValuesSpec
                        val start = target.start
                        val top = target.top
                        val bottom = target.bottom
                        val end = target.end
                        label = 1
                        animator.start = start
                        animator.top = top
                        animator.bottom = bottom
                        animator.end = end
                        if (animator.animateToTarget(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            24 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val animator = argument as PaddingAnimator
                        val event = prev as InteractionEvent
                        label = 1
                        // The captured interaction event is handed to the animator, and the body
                        // completes when its handling does.
                        if (animator.handleInteraction(event, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            25 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Collects the stream's events into a callback that wraps the captured
                        // function.
                        val events = (argument as InteractionStream).events()
                        val callback = FlowCallback(11, prev as Function0<*>)
                        label = 1
                        if (events.collect(callback, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            26 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val events = (argument as InteractionStream).events()
                        // Collects the stream's events into a callback bound to the captured
                        // observed state.
                        val callback = FlowCallback(12, prev as ObservedState)
                        label = 1
                        if (events.collect(callback, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            27 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Collects the bus's shared events into a collector that forwards to the
                        // captured emitter.
                        val events = (argument as InteractionBus).sharedEvents
                        val collector = InteractionCollector(prev as InteractionEmitter, 4)
                        label = 1
                        events.collect(collector, this)
                        // As in case 21, the first step always reports COROUTINE_SUSPENDED
                        // regardless of what collect returned.
                        COROUTINE_SUSPENDED
                    }
                    1 -> {
                        result.getOrThrow()
                        Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            28 -> {
                // Holds dragging true for exactly the time the drag block runs.
                val state = argument as SliderDragState
                val dragging = state.dragging
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // dragging is set true before the scope starts, so observers see the drag
                        // before any drag work happens.
                        dragging.value = true
                        try {
                            val controller = state.dragController
                            val target = state.dragTarget
                            val priority = CoroutineStartMode.UserInput
                            val block = prev as androidx.lifecycle.j_2
                            label = 1
                            // The drag block runs inside coroutineScope with UserInput priority,
                            // using the state's controller and target, so the body waits for all
                            // of its children.
                            if (CoroutineUtils.coroutineScope(DragBlock(priority, controller, block, target, null), this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            // A failure before the first suspension still resets dragging before
                            // rethrowing.
                            dragging.value = false
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            // A failure delivered on resume, including cancellation, resets
                            // dragging before rethrowing.
                            dragging.value = false
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // This is the normal completion path, so dragging ends false on every exit.
                dragging.value = false
                Unit
            }
            else -> {
                // Waits for the current snackbar's display time and then dismisses it. A null
                // entry ends the body at once.
                val entry = argument as SnackbarEntry?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        if (entry == null) {
                            return Unit
                        }
                        val message = entry.message
                        val duration = message.duration
                        val hasAction = message.actionLabel != null
                        val accessibility = prev as AccessibilityInfo?
                        var timeout = Long.MAX_VALUE
                        // The base timeout comes from the duration ordinal: 4000 ms, 10000 ms, or
                        // Long.MAX_VALUE, which never expires.
                        val baseTimeout = when (duration.ordinal) {
                            0 -> 4000L
                            1 -> 10000L
                            2 -> Long.MAX_VALUE
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // Without accessibility info, the base timeout is used as is.
                        if (accessibility != null) {
                            val manager = (accessibility as AndroidAccessibilityInfo).accessibilityManager
                            // An infinite base timeout skips the accessibility adjustment and
                            // stays infinite.
                            if (baseTimeout < 2147483647L) {
                                // content flags: icons and text, plus controls when there is an action
                                var flags = 3
                                if (hasAction) {
                                    flags = 7
                                }
                                // On API 29 and up the system's recommended timeout replaces the
                                // base one. If it returns Int.MAX_VALUE, timeout stays
                                // Long.MAX_VALUE and the snackbar is not auto-dismissed.
                                if (Build.VERSION.SDK_INT >= 29) {
                                    val recommended = AccessibilityTimeouts.recommendedTimeout(manager, baseTimeout.toInt(), flags)
                                    if (recommended != Int.MAX_VALUE) {
                                        timeout = recommended.toLong()
                                    }
                                } else if (!hasAction || !manager.isTouchExplorationEnabled) {
                                    // Below API 29 the base timeout applies, except for an action
                                    // snackbar while touch exploration is on, which keeps
                                    // Long.MAX_VALUE. Example: duration 10000 with an action and
                                    // touch exploration enabled never times out.
                                    timeout = baseTimeout
                                }
                            } else {
                                timeout = baseTimeout
                            }
                        } else {
                            timeout = baseTimeout
                        }
                        // label 1 lets the resume after the delay fall through to the dismissal
                        // below.
                        label = 1
                        if (CoroutineUtils.delay(timeout, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // entry is non-null here, because a null entry already returned Unit before the
                // delay.
                val continuation = entry!!.continuation
                // Resuming only while the continuation is active avoids a second resume when the
                // snackbar was already answered by other code.
                if (continuation.isActive()) {
                    continuation.resumeWith(Result.success(SnackbarOutcome.Dismissed))
                }
                Unit
            }
        }
    }
}
