/*
 * One helper object adapts many callback and provider interfaces, and each method casts the single
 * target field to the collaborator it needs and forwards the work. The constructor or the of()
 * factory decides what target holds, so only the methods expecting that type can run; the others
 * throw ClassCastException. Event JSON is handled in two directions: enrichEvent rewrites outgoing
 * events, and deserialize turns stored JSON back into typed events through deserializeEvent,
 * logging failures and returning null. The three session methods share state through the tracker's
 * prefs: the timeout and foreground checks set a pending-start flag, and startSession clears it.
 */
package app.image.crop

import android.app.ActivityManager
import android.content.SharedPreferences
import android.graphics.Shader
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.ViewParent
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase

import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive

import expo.modules.kotlin.views.ComposeFunctionHolder

import java.io.Serializable
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeoutException

import kotlin.reflect.typeOf

import animation.AnimatedFloatState
import audio.AudioRenderer
import audio.DispatchRunnable
import bridge.BundleCallback
import clients.ServiceClient
import clients.ServiceStub
import containers.ContainerHost
import containers.ScreenContainer
import convert.ConvertibleType
import convert.Converters
import convert.KTypeConverters
import coroutines.SuspendMarker
import crashlytics.CrashController
import crashlytics.TaskAwaiter
import crashlytics.UncaughtExceptionTask
import definitions.ViewDefinitionBuilder
import device.CpuInfoReader
import device.ReactContextBuilder
import dispatch.ErrorSessionParser
import errormeta.ErrorDdParser
import errors.EntityResult
import eventparsers.IconResources
import app.analytics.persistence.FileUtils
import app.dispatch5.SeparatedIdFormatter
import app.paywall.webview.FloatToValueMapper
import app.imagepicker.CropImageContractOptions
import imagepicker.CropResult
import inject.InstanceProvider
import inject.InstanceSource
import app.interop.util.InteropUtils
import interop.PropertyRef
import listeners.EventListener
import loading.LoadErrorSource
import app.tasks7.LogUtil
import logs.LogLevel
import logs.LogTarget
import logs.Logger
import longtasks.HeaderImage
import measurement.ConsentState
import measurement.ConsentStates
import measurement.MeasurementFlags
import measurement.MeasurementService
import measurement.SessionTracker
import messages.DeserializationMessage
import motion.DecaySpec
import motion.StateFactory
import parcels.ParcelWriter
import picker.PickerModule
import playback.MediaPeriodHolder
import player.PlayerController
import promises.PendingPromise
import remote.HandleMessageContinuation
import requests.ServiceRequest
import results.ResultCallback
import rum.SessionIds
import rum.ViewTimeline
import sdk.ContextSnapshot
import serialization.JsonModelReader
import app.shared.util.GlobalHelpers
import snapping.AnimationContinuation
import snapping.AnimationOutcome
import snapping.ApproachAnimator
import snapping.SnapAnimations
import state.StateHolder
import store.Backend
import store.BackendHandle
import tasks.CancelListener
import tasks.FailureListener
import tasks.SuccessListener
import tasks.TaskCompletion
import telemetry.DebugEventSource
import telemetry.ErrorEventSource
import telemetry.TelemetryDebugEvent
import telemetry.TelemetryErrorEvent
import textinput.OffsetTranslator
import typecache.TypeEntry
import typecache.TypeRegistry
import types.TypeDescriptors
import viewparse.ErrorViewParser
import views.ViewProps

class TelemetryEventHelper : BundleCallback, ReactContextBuilder, InstanceProvider, ResultCallback,
    HandleMessageContinuation, CancelListener, FailureListener, SuccessListener, ApproachAnimator,
    LoadErrorSource, JsonModelReader, FloatToValueMapper, EventListener, OffsetTranslator {

    /**
     * The only state in the class. Every method reads it with an unchecked cast, so it must
     * already hold the type that method expects, such as a CountDownLatch for the task listeners
     * or a SessionTracker for the session methods.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    // Kind 29 holds a sparse array, every other kind a one-shot latch
    constructor(kind: Int) {
        // A count of one means a single countDown from onSuccess, onFailure or onCanceled releases
        // every waiter.
        target = when (kind) {
            29 -> SparseArray<Any>()
            else -> CountDownLatch(1)
        }
    }

    constructor(workDatabase: WorkDatabase) {
        target = workDatabase
    }

    /**
     * Leaves target null; of() uses this and then assigns target itself.
     */
    constructor()

    /**
     * Registers this container with its nearest ContainerHost ancestor and keeps that host in
     * target. If no ancestor is a ContainerHost, nothing is registered and target becomes null.
     */
    fun attachToParent(self: FrameLayout) {
        val container = self as ScreenContainer
        var parent: ViewParent? = self.parent
        var androidView: ContainerHost? = null

        // Walks outward one ViewParent at a time and stops at the first match, so a nearer host
        // always wins over a farther one.
        while (parent != null) {
            if (parent is ContainerHost) {
                androidView = parent
                break
            }
            parent = parent.parent
        }
        androidView?.register(container)
        target = androidView
    }

    /**
     * Returns null when the reader's file is missing, unreadable or yields no text. Otherwise it
     * returns the 14th space-separated token parsed as a Double, which is also null if the text
     * has fewer tokens or that token is not numeric.
     */
    override fun readCpuTime(): Double? {
        val reader = target as CpuInfoReader
        val exists = FileUtils.existsSafe(reader.file, reader.logger)

        if (!exists) return null
        val readable = FileUtils.canReadSafe(reader.file, reader.logger)
        if (!readable) return null
        val m = FileUtils.readTextSafe(
            reader.file,
            kotlin.text.Charsets.UTF_8,
            reader.logger
        )
        if (m == null) return null
        // Splitting on single spaces means repeated spaces produce empty tokens that still count
        // toward index 13.
        return m.split(' ').getOrNull(13)
            ?.toDoubleOrNull()
    }

    /**
     * Rewrites an event in place before it is sent. It adds a container block, shifts the date,
     * fills in the application, session and user ids, and merges tag strings. Missing nested
     * objects are created rather than treated as errors.
     */
    fun enrichEvent(
        event: JsonObject,
        ids: SessionIds,
        timeOffset: Long,
        withReplay: Boolean,
        anonymousId: String?,
        datadogContext: ContextSnapshot,
        replaySampleRate: Float?
    ) {

        // The container object is attached even when the event has no date. In that case it only
        // carries the source.
        val container = JsonObject()
        container.addProperty("source", "android")

        val element = event.get("date")
        if (element != null) {
            val nanoSeconds = (element).asLong
            // The view lookup uses the raw date before the offset is applied, so the timeline and
            // the event must share the same clock.
            val viewId = (this.target as ViewTimeline).viewIdAt(nanoSeconds)
            if (viewId != null) {
                val view = JsonObject()
                view.addProperty("id", viewId)
                container.add("view", view)
            }

            // Worked example: a date of 1000 with a timeOffset of 250 is stored as 1250.
            event.addProperty("date", nanoSeconds + timeOffset)
        }

        event.add("container", container)
        // Nothing under _dd is touched when the event has no _dd object.
        val dd = event.get("_dd")?.asJsonObject
        if (dd != null) {
            // Re-adding the session object guarantees _dd.session exists afterwards, even if it
            // was absent.
            val session = dd.get("session")?.asJsonObject ?: JsonObject()
            dd.add("session", session)
            if (!withReplay) {
                dd.remove("replay_stats")
            }
            // rule_psr is only rewritten when it already exists. The rate is converted from
            // percent to a fraction, so 50 becomes 0.5.
            if (replaySampleRate != null && dd.has("rule_psr")) {
                dd.addProperty("rule_psr", replaySampleRate / 100)
            }
        }

        // Existing application and session objects are updated in place. Only missing ones are
        // created, and both are put back on the event.
        val application = event.getAsJsonObject("application")?.asJsonObject ?: JsonObject()
        val session = event.getAsJsonObject("session")?.asJsonObject ?: JsonObject()
        application.addProperty("id", ids.applicationId)
        session.addProperty("id", ids.sessionId)
        if (!withReplay) {
            session.remove("has_replay")
        }
        event.add("application", application)
        event.add("session", session)

        // A null anonymousId leaves any existing usr object untouched.
        if (anonymousId != null) {
            val usr = (event.getAsJsonObject("usr") ?: JsonObject()).asJsonObject
            usr.addProperty("anonymous_id", anonymousId)
            event.add("usr", usr)
        }

        // Default tags come from the context snapshot. The variant tag is added only when it is
        // non-empty.
        val parserTags = mutableMapOf<String, String?>()

            parserTags["service"] = datadogContext.service
            parserTags["version"] = datadogContext.version
            parserTags["sdk_version"] = datadogContext.sdkVersion
            parserTags["env"] = datadogContext.env
            val currentVariant = datadogContext.variant
            if (currentVariant.isNotEmpty()) {
                parserTags["variant"] = currentVariant
            }

        // mutableMapOf keeps insertion order, so the joined tag string lists context tags first,
        // then new keys parsed from the event.
        val ddTags = parserTags.toMutableMap()
        val ddTagsProperty = event.get("ddtags") as? JsonPrimitive
        val ddTagsString = ddTagsProperty?.asString
        if (ddTagsString != null) {
            // Worked example: "env:prod,bad,a:b:c,:x" keeps env→prod and a→b:c. It drops "bad" and
            // ":x" because they lack a key or a value.
            val parsedTags = ddTagsString
                .split(",")
                .asSequence()
                .mapNotNull {
                    // The limit of 2 splits only at the first colon, so values may themselves
                    // contain colons.
                    val keyValuePair = it.split(":", limit = 2)
                    if (keyValuePair.size == 2 && keyValuePair[0].isNotEmpty() && keyValuePair[1].isNotEmpty()) {
                        keyValuePair
                    } else {
                        null
                    }
                }
                .associate { it[0] to it[1] }
                .takeIf { it.isNotEmpty() }
            // Tags from the event override context tags with the same key. The overridden key
            // keeps its original position in the map.
            if (parsedTags != null) ddTags += parsedTags
        }
        // The ddtags property is always written, even if the event had none, as comma-separated
        // key:value pairs.
        event.addProperty("ddtags", ddTags.entries.joinToString(",") {"${it.key}:${it.value}"})
    }

    /**
     * Each call wraps the backend currently returned by the InstanceSource in a new BackendHandle.
     */
    override fun get(): Any {
        val source = target as InstanceSource
        val backend = source.get() as Backend
        return BackendHandle(backend)
    }

    fun stopPlayback() {
        val player = this.target as PlayerController
        player.engine.stop()
    }

    /**
     * Forwards a finished crop to the PickerModule in target, together with the options from the
     * original request.
     */
    override fun onResult(input: Serializable, result: Any) {
        val options = input as CropImageContractOptions
        val cropResult = result as CropResult

        PickerModule.handleCropResult(
                this.target as PickerModule,
                cropResult,
                options.options
        )
    }

    /**
     * Runs while holding the CrashController's lock, so uncaught exceptions from several threads
     * are handled one at a time.
     */
    fun handleUncaughtException(
        settings: com.facebook.react.devsupport.u_2,
        thread: Thread,
        exception: Throwable
    ) {
        val target = this.target as CrashController
        synchronized(target) {
            val message = "Handling uncaught exception \"" + exception + "\" from thread " + thread.name
            // The level value 3 is Log.DEBUG, so the message is built on every call but only
            // written when debug logging is enabled for this tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null as? Throwable)
            }
            ThreadGuards.verifyThread()
            val time = System.currentTimeMillis()
            // The report work is submitted to the controller's background executor and then
            // awaited here, so this thread does not return until TaskAwaiter.await finishes.
            val task = target.backgroundWorker.executor.submit(
                UncaughtExceptionTask(target, time, exception, thread, settings)
            )
            // A TimeoutException gets its own message about fetching settings. Any other exception
            // is logged with its stack trace. Nothing is rethrown.
            try {
                TaskAwaiter.await(task)
            } catch (e: TimeoutException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Cannot send reports. Timed out while fetching settings.",
                    null as? Throwable
                )
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    fun getIntPreference(key: String, defaultValue: Int): Int {
        val preferences = this.target as SharedPreferences
        return preferences.getInt(key, defaultValue)
    }

    /**
     * Builds an animation state that starts at 0 with the given velocity, then animates toward a
     * target with the magnitude of offset and the sign of velocity.
     */
    override fun springAnimate(
        scope: AnimatedFloatState,
        offset: Float,
        velocity: Float,
        onAnimationStep: Function1<*, *>,
        continuation: AnimationContinuation
    ): Any {
        val animationState = StateFactory.createState(0.0f, velocity, 28)
        val absOffset = Math.abs(offset)
        // Worked example: an offset of -40 with a velocity of 300 animates toward 40. A velocity
        // of 0 gives a target of 0.
        val result = SnapAnimations.animateTo(
            scope,
            Math.signum(velocity) * absOffset,
            offset,
            animationState,
            this.target as DecaySpec,
            onAnimationStep,
            continuation
        )
        // The coroutine suspension marker is passed through unchanged. Any other result must be an
        // AnimationOutcome.
        if (result === SuspendMarker.COROUTINE_SUSPENDED) {
            return result
        }
        return result as AnimationOutcome
    }

    /**
     * Settles the pending promise in target with the ready bundle.
     */
    override fun onBundleReady(bundle: Bundle) {
        (this.target as PendingPromise).resolve(bundle)
    }

    /**
     * Sends the request in target through the client's service stub and then completes the task
     * with a null result.
     */
    override fun accept(client: Any, completion: Any) {
        val taskCompletion = completion as TaskCompletion
        val service: com.google.android.gms.internal.auth.a_2 = (client as ServiceClient).getService() as ServiceStub
        val request = this.target as ServiceRequest
        // The parcel is recycled in the finally block, so it is released even when transact
        // throws.
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.i)
        ParcelWriter.writeTyped(parcel, request)
        try {
            // No reply parcel is passed, and flag 1 is IBinder.FLAG_ONEWAY, so the call does not
            // wait for a reply.
            service.h.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        // This line is reached only if transact did not throw, so the task never succeeds after a
        // failed send.
        taskCompletion.setResult(null)
    }

    /**
     * Surfaces failures in a fixed order: any loader error is rethrown first, then a stored
     * pending error.
     */
    override fun closeShutter() {
        val period = this.target as MediaPeriodHolder
        period.loader.maybeThrowError()
        val error = period.pendingError
        if (error != null) {
            throw error
        }
    }

    /**
     * Delegates to the function in target. Its result must be a Shader, or the cast throws.
     */
    override fun map(value: Float): Any {
        return (this.target as Function1<Float, *>).invoke(value) as Shader
    }

    /**
     * Failure, cancellation and success all count down the same latch, so a waiter is released
     * however the task ends.
     */
    override fun onFailure(exception: Exception) {
        val latch = this.target as CountDownLatch
        latch.countDown()
    }

    override fun onCanceled() {
        val latch = this.target as CountDownLatch
        latch.countDown()
    }

    /**
     * Reads the type field and hands off to deserializeEvent. A missing type passes null, which
     * deserializeEvent rejects.
     */
    override fun deserialize(model: Any): Any? {
        val jsonObject = model as JsonObject
        try {
            val eventType = jsonObject.getAsJsonPrimitive("type")
            return TelemetryEventHelper.deserializeEvent(jsonObject, eventType?.asString)
        } catch (e: JsonParseException) {
            // JSON parse failures and illegal-state failures are logged to the same targets. They
            // differ only in the second argument of DeserializationMessage, 0 or 1.
            HeaderImage.log(
                this.target as Logger,
                LogLevel.ERROR,
                listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                DeserializationMessage(jsonObject, 0),
                e,
                null,
                48
            )
        } catch (e: IllegalStateException) {
            HeaderImage.log(
                this.target as Logger,
                LogLevel.ERROR,
                listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                DeserializationMessage(jsonObject, 1),
                e,
                null,
                48
            )
        }
        // Reached only after one of the two caught failures. Any other exception still propagates
        // to the caller.
        return null
    }

    /**
     * Does nothing when the measurement service is disabled. Otherwise it records the start time,
     * stores a new session id, logs the session-start event and, when a stored _ffr value exists,
     * a second event carrying it.
     */
    fun startSession(timeMillis: Long, elapsedMillis: Long) {
        val tracker = (target as SessionTracker)
        tracker.checkWorkerThread()
        val service = tracker.service as MeasurementService
        if (!service.isEnabled()) {
        } else {
            val prefs = service.prefs
            MeasurementService.checkInitialized(prefs)
            prefs.lastActivityTime.set(timeMillis)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger = service.logger
            MeasurementService.checkReady(logger)
            logger.verbose.logValue(elapsedRealtime, "Session started, time")
            // The session id is the start time in whole seconds, so 12345678 ms gives 12345. Two
            // starts within the same second get the same id.
            val sessionId = timeMillis / 1000
            val id = sessionId
            val eventLogger = service.eventLogger
            MeasurementService.checkActive(eventLogger)
            val name = "_sid"
            eventLogger.setUserProperty("auto", id, timeMillis, name)
            MeasurementService.checkInitialized(prefs)
            prefs.sessionId.set(sessionId)
            // Clearing the pending flag here is what stops checkSessionTimeout from starting the
            // session again on its next call.
            prefs.sessionStartPending.set(false)

            val bundle = Bundle().apply {
                putLong("_sid", sessionId)
            }
            MeasurementService.checkActive(eventLogger)
            eventLogger.logEvent(timeMillis, elapsedMillis, bundle, "auto", "_s")
            // The second event is sent only when the stored value is non-empty. TextUtils.isEmpty
            // treats null and "" alike.
            val ffr = prefs.ffrValue.read()
            if (!TextUtils.isEmpty(ffr)) {
                val bundle2 = Bundle().apply {
                    putString("_ffr", ffr)
                }
                MeasurementService.checkActive(eventLogger)
                eventLogger.logEvent(timeMillis, elapsedMillis, bundle2, "auto", "_ssr")
            }
        }
    }

    /**
     * The expiry check must run before lastActivityTime is overwritten below, because expiry is
     * judged against the previous activity time.
     */
    fun checkSessionTimeout(timeMillis: Long, elapsedMillis: Long) {
        val tracker = this.target as SessionTracker
        tracker.checkWorkerThread()
        tracker.ensureInitialized()
        val service = tracker.service as MeasurementService
        val prefs = service.prefs
        MeasurementService.checkInitialized(prefs)
        // When the session has expired, the flag is set and the session store is reset, but the
        // new session is started only after the activity time is updated.
        if (prefs.isSessionExpired(timeMillis)) {
            MeasurementService.checkInitialized(prefs)
            prefs.sessionStartPending.set(true)
            service.sessionStore().reset()
        }
        MeasurementService.checkInitialized(prefs)
        prefs.lastActivityTime.set(timeMillis)
        // The pending flag may also have been left set by an earlier call, such as
        // checkForegroundSession in the background, so a start can happen here even without a
        // fresh expiry.
        if (prefs.sessionStartPending.get()) {
            startSession(timeMillis, elapsedMillis)
        }
    }

    override fun onSuccess(taskResult: Any?) {
        val latch = this.target as CountDownLatch
        latch.countDown()
    }

    /**
     * Unlike checkSessionTimeout, this does not update lastActivityTime, and it starts a session
     * only when the process is in the foreground.
     */
    fun checkForegroundSession() {
        val tracker = (target as SessionTracker)
        tracker.checkWorkerThread()
        val service = tracker.service as MeasurementService
        val prefs = service.prefs
        MeasurementService.checkInitialized(prefs)
        // Uses the wall clock at call time rather than a passed-in time.
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            val currentPrefs = service.prefs
            MeasurementService.checkInitialized(currentPrefs)
            currentPrefs.sessionStartPending.set(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            // The value 100 is ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND. In any
            // other state the pending flag stays set for a later start.
            if (runningAppProcessInfo.importance == 100) {
                val logger = service.logger
                MeasurementService.checkReady(logger)
                logger.verbose.log("Detected application was in foreground")
                val time = System.currentTimeMillis()
                var elapsedRealtime: Long = 0
                // The elapsed time stays 0 unless the feature flag is enabled.
                if (service.config.isFeatureEnabled(null, MeasurementFlags.trackElapsedRealtime)) {
                    elapsedRealtime = SystemClock.elapsedRealtime()
                }
                startSession(time, elapsedRealtime)
            }
        }
    }


    // Maps an index in the formatted text back to the raw text
    override fun toOriginalIndex(offset: Int): Int {
        // Worked example with firstGroup 3, groupSize 6 and nextValue 9: offset 2 gives 2, offset
        // 4 gives 3, offset 7 gives 6, and offset 12 is clamped to 9.
        val target = this.target as SeparatedIdFormatter
        return when {
            offset <= target.firstGroup -> {
                offset
            }
            offset <= target.groupSize + 1 -> {
                offset - 1
            }
            offset <= target.nextValue + 1 -> {
                offset - 2
            }
            else -> target.nextValue
        }
    }

    // Maps an index in the raw text to the formatted text
    override fun toDisplayIndex(offset: Int): Int {
        // Worked example with firstGroup 3, groupSize 6 and nextValue 9: offset 2 gives 2, offset
        // 4 gives 5, offset 8 gives 10, and offset 12 is clamped to 11.
        val target = this.target as SeparatedIdFormatter
        return when {
            offset < target.firstGroup -> {
                offset
            }
            offset < target.groupSize -> {
                offset + 1
            }
            offset <= target.nextValue -> {
                offset + 2
            }
            else -> target.nextValue + 2
        }
    }

    /**
     * The error is always logged. It is dispatched to listeners only when the renderer's event
     * dispatcher has a handler; the post runs the dispatch on that handler's thread.
     */
    fun onAudioSinkError(e: Exception) {
        LogUtil.logThrowable("MediaCodecAudioRenderer", "Audio sink error", e)
        val dispatcher = (this.target as AudioRenderer).eventDispatcher
        val handler: Handler? = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(DispatchRunnable(dispatcher, e, 8))
        }
    }

    /**
     * The extra per-child steps run only when a child exists at the index. removeViewAt is still
     * called either way.
     */
    fun removeItemAt(index: Int) {
        val rv = (this.target as RecyclerView)
        val view = rv.getChildAt(index)
        if (view != null) {
            RecyclerView.L(view)
            rv.a0
            view.clearAnimation()
        }
        rv.removeViewAt(index)
    }

    /**
     * Registers a property on the ViewDefinitionBuilder under the delegated property's name,
     * accepting either a ComposeFunctionHolder of ViewProps or a String. It returns a StateHolder
     * bound to the same name.
     */
    fun provideDelegate(
        property: PropertyRef
    ): Any {
        val builder = this.target as ViewDefinitionBuilder
        val name = property.getName()
        // The cache is keyed by class plus a false flag and is only read here. An entry built on a
        // miss is used for this call alone.
        var composeType = (TypeRegistry.cache as Map<*, *>)[Pair(ComposeFunctionHolder::class, false)] as TypeEntry?
        if (composeType == null) {
            // If building from the type descriptor throws or yields null, the converter is built
            // from the KType instead.
            val convertible = runCatching {
                ConvertibleType(
                    Converters.forDescriptor(
                        TypeDescriptors.describeGeneric(
                            ComposeFunctionHolder::class.java,
                            false,
                            Arrays.asList(TypeDescriptors.describe(ViewProps::class.java, false, null))
                        )
                    ),
                    { typeOf<ComposeFunctionHolder<ViewProps>>() }
                )
            }.getOrNull() ?: KTypeConverters.forKType(typeOf<ComposeFunctionHolder<ViewProps>>())
            composeType = TypeEntry(null, convertible)
        }
        var stringType = (TypeRegistry.cache as Map<*, *>)[Pair(String::class, false)] as TypeEntry?
        if (stringType == null) {
            val convertible = runCatching {
                ConvertibleType(
                    Converters.forDescriptor(TypeDescriptors.stringType),
                    { typeOf<String>() }
                )
            }.getOrNull()
            stringType = TypeEntry(null, convertible ?: KTypeConverters.forKType(typeOf<String>()))
        }
        // The order of the two types in the array is the order passed to defineProp: the compose
        // type first, then String.
        builder.defineProp(name, arrayOf(composeType, stringType))
        return StateHolder(property.getName(), 1)
    }

    companion object {
        /**
         * Dispatches on the event's type to the matching parser. Telemetry events are split again
         * by telemetry.status into debug and error events. An unknown type or status throws
         * JsonParseException.
         */
        @JvmStatic
        fun deserializeEvent(obj: JsonObject, typeProperty: String?): Any {
            val key =
                when (typeProperty) {
                    "action" -> {
                        val jsonObject4 = obj
                        jsonObject4 as JsonObject
                        IconResources.parseActionEvent(jsonObject4)
                    }

                    "resource" -> {
                        val jsonObject4 = obj
                        jsonObject4 as JsonObject
                        GlobalHelpers.parseResourceEvent(jsonObject4)
                    }

                    "view" -> {
                        val jsonObject4 = obj
                        jsonObject4 as JsonObject
                        GlobalHelpers.parseViewEvent(jsonObject4)
                    }

                    "error" -> {
                        val jsonObject4 = obj
                        jsonObject4 as JsonObject
                        EntityResult.parseErrorEvent(jsonObject4)
                    }

                    "long_task" -> {
                        val jsonObject4 = obj
                        jsonObject4 as JsonObject
                        HeaderImage.parseLongTaskEvent(jsonObject4)
                    }

                    "telemetry" -> {
                        // The telemetry object and its status must be present. A missing one
                        // throws before either inner branch's catch blocks can wrap it.
                        val statusAsString =
                            obj.getAsJsonObject("telemetry").getAsJsonPrimitive("status").asString
                        val key = when (statusAsString) {
                            "debug" -> {
                                // The fields _dd, type, date, service, source, version and
                                // telemetry are required. A missing one causes a
                                // NullPointerException, which is rethrown as JsonParseException.
                                // The other fields may be absent and then stay null.
                                try {
                                    val dd = obj.get("_dd").asJsonObject.let {
                                        com.bumptech.glide.e_2.s(it)
                                    }
                                    val type = obj.get("type").asString
                                    val date = obj.get("date").asLong
                                    val service = obj.get("service").asString
                                    // The source string must equal the jsonValue of one
                                    // DebugEventSource entry.
                                    val source = obj.get("source").asString.let { jsonString ->
                                        DebugEventSource.values().first { it.jsonValue == jsonString }
                                    }
                                    val version = obj.get("version").asString
                                    val application = obj.get("application")?.asJsonObject?.let {
                                        com.bumptech.glide.d_2.C(it)
                                    }
                                    val session = obj.get("session")?.asJsonObject?.let {
                                        com.facebook.imagepipeline.nativecode.c_2.y(it)
                                    }
                                    val view = obj.get("view")?.asJsonObject?.let {
                                        com.google.android.gms.internal.auth.h_2.E(it)
                                    }
                                    val action = obj.get("action")?.asJsonObject?.let {
                                        com.bumptech.glide.c_2.y(it)
                                    }
                                    val effectiveSampleRate = obj.get("effective_sample_rate")?.asNumber
                                    val experimentalFeatures =
                                        obj.get("experimental_features")?.asJsonArray?.let { jsonArray ->
                                            val features = ArrayList<String>(jsonArray.size())
                                            // Every element of experimental_features must be a
                                            // JSON primitive that reads as a string.
                                            jsonArray.forEach { features.add(it.asString) }
                                            features
                                        }
                                    val telemetry = obj.get("telemetry").asJsonObject.let {
                                        com.facebook.react.uimanager.b0_2.t(it)
                                    }
                                    // check throws IllegalStateException when the type is not
                                    // "telemetry", and the catch below turns that into
                                    // JsonParseException.
                                    check(type == "telemetry")
                                    TelemetryDebugEvent(
                                        dd, date, service, source, version, application, session, view,
                                        action, effectiveSampleRate, experimentalFeatures, telemetry
                                    )
                                } catch (e: IllegalStateException) {
                                    throw JsonParseException("Unable to parse json into type TelemetryDebugEvent", e)
                                } catch (e: NumberFormatException) {
                                    throw JsonParseException("Unable to parse json into type TelemetryDebugEvent", e)
                                } catch (e: NullPointerException) {
                                    throw JsonParseException("Unable to parse json into type TelemetryDebugEvent", e)
                                }
                            }

                            "error" -> {
                                // Same required and optional fields as the debug branch, parsed
                                // into error-specific types, with the same rethrow as
                                // JsonParseException.
                                try {
                                    val dd = obj.get("_dd").asJsonObject.let {
                                        ErrorDdParser.parse(it)
                                    }
                                    val type = obj.get("type").asString
                                    val date = obj.get("date").asLong
                                    val service = obj.get("service").asString
                                    val source = obj.get("source").asString.let { jsonString ->
                                        ErrorEventSource.values().first { it.jsonValue == jsonString }
                                    }
                                    val version = obj.get("version").asString
                                    val application = obj.get("application")?.asJsonObject?.let {
                                        IconResources.parseErrorApplication(it)
                                    }
                                    val session = obj.get("session")?.asJsonObject?.let {
                                        ErrorSessionParser.parse(it)
                                    }
                                    val view = obj.get("view")?.asJsonObject?.let {
                                        ErrorViewParser.parse(it)
                                    }
                                    val action = obj.get("action")?.asJsonObject?.let {
                                        com.google.android.gms.internal.auth.n.a0(it)
                                    }
                                    val effectiveSampleRate = obj.get("effective_sample_rate")?.asNumber
                                    val experimentalFeatures =
                                        obj.get("experimental_features")?.asJsonArray?.let { jsonArray ->
                                            val features = ArrayList<String>(jsonArray.size())
                                            jsonArray.forEach { features.add(it.asString) }
                                            features
                                        }
                                    val telemetry = obj.get("telemetry").asJsonObject.let {
                                        InteropUtils.parseErrorTelemetry(it)
                                    }
                                    check(type == "telemetry")
                                    TelemetryErrorEvent(
                                        dd, date, service, source, version, application, session, view,
                                        action, effectiveSampleRate, experimentalFeatures, telemetry
                                    )
                                } catch (e: IllegalStateException) {
                                    throw JsonParseException("Unable to parse json into type TelemetryErrorEvent", e)
                                } catch (e: NumberFormatException) {
                                    throw JsonParseException("Unable to parse json into type TelemetryErrorEvent", e)
                                } catch (e: NullPointerException) {
                                    throw JsonParseException("Unable to parse json into type TelemetryErrorEvent", e)
                                }
                            }

                            else -> {
                                throw JsonParseException("We could not deserialize the telemetry event with status: $statusAsString")
                            }
                        }
                        key
                    }

                    else -> {
                        throw JsonParseException("We could not deserialize the event with type: $typeProperty")
                    }
                }
            return key
        }

        /**
         * A one-character code is converted with ConsentStates.fromCode. Null, empty or longer
         * strings give ConsentState.UNINITIALIZED.
         */
        @JvmStatic
        fun of(type: String?): TelemetryEventHelper {
            // isEmpty already rules out null, which makes the non-null assertion and type[0] valid
            // here.
            if (!TextUtils.isEmpty(type) && type!!.length <= 1) {
                return TelemetryEventHelper().also {
                    it.target = ConsentStates.fromCode(type[0])
                }
            }
            return TelemetryEventHelper().also {
                it.target = ConsentState.UNINITIALIZED
            }
        }
    }

}
