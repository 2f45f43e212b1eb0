/*
 * Bundles many small interface implementations into one class whose behaviour is picked by the
 * integer kind. Most interface members are no-ops or return fixed values, while getFlagValue uses
 * kind to choose which measurement flag to read. The companion's preset instances give kinds 6 to
 * 16 their own names. The same class also re-prepares native library sources after a link failure,
 * loads a native library between two listener checks, and parses the first line of a stream. The
 * companion adds Task2 factories, a mapping from event objects to type names, and a search for the
 * curve parameter at a given distance along a cubic curve.
 */
package app.core3

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log

import app.core.marker.KeyMarker

import app.events3.EventInfo

import app.tasks.Task2
import app.tasks.TaskCompletionSource
import app.tasks.TaskDispatcher
import app.tasks.TaskError

import app.tasks7.MessagingConstants

import measurement.FlagRegistry
import measurement.Measurement

import com.facebook.soloader.a0_2
import com.facebook.soloader.b_2
import com.facebook.soloader.h0_2
import com.facebook.soloader.z_2

import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.k5_2
import com.google.android.gms.internal.measurement.l5_2
import com.google.android.gms.internal.measurement.m5
import com.google.android.gms.internal.measurement.u5
import com.google.android.gms.internal.measurement.v4_2
import com.google.android.gms.internal.measurement.v5_2
import com.google.android.gms.internal.measurement.w5_2
import com.google.android.gms.internal.measurement.x4_2

import host.SdkHost

import imagedecode.LayoutNodeState

import eventmodel.LongTaskEvent
import eventmodel.ResourceEvent
import eventmodel.RumEvent
import eventmodel.SelectionMode
import eventmodel.TimeseriesEvent
import eventmodel.TimeseriesRecord
import eventmodel.ViewEvent
import eventmodel.VitalEvent
import eventmodel.VitalRecord

import telemetry.MediaComposables
import telemetry.TelemetryEvent
import telemetry.TelemetryRecord
import telemetry.TelemetryReport

import security.FingerprintHelper

import parser.ParserException

import parsing.ResponseParser
import filter.ContextFilter
import filter.FilterContext
import render.RenderController
import recovery.LibraryRecovery
import mediasource.DataSourceBinder
import session.Session
import session.SessionListener
import feature.FeatureInitializer
import curve.CubicCurve
import geometry.Points
import vector.PointMath
import query.Query
import datasource.SourceInputStream
import nativeload.LoadListener
import nativeload.LoadListeners

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/**
 * kind is fixed at construction and is read only by getFlagValue, so every other member behaves
 * the same for every instance.
 */
class FeatureFlags(@JvmField val kind: Int) : KeyMarker, Measurement, LayoutNodeState, ResponseParser, ContextFilter, RenderController, LibraryRecovery, EventInfo, DataSourceBinder, SessionListener, FeatureInitializer {

    /**
     * Both secondary constructors ignore their arguments and fix the kind at 4 or 5. Neither value
     * has its own branch, so such instances take the else branch of getFlagValue.
     */
    constructor(name: String, description: String) : this(4)

    constructor(helper: FingerprintHelper?) : this(5)

    override fun initialize(context: Context) {
    }
    /**
     * The overrides below return constants, this, or Unit, so callers can chain the setters but no
     * state is ever stored.
     */
    override fun onSessionStarted(session: Session) = Unit
    override fun isActive() = false
    override fun destroy() = Unit
    override fun resolve(query: Query): Any? = null
    override fun setEnabled(enabled: Boolean) = this
    override fun getHandlerName() = "onWillAppear"
    override fun setColor(color: Int) = this
    override fun setDrawable(drawable: Drawable): RenderController = this
    override fun update() = Unit
    override fun matches(context: FilterContext) = false
    override fun draw(canvas: Canvas) = true
    /**
     * Ending a session is handed straight to session.finish(), and its result is returned.
     */
    override fun onSessionEnded(session: Session) = session.finish()
    override fun setAutoUpdate(autoUpdate: Boolean) = this
    override fun setRadius(radius: Float) = this
    override fun getEventName() = "topWillAppear"
    /**
     * The object is cast to AssetFileDescriptor, so any other type throws ClassCastException.
     * Passing startOffset and length limits reading to the asset's own byte range within the
     * shared descriptor.
     */
    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, o: Any?) =
            (o as AssetFileDescriptor).run { extractor.setDataSource(fileDescriptor, startOffset, length) }
    override fun setRetrieverSource(retriever: MediaMetadataRetriever, o: Any?) =
            (o as AssetFileDescriptor).run { retriever.setDataSource(fileDescriptor, startOffset, length) }

    override fun register(sdkCore: SdkHost, context: Context): Unit = Unit

    /**
     * Returns true only when at least one source was found with a missing file and was
     * re-prepared. Otherwise it returns false, so the caller's link failure stands.
     */
    override fun recover(error: UnsatisfiedLinkError, sources: Array<a0_2>): Boolean {
        // Errors of any type other than z_2 are declined at once, without scanning sources.
        if (error !is z_2) {
            return false
        }
        Log.e("SoLoader", "Checking /data/data missing libraries.")
        var recovered = false
        for (source in sources) {
            // Only h0_2 sources that are not also b_2 are checked. Every other source is skipped.
            if (source is h0_2 && source !is b_2) {
                try {
                    for (dso in source.f()) {
                        val file = File(source.a, dso.d)
                        if (!file.exists()) {
                            Log.e("SoLoader", "Missing ${dso.d} from ${source.b()}, will force prepare.")
                            // After the first missing file, the source is re-prepared and the rest
                            // of its files are skipped, so each source is re-prepared at most
                            // once.
                            source.d(2)
                            recovered = true
                            break
                        }
                    }
                } catch (exception: Exception) {
                    // An exception from any source ends recovery with false, even if an earlier
                    // source was already re-prepared.
                    Log.e("SoLoader", "Encountered an exception while recovering from /data/data failure ", exception)
                    return false
                }
            }
        }
        // recovered becomes true as soon as any one source was re-prepared, and it is never reset.
        if (recovered) {
            Log.e("SoLoader", "Successfully recovered from /data/data disk failure.")
            return true
        }
        Log.e("SoLoader", "No libraries missing from unpacking so paths while recovering /data/data failure")
        return false
    }

    /**
     * Each branch reads one flag and casts its value to the expected type. The first literal
     * passed to f is the default, for example 5 for kind 8, and that Long is narrowed with toInt.
     * Kinds outside 6 to 15, including 4, 5 and 16, all take the else branch.
     */
    override fun getFlagValue(): Any? {
        // Reading the flag registry first forces its class to initialize.
        return when (kind) {
            6 -> {
                val obj = FlagRegistry.flags
                g3_2.e.get()
                i3_2.a.f(3600000L, "measurement.app_uninstalled_additional_ad_id_cache_time", 1).get() as Long
            }

            7 -> {
                val obj = FlagRegistry.flags
                g3_2.e.get()
                i3_2.a.h(78, "measurement.upload.url", "https://app-measurement.com/a").get() as String
            }

            8 -> {
                val obj = FlagRegistry.flags
                g3_2.e.get()
                (i3_2.a.f(5L, "measurement.sgtm.upload.batches_retrieval_limit", 46).get() as Long).toInt()
            }

            9 -> {
                val obj = FlagRegistry.flags
                g3_2.e.get()
                i3_2.a.f(500L, "measurement.upload.minimum_delay", 28).get() as Long
            }

            10 -> {
                val obj = FlagRegistry.flags
                g3_2.e.get()
                (i3_2.a.f(200L, "measurement.audience.filter_result_max_count", 22).get() as Long).toInt()
            }

            11 -> {
                val obj = FlagRegistry.flags
                g3_2.e.get()
                (i3_2.a.f(27L, "measurement.upload.max_item_scoped_custom_parameters", 23).get() as Long).toInt()
            }

            12 -> {
                val obj = FlagRegistry.flags
                g3_2.e.get()
                i3_2.a.f(3600000L, "measurement.session.engagement_interval", 12).get() as Long
            }

            13 -> {
                val obj = FlagRegistry.flags
                g3_2.e.get()
                i3_2.a.b("measurement.config.bundle_for_all_apps_on_backgrounded", 2, true).get() as Boolean
            }

            // Kind 14 reads its Boolean from w5_2.a instead of through a named flag lookup.
            14 -> {
                val obj = FlagRegistry.flags
                val supplier = u5.e.d.d as v5_2
                w5_2.a.get() as Boolean
            }

            15 -> {
                val obj = FlagRegistry.flags
                v4_2.e.get()
                x4_2.a.b("measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once", 4, true).get() as Boolean
            }

            else -> {
                // The fallback returns the Boolean held in m5.a. Any kind without its own branch
                // ends up here.
                val supplier = k5_2.e.d.d as l5_2
                val booleanValue = m5.a.get() as Boolean
                booleanValue
            }
        }
    }

    /**
     * Only the first line of the stream is read and passed on, and any later lines are ignored.
     */
    @Throws(ParserException::class)
    override fun parse(uri: Uri, stream: SourceInputStream): Any? =
            MessagingConstants.parseValue(BufferedReader(InputStreamReader(stream)).readLine())

    fun loadNativeLibrary(loadFlags: Int, path: String) {
        val listeners = LoadListeners.listeners
        val before = listeners.get() as Array<LoadListener>?
        // Loading fails as soon as any load listener is registered.
        if (before != null && before.size > 0) {
            throw NullPointerException()
        }
        // The listener check runs again in finally, so it also runs when System.load throws. An
        // exception thrown there replaces the load's own error.
        try {
            System.load(path)
        } finally {
            val after = LoadListeners.listeners.get() as Array<LoadListener>?
            if (after != null && after.size > 0) {
                throw NullPointerException()
            }
        }
    }

    companion object {
        @JvmField var sharedInstance: FeatureFlags? = null
        /**
         * Each preset instance fixes the kind, and so the branch that getFlagValue takes.
         */
        @JvmField val APP_UNINSTALLED_AD_ID_CACHE_TIME = FeatureFlags(6)
        @JvmField val UPLOAD_URL = FeatureFlags(7)
        @JvmField val SGTM_BATCHES_RETRIEVAL_LIMIT = FeatureFlags(8)
        @JvmField val UPLOAD_MINIMUM_DELAY = FeatureFlags(9)
        @JvmField val AUDIENCE_FILTER_RESULT_MAX_COUNT = FeatureFlags(10)
        @JvmField val MAX_ITEM_SCOPED_CUSTOM_PARAMETERS = FeatureFlags(11)
        @JvmField val SESSION_ENGAGEMENT_INTERVAL = FeatureFlags(12)
        @JvmField val BUNDLE_FOR_ALL_APPS_ON_BACKGROUNDED = FeatureFlags(13)
        @JvmField val REMOTE_BOOLEAN_FLAG = FeatureFlags(14)
        @JvmField val MAX_TRIGGER_URIS_QUERIED_AT_ONCE = FeatureFlags(15)
        @JvmField val BOXED_BOOLEAN_FLAG = FeatureFlags(16)

        /**
         * The callable runs on the executor, and the dispatcher completes the returned task. If
         * the executor refuses the work, the error is set right away, and the task comes back
         * already failed.
         */
        @JvmStatic
        fun runAsTask(callable: Callable<*>, executor: Executor): Task2 =
                TaskCompletionSource().run {
                    try {
                        executor.execute(TaskDispatcher(callable, 0, this))
                    } catch (exception: Exception) {
                        this.setError(TaskError(0, exception))
                    }
                    task
                }

        /**
         * The error is set under the task's lock, then waiting threads are woken and continuations
         * run. check throws IllegalStateException if the task is already complete.
         */
        @JvmStatic
        fun failedTask(e: Exception): Task2 =
                Task2().run {
                    synchronized(this.lock) {
                        check(!completed) { "Cannot set the error on a completed task." }
                        completed = true
                        error = e
                        (this.lock as java.lang.Object).notifyAll()
                        runContinuations()
                        this
                    }
                }

        /**
         * null and both Boolean values reuse shared completed tasks, so no new object is made for
         * them. Any other value gets a new Task2, and check throws if trySetResult reports it
         * could not set the result.
         */
        @JvmStatic
        fun completedTask(o: Any?): Task2 =
                when (o) {
                    null -> Task2.COMPLETED_NULL
                    is Boolean -> if (o) Task2.COMPLETED_TRUE else Task2.COMPLETED_FALSE
                    else -> Task2().run { check(trySetResult(o)) { "Cannot set the result of a completed task." }
                        this
                    }
                }

        /**
         * The order of the checks matters, because the first matching type wins. A RumEvent
         * reports its own type field, while null and unlisted types fall through to "unknown".
         */
        @JvmStatic
        fun typeName(o: Any?): String? =
                when (o) {
                    is SelectionMode -> "action"
                    is RumEvent -> o.type
                    is LongTaskEvent -> "long_task"
                    is ResourceEvent -> "resource"
                    is ViewEvent -> "view"
                    is VitalEvent, is VitalRecord -> "vital"
                    is TelemetryEvent, is TelemetryReport, is MediaComposables, is TelemetryRecord -> "telemetry"
                    is TimeseriesEvent, is TimeseriesRecord -> "timeseries"
                    else -> "unknown"
                }

        // Walks the curve in three chords to find the parameter at the given distance; returns it packed
        // with the distance, or 1 packed with the total length when the distance is past the end.
        @JvmStatic
        fun findTimeAtProgress(curve: CubicCurve, distance: Float): Long {
            val points: FloatArray? = curve.points
            var previous: Long = Points.pack(points!![0], points[1])
            // Each of the three chords covers a third of the parameter range, so the result is
            // exact only where the curve is close to straight within a chord.
            val steps = 3f
            var remaining = distance
            var total = 0.0f
            for (i in 1..3) {
                val current: Long = curve.pointAt(i / steps)
                val segment: Float = PointMath.length(PointMath.minus(current, previous))
                if (segment >= remaining) {
                    // Interpolates within the chord that crosses the distance. For chords 2, 2, 2
                    // and distance 3, the first chord leaves remaining at 1, and the second gives
                    // 2/3 - (1 - 1/2)/3 = 0.5, which is packed with 3.
                    return Points.pack(i / steps - (1.0f - remaining / segment) / steps, distance)
                }
                remaining -= segment
                total += segment
                previous = current
            }
            // Reached only when distance is greater than all three chords together. For chords 2,
            // 2, 2 and distance 10, this packs 1 with 6.
            return Points.pack(1.0f, total)
        }
    }
}
