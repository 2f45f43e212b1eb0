/*
 * Implements many unrelated interfaces in one class, and its integer kind picks what getFlagValue
 * returns, while every other override ignores kind. The companion prebuilds one instance per flag
 * kind and lazily creates one shared instance. It also holds a static helper that deletes text
 * around the cursor, widened to cover whole GlyphSpan ranges. The remaining members keep the
 * notification id list in shared preferences, read image dimensions, set up HTTP GET connections,
 * recycle bitmaps, serialize UUIDs and assemble a per-priority ScheduleConfig. None of them needs
 * a call order, except that getInstance creates the shared instance on its first call.
 */
package app.flags

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.text.Editable
import android.text.Selection
import app.binding.ConfigBinding
import app.bridge2.ObjectWrapper
import app.config.ConfigFactory
import app.coroutines.CoroutineUtils
import app.download.DownloadController
import app.events3.EventInfo
import app.image.ImageInfo
import app.imagepicker.bridge.ImageDimensionsBlock
import app.input.EditorConnection
import app.measurement.Measurement
import app.measurement.MeasurementFlags
import app.notifications.NotificationStore
import app.release.ExitInfoWriterLambda
import app.serialization.Serializer
import app.spans.GlyphSpan
import app.state.Patterns
import app.state.ViewState
import app.states.DefaultViewState
import app.thumbnail.ThumbnailRequest
import app.thumbnail.ThumbnailSource
import app.time.ClockSource
import com.facebook.react.devsupport.h0_2
import com.google.android.gms.internal.measurement.c4_2
import com.google.android.gms.internal.measurement.d4_2
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.gms.internal.measurement.p3_2
import com.google.android.gms.internal.measurement.s4_2
import com.google.android.gms.internal.measurement.u4_2
import com.google.android.gms.internal.measurement.v4_2
import com.google.android.gms.internal.measurement.x4_2
import events.Priority
import miraren.dispatch.ScheduleConfig
import miraren.dispatch.ScheduleFlag
import miraren.dispatch.ScheduleWindow
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.UUID

class FeatureFlagProvider : ExitInfoWriterLambda, h0_2, Measurement, ThumbnailSource, Serializer, DownloadController, EventInfo, Patterns, ConfigFactory, ConfigBinding {

    /**
     * Selects which branch getFlagValue takes; it is fixed at construction and no other member
     * reads it.
     */
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    companion object {

        /**
         * Kind tags matched in getFlagValue; each cached instance below is built with one tag, so
         * its getFlagValue returns that flag. CONSENT_FLAG_FALLBACK matches no branch and so takes
         * the else branch.
         */
        private const val CONSENT_FLAG = 5
        private const val MAX_PUBLIC_EVENTS_PER_DAY = 6
        private const val SGTM_RETRY_INTERVAL = 7
        private const val UPLOAD_WINDOW_INTERVAL = 8
        private const val UPLOAD_RETRY_COUNT = 9
        private const val CACHED_LONG_TEST_FLAG = 10
        private const val DCU_REALTIME_LIMIT = 11
        private const val ATTRIBUTION_RETRY_DELAY = 12
        private const val ATTRIBUTION_BOOLEAN_FLAG = 13
        private const val ATTRIBUTION_SERVICE_FLAG = 14
        private const val CONSENT_FLAG_FALLBACK = 15

        /**
         * Created on the first getInstance call with kind 26, which matches no named tag, so its
         * getFlagValue also takes the else branch.
         */
        @JvmField
        var instance: FeatureFlagProvider? = null

        @JvmField
        val cached: FeatureFlagProvider = FeatureFlagProvider(CONSENT_FLAG)
        @JvmField
        val cachedInt: FeatureFlagProvider = FeatureFlagProvider(MAX_PUBLIC_EVENTS_PER_DAY)
        @JvmField
        val cachedLong: FeatureFlagProvider = FeatureFlagProvider(SGTM_RETRY_INTERVAL)
        @JvmField
        val cachedLong2: FeatureFlagProvider = FeatureFlagProvider(UPLOAD_WINDOW_INTERVAL)
        @JvmField
        val cachedLong3: FeatureFlagProvider = FeatureFlagProvider(UPLOAD_RETRY_COUNT)
        @JvmField
        val cachedLong4: FeatureFlagProvider = FeatureFlagProvider(CACHED_LONG_TEST_FLAG)
        @JvmField
        val cachedLong5: FeatureFlagProvider = FeatureFlagProvider(DCU_REALTIME_LIMIT)
        @JvmField
        val cachedLong6: FeatureFlagProvider = FeatureFlagProvider(ATTRIBUTION_RETRY_DELAY)
        @JvmField
        val cachedBoolean: FeatureFlagProvider = FeatureFlagProvider(ATTRIBUTION_BOOLEAN_FLAG)
        @JvmField
        val cachedBoolean2: FeatureFlagProvider = FeatureFlagProvider(ATTRIBUTION_SERVICE_FLAG)
        @JvmField
        val cachedBoolean3: FeatureFlagProvider = FeatureFlagProvider(CONSENT_FLAG_FALLBACK)

        @JvmStatic
        fun getInstance(): FeatureFlagProvider {
            if (instance == null) {
                instance = FeatureFlagProvider(26)
            }
            return instance!!
        }

        @Volatile
        @JvmField
        var cachedIndex: Int = -1

        /**
         * Deletes text around a collapsed cursor, widened to cover every GlyphSpan it touches, and
         * returns true only when such a span was found and the text was deleted. beforeLength and
         * afterLength count chars, or code points when surrogateAware is set; with no GlyphSpan in
         * range nothing is deleted and false is returned.
         */
        @JvmStatic
        fun deleteSpanAroundCursor(
            connection: EditorConnection,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            surrogateAware: Boolean,
        ): Boolean {
            // Null text or a negative length is rejected before any index math is done.
            if (editable == null || beforeLength < 0 || afterLength < 0) {
                return false
            }
            // Bail if there is no cursor or the cursor is a selection.
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false
            }

            var deleteStart: Int
            var deleteEnd: Int

            if (surrogateAware) {
                // Walk back by code points; a surrogate pair counts as one, a broken pair fails with -1.
                var i = beforeLength.coerceAtLeast(0)
                val length = editable.length
                deleteStart = selectionStart
                if (selectionStart >= 0 && length >= selectionStart && i >= 0) {
                    var pendingSurrogate = false
                    // Example: for the text a, one surrogate-pair character, b with the cursor at
                    // 3 and beforeLength 1, index 2 is a low surrogate so pendingSurrogate is set,
                    // then index 1 is its high half, so i drops to 0 and deleteStart ends at 1,
                    // taking the whole character.
                    while (i != 0) {
                        deleteStart--
                        if (deleteStart < 0) {
                            // Running past the start stops at 0, unless a low surrogate is still
                            // waiting for its high half, which counts as a broken pair.
                            deleteStart = if (pendingSurrogate) -1 else 0
                            break
                        }
                        val c = editable[deleteStart]
                        if (pendingSurrogate) {
                            if (!Character.isHighSurrogate(c)) {
                                deleteStart = -1
                                break
                            }
                            i--
                            pendingSurrogate = false
                        } else if (!Character.isSurrogate(c)) {
                            i--
                        } else if (Character.isHighSurrogate(c)) {
                            deleteStart = -1
                            break
                        } else {
                            pendingSurrogate = true
                        }
                    }
                } else {
                    deleteStart = -1
                }

                // Walk forward the same way.
                i = afterLength.coerceAtLeast(0)
                val length2 = editable.length
                deleteEnd = selectionEnd
                if (selectionEnd >= 0 && length2 >= selectionEnd && i >= 0) {
                    var pendingSurrogate2 = false
                    while (i != 0) {
                        // Reaching the end stops at the text length, unless a high surrogate is
                        // still waiting for its low half.
                        if (deleteEnd >= length2) {
                            deleteEnd = if (pendingSurrogate2) -1 else length2
                            break
                        }
                        val c = editable[deleteEnd]
                        if (pendingSurrogate2) {
                            if (!Character.isLowSurrogate(c)) {
                                deleteEnd = -1
                                break
                            }
                            i--
                            deleteEnd++
                            pendingSurrogate2 = false
                        } else if (!Character.isSurrogate(c)) {
                            i--
                            deleteEnd++
                        } else if (Character.isLowSurrogate(c)) {
                            deleteEnd = -1
                            break
                        } else {
                            deleteEnd++
                            pendingSurrogate2 = true
                        }
                    }
                } else {
                    deleteEnd = -1
                }

                // A broken pair on either side aborts the call with nothing deleted.
                if (deleteStart == -1 || deleteEnd == -1) {
                    return false
                }
            } else {
                // Plain mode counts chars and clamps to the text bounds; for example, cursor 2,
                // beforeLength 5 and afterLength 3 in a 4-char text give the range 0 to 4.
                deleteStart = (selectionStart - beforeLength).coerceAtLeast(0)
                deleteEnd = (selectionEnd + afterLength).coerceAtMost(editable.length)
            }

            // Only GlyphSpan instances overlapping the range are collected, so other span types
            // never widen the range or trigger the deletion.
            val spans = editable.getSpans(deleteStart, deleteEnd, GlyphSpan::class.java)

            if (spans != null && spans.isNotEmpty()) {
                var start = deleteStart
                var end = deleteEnd
                // Each span stretches the range to its full extent so no glyph is cut in half; for
                // example, a range of 4 to 5 inside a span from 2 to 6 becomes 2 to 6.
                for (span in spans) {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)

                    start = start.coerceAtMost(spanStart)
                    end = end.coerceAtLeast(spanEnd)
                }

                // Clamping again keeps the delete inside the text after the spans have widened the
                // range.
                start = start.coerceAtLeast(0)
                end = end.coerceAtMost(editable.length)

                // The delete is bracketed by beginBatchEdit and endBatchEdit on the connection, in
                // that order.
                connection.beginBatchEdit()

                editable.delete(start, end)

                connection.endBatchEdit()

                return true
            }
            return false
        }
    }

    /**
     * Removes the preference stored under notificationId, then rewrites the comma-separated
     * all_notification_ids list without that id.
     */
    fun removeNotificationId(notificationId: String) {
        val store = NotificationStore.INSTANCE
        store.preferences().edit().remove(notificationId).apply()

        val ids = store.preferences()
            .getString("all_notification_ids", "")!!
        // An empty list is left untouched. Otherwise each kept id is written with a trailing
        // comma, so "a,b,c," minus b becomes "a,c,", and removing the only id writes an empty
        // string.
        if (ids.isNotEmpty()) {
            val cleanedIds = StringBuilder(ids.length)

            // dropLastWhile strips the empty piece left by the trailing comma, and every copy of a
            // duplicated id is dropped by the loop.
            val idsList = if (ids.isEmpty()) mutableListOf() else ids.split(",").dropLastWhile { it.isEmpty() }.toMutableList()
            for (id in idsList) {
                if (!id.equals(notificationId)) {
                    cleanedIds.append(id).append(",")
                }
            }

            val cleanedString = cleanedIds.toString()

            store.preferences().edit().putString("all_notification_ids", cleanedString).apply()
        }
    }

    /**
     * kind chooses the branch, and only each branch's last expression is returned, so the result
     * type varies. It is Boolean for CONSENT_FLAG, ATTRIBUTION_BOOLEAN_FLAG,
     * ATTRIBUTION_SERVICE_FLAG and the else branch. It is Int for MAX_PUBLIC_EVENTS_PER_DAY,
     * UPLOAD_RETRY_COUNT, DCU_REALTIME_LIMIT and ATTRIBUTION_RETRY_DELAY. It is Long for
     * SGTM_RETRY_INTERVAL, UPLOAD_WINDOW_INTERVAL and CACHED_LONG_TEST_FLAG. Callers must cast to
     * the type their instance produces.
     */
    override fun getFlagValue(): Any = when (kind) {
        CONSENT_FLAG -> {
            m3_2.e.d.d as n3_2
            p3_2.b.get() as Boolean
        }
        // The Long read here and in the other Int branches is narrowed with toInt(), which keeps
        // only the low 32 bits of a value outside the Int range.
        MAX_PUBLIC_EVENTS_PER_DAY -> {
            MeasurementFlags.ALL
            g3_2.e.get()
            (i3_2.a.f(50000L, "measurement.upload.max_public_events_per_day", 72).get() as Long).toInt()
        }
        SGTM_RETRY_INTERVAL -> {
            MeasurementFlags.ALL
            g3_2.e.get()
            i3_2.a.f(1800000L, "measurement.sgtm.batch.retry_interval", 41).get() as Long
        }
        UPLOAD_WINDOW_INTERVAL -> {
            MeasurementFlags.ALL
            g3_2.e.get()
            i3_2.a.f(3600000L, "measurement.upload.window_interval", 79).get() as Long
        }
        UPLOAD_RETRY_COUNT -> {
            MeasurementFlags.ALL
            g3_2.e.get()
            (i3_2.a.f(6L, "measurement.upload.retry_count", 76).get() as Long).toInt()
        }
        CACHED_LONG_TEST_FLAG -> {
            MeasurementFlags.ALL
            s4_2.e.get()
            u4_2.a.f(-1L, "measurement.test.cached_long_flag", 1).get() as Long
        }
        DCU_REALTIME_LIMIT -> {
            MeasurementFlags.ALL
            g3_2.e.get()
            (i3_2.a.f(1L, "measurement.dma_consent.max_daily_dcu_realtime_events", 18).get() as Long).toInt()
        }
        ATTRIBUTION_RETRY_DELAY -> {
            MeasurementFlags.ALL
            g3_2.e.get()
            (i3_2.a.f(16L, "measurement.rb.attribution.max_retry_delay_seconds", 54).get() as Long).toInt()
        }
        ATTRIBUTION_BOOLEAN_FLAG -> {
            MeasurementFlags.ALL
            c4_2.e.d.d as d4_2
            e4_2.a.get() as Boolean
        }
        ATTRIBUTION_SERVICE_FLAG -> {
            MeasurementFlags.ALL
            v4_2.e.get()
            x4_2.a.b("measurement.rb.attribution.service", 6, true).get() as Boolean
        }
        else -> {
            i4_2.e.d.d as j4_2
            k4_2.a.get() as Boolean
        }
    }

    override fun dispose() {
    }

    /**
     * Returns a new DefaultViewState on every call, built with two null arguments.
     */
    override fun getState(): ViewState {
        return DefaultViewState(null, null)
    }

    /**
     * The event id and name are fixed strings that do not depend on kind.
     */
    override fun getEventId(): String {
        return "onDidAppear"
    }

    override fun getEventName(): String {
        return "topDidAppear"
    }

    /**
     * These interface members ignore their arguments and always return zero.
     */
    override fun getDurationFor(actionId: Float): Long {
        return 0L
    }

    override fun getSpeed(speed: Float, scale: Float): Float {
        return 0.0f
    }

    override fun getDelta(fromValue: Long, toValue: Float): Float {
        return 0.0f
    }

    override fun getDefaultFloat(): Float {
        return 0.0f
    }

    override fun computeFraction(
        value: Float,
        fromValue: Float,
        toValue: Long,
    ): Float {
        return 0.0f
    }

    /**
     * data must be a UUID, and anything else throws ClassCastException; the result is the standard
     * hyphenated UUID text.
     */
    override fun serialize(data: Any): String {
        return (data as UUID).toString()
    }

    /**
     * Builds a ThumbnailRequest for fileName after running ImageDimensionsBlock on the same file,
     * uri and resolver. The width and height come from ImageInfo, not from the block call.
     */
    override suspend fun getDurationForImage(
        uri: Uri,
        fileName: File,
        contentResolver: ContentResolver,
    ): ThumbnailRequest {
        CoroutineUtils.runInScope(ImageDimensionsBlock(fileName, uri, contentResolver, 0))

        val imageInfo = ImageInfo(fileName)

        // Width and height are reported swapped when isRotated is set.
        return ThumbnailRequest(
            if (imageInfo.isRotated) imageInfo.options.outHeight else imageInfo.options.outWidth,
            if (imageInfo.isRotated) imageInfo.options.outWidth else imageInfo.options.outHeight,
            fileName,
        )
    }

    /**
     * Returns a configured but unopened GET connection wrapped in ObjectWrapper;
     * URL.openConnection does not connect, so the caller starts the network call. Timeouts are in
     * milliseconds, and 0 means wait without limit. A malformed url throws MalformedURLException,
     * which is an IOException, and a non-HTTP scheme fails the cast with ClassCastException.
     */
    @Throws(IOException::class)
    fun openConnection2(
        connectTimeout: Int,
        readTimeout: Int,
        url: String,
    ): ObjectWrapper<HttpURLConnection> {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.apply {
            this.connectTimeout = connectTimeout
            this.readTimeout = readTimeout
            requestMethod = "GET"
            doInput = true
        }
        return ObjectWrapper(connection)
    }

    /**
     * Throws ClassCastException for anything that is not a Bitmap; after recycle the bitmap must
     * not be drawn or read.
     */
    override fun recycleBitmap(bitmap: Any) {
        (bitmap as Bitmap).recycle()
    }

    /**
     * Builds a ScheduleConfig with one ScheduleWindow per Priority. DEFAULT and HIGHEST share the
     * empty flag set, and VERY_LOW requires only DEVICE_IDLE.
     */
    override fun get(): Any {
        val clock = ClockSource(2)
        val flagMap = HashMap<Priority, ScheduleWindow>()
        val flags: Set<ScheduleFlag>? = Collections.emptySet()
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        flagMap[Priority.DEFAULT] =
            ScheduleWindow(
                30000L,
                86400000L,
                flags,
            )
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        flagMap[Priority.HIGHEST] =
            ScheduleWindow(
                1000L,
                86400000L,
                flags,
            )
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        // unmodifiableSet wraps a fresh HashSet, so holders of the window cannot change its flags.
        val idleFlags: Set<ScheduleFlag>? =
            Collections.unmodifiableSet(
                HashSet(
                    listOf(
                        ScheduleFlag.DEVICE_IDLE,
                    ),
                ),
            )
        if (idleFlags == null) {
            throw NullPointerException("Null flags")
        }
        flagMap[Priority.VERY_LOW] =
            ScheduleWindow(
                86400000L,
                86400000L,
                idleFlags,
            )

        // The map must cover every Priority, so adding a constant to Priority without a window
        // here makes every call throw IllegalStateException.
        if (flagMap.keys.size < Priority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }

        HashMap<Any, Any>()
        return ScheduleConfig(clock, flagMap)
    }
}
