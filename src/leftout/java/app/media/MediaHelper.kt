/*
 * Collects helpers for touch handling, load retries, secure store loading, subtitle parsing and
 * animated image conversion in one singleton that implements many callback interfaces. The touch
 * helpers decide whether two handlers conflict or wait on each other. They also map a point from a
 * parent into a child's coordinates and derive a touch policy from pointer-event settings. The
 * retry helpers turn a load failure into a delay or a fallback choice. The three subtitle factory
 * methods switch on the same list of MIME types and must be kept in step; several other interface
 * methods are empty or return their input unchanged.
 */
package app.media

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.util.AtomicFile
import android.view.View
import android.view.ViewGroup
import animated.AnimatedDrawable
import animation.AnimatedDrawableResource
import animation.AnimationOptions
import apng.ApngDrawable
import apngdecode.ApngDecoder
import app.coroutine.SuspendTaskDispatcher
import app.coroutines.CoroutineDispatcher
import app.coroutines.CoroutineUtils
import app.events3.EventInfo
import app.insets.RetryOptions
import app.loader2.FragmentCallback
import app.miraren.task.BadResponseCodeException
import app.miraren.task.CleartextBlockedException
import app.miraren.task.DataSourceFailure
import app.util2.DataHolder
import app.util3.TaskFactory
import avif.AvifDrawable
import avifdecode.AvifDecoder
import bytes.ParsableBytes
import com.facebook.react.uimanager.PointerEvents
import com.facebook.react.uimanager.ReactPointerEventsView
import com.github.penfeizhou.animation.decode.FrameSeqDecoder
import com.google.android.gms.tasks.Task
import continuation.TaskContinuation
import dvbsub.DvbSubtitleReader
import evaluation.EvaluationData
import extractor.TimeAdjuster
import flaghooks.EvaluationHook
import flags.FlagContext
import gesture.touch.TouchDispatcher
import gesture.touch.TouchHandler
import gesture.touch.TouchPolicy
import gesture.views.HandlerRootView
import gif.GifDrawable
import gifdecode.GifDecoder
import imageoptions.ImageOptions
import imageoptions.KeyUpdater
import imageresource.ImageResource
import jsonutil.ConstraintUtils
import loader.LoaderFailureException
import loading.LoadFailure
import logconfig.LogConfig
import logconfig.LogHolder
import logformat.HashUtils
import logging.LogLevel
import mediaformat.MalformedMediaException
import mediaformat.MessageListener
import mp4vtt.Mp4VttReader
import pgs.PgsSubtitleReader
import pgscue.PgsCueBuilder
import playback.RetryFallback
import securestore.SecureStore
import securestore.SecureStoreFile
import ssa.SsaReader
import subrip.SubripReader
import subtitles.CueParser
import subtitles.ParserFactory
import tracking.EventListener
import transcode.ResourceConverter
import ttml.TtmlReader
import tx3g.Tx3gReader
import webp.WebpDrawable
import webpdecode.WebpDecoder
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.security.MessageDigest
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

public object MediaHelper : ModuleLoader, EventInfo, TaskContinuation, KeyUpdater, ResourceConverter, ParserFactory, EventListener, TimeAdjuster, EvaluationHook {

    /**
     * Status 7 becomes 6, and every other input, including zero and negative values, becomes 3.
     */
    public fun mapStatus(status: Int): Int =
        if (status == 7) 6 else 3

    /**
     * Returns true for states 1, 3 and 5, and false for any other value, such as 0 or 4.
     */
    @JvmStatic
    public fun isActiveDragState(state: Int): Boolean =
        state == 3 || state == 1 || state == 5

    /**
     * Checks [handler] against [otherHandler] for shared pointers, simultaneous recognition and state.
     */
    @JvmStatic
    public fun canRecognizeSimultaneously(handler: TouchHandler, otherHandler: TouchHandler): Boolean {
        // With no pointer in common, the result is false before any other check runs.
        if (!handler.hasCommonPointers(otherHandler)) {
            return false
        }

        // A handler paired with itself yields false, and so does a pair where either side accepts
        // simultaneous recognition. Both directions are asked because either handler may allow it.
        if (handler === otherHandler ||
            handler.shouldRecognizeSimultaneously(otherHandler) ||
            otherHandler.shouldRecognizeSimultaneously(handler)) {
            return false
        }

        // Only an awaiting handler, or one in state 4, defers to shouldBeCancelledBy. Any other
        // distinct pair that shares pointers returns true.
        if (handler.isAwaiting || handler.state == 4) {
            return handler.shouldBeCancelledBy(otherHandler)
        }

        return true
    }

    /**
     * Returns whether one handler must wait for another is configured.
     */
    @JvmStatic
    public fun isWaitingFor(handler: TouchHandler, otherHandler: TouchHandler): Boolean {
        // A handler never waits for itself.
        if (handler === otherHandler) {
            return false
        }
        val controller = handler.interactionController
        if (controller != null) {
            // The controller's waitForTags entry for this handler's tag lists the tags it waits
            // on. With tags [5, 8] and otherHandler.tag 8, the loop returns true. A missing entry
            // or a null controller skips to the check on the other handler.
            val waitForTags = controller.waitForTags.get(handler.tag) as IntArray?
            if (waitForTags != null) {
                for (tag in waitForTags) {
                    if (tag == otherHandler.tag) {
                        return true
                    }
                }
            }
        }
        // Otherwise the relation is asked from the other side: whether otherHandler should wait
        // for this handler.
        if (otherHandler.shouldWaitFor(handler)) {
            return true
        }
        return false
    }

    /**
     * Returns whether the gesture point is within the touch bounds of the view.
     */
    @JvmStatic
    public fun isTouchTarget(child: View, point: FloatArray): Boolean {
        // A ViewGroup with no background is never a target unless its parent is a HandlerRootView,
        // even when the point lies inside it.
        val bothInSameTouchEditModeGroup = child is ViewGroup && child.background == null && child.parent !is HandlerRootView
        // point holds child-local coordinates, with x at index 0 and y at index 1.
        return !bothInSameTouchEditModeGroup && isPointInView(child, point[0], point[1])
    }

    /**
     * Simple bounds check, edges included.
     */
    @JvmStatic
    public fun isPointInView(view: View, localX: Float, localY: Float): Boolean =
        localX >= 0 && localX <= view.width && localY >= 0 && localY <= view.height

    /**
     * Configure the child point local coordinates in relation to its parent.
     */
    @JvmStatic
    public fun transformPointToChild(
        pointX: Float,
        pointY: Float,
        parent: ViewGroup,
        child: View,
        outLocalPoint: PointF,
    ) {
        // Adding the parent's scroll and subtracting the child's left and top gives the point in
        // the child's untransformed frame. For pointX 50, scrollX 10 and left 20, localX is 40.
        var localX = pointX + parent.scrollX - child.left
        var localY = pointY + parent.scrollY - child.top

        val matrix = child.matrix
        // Only a non-identity matrix, such as a rotation, scale or translation set on the child,
        // needs the inverse mapping, so the common case skips it.
        if (!matrix.isIdentity) {
            // Reuses shared scratch arrays from TouchDispatcher instead of allocating. Their
            // contents are overwritten on every call and must not be held across calls.
            val point = TouchDispatcher.tempCoords
            point[0] = localX
            point[1] = localY
            val childInverse = TouchDispatcher.inverseMatrix
            // Inverting the child's matrix undoes its transform, so the mapped point lands in the
            // child's own layout space.
            matrix.invert(childInverse)
            childInverse.mapPoints(point)
            localX = point[0]
            localY = point[1]
        }

        // The result is written into the caller's PointF rather than returned.
        outLocalPoint.set(localX, localY)
    }

    /**
     * Views that do not implement ReactPointerEventsView are treated as AUTO. A disabled view is
     * downgraded: AUTO becomes BOX_NONE and BOX_ONLY becomes NONE. Disabled views set to NONE or
     * BOX_NONE keep their normal mapping.
     */
    @JvmStatic
    public fun getTouchPolicy(view: View): TouchPolicy {
        val pointerEvents =
            if (view is ReactPointerEventsView) view.pointerEvents else PointerEvents.AUTO
        if (!view.isEnabled) {
            if (pointerEvents == PointerEvents.AUTO) {
                return TouchPolicy.BOX_NONE
            }
            if (pointerEvents == PointerEvents.BOX_ONLY) {
                return TouchPolicy.NONE
            }
        }
        // An enabled view maps each PointerEvents value to the TouchPolicy of the same name.
        return when (pointerEvents) {
            PointerEvents.NONE -> TouchPolicy.NONE
            PointerEvents.BOX_NONE -> TouchPolicy.BOX_NONE
            PointerEvents.BOX_ONLY -> TouchPolicy.BOX_ONLY
            PointerEvents.AUTO -> TouchPolicy.AUTO
        }
    }

    /**
     * Both module-version lookups pass their arguments, nulls included, straight to
     * ModuleVersions.
     */
    override fun selectModuleVersion(
        context: Context?,
        moduleId: String?,
        useLocal: Boolean
    ): Int {
       return ModuleVersions.selectModuleVersion(context, moduleId, useLocal)
    }

    override fun getModuleVersion(context: Context?, moduleId: String?): Int {
       return ModuleVersions.getModuleVersion(context, moduleId)
    }

    /**
     * Returns a fixed negative value instead of a delay when the error must not be retried.
     * Otherwise the delay grows by one second per earlier error and is capped at five seconds.
     */
    @JvmStatic
    public fun getRetryDelayMs(loadErrorInfo: LoadFailure): Long {
        // Only the top-level exception is tested against the four non-retryable types; the cause
        // chain is inspected only for the reason code below.
        var exception: Throwable? = loadErrorInfo.exception as IOException?
        if (exception is MalformedMediaException ||
            exception is FileNotFoundException ||
            exception is CleartextBlockedException ||
            exception is LoaderFailureException) {
            return -9223372036854775807L
        }
        // Reason 2008 anywhere in the cause chain also stops retries.
        while (exception != null) {
            if (exception is DataSourceFailure && exception.reason == 2008) {
                return -9223372036854775807L
            }
            exception = exception.cause
        }
        // An errorCount of 1 gives 0 ms, 3 gives 2000 ms, and 6 or more gives 5000 ms.
        return minOf((loadErrorInfo.errorCount - 1) * 1000, 5000).toLong()
    }

    /**
     * Only HTTP 403, 404, 410, 416, 500 and 503 responses get a fallback. Any other error,
     * including one that is not an HTTP response error, returns null.
     */
    @JvmStatic
    public fun getRetryPolicy(
        resourceId: RetryOptions,
        info: LoadFailure,
    ): RetryFallback? {
        val error = info.exception as IOException?

        if (error is BadResponseCodeException) {
            val responseCode = error.responseCode
            if (responseCode == 403 ||
                responseCode == 404 ||
                responseCode == 410 ||
                responseCode == 416 ||
                responseCode == 500 ||
                responseCode == 503
            ) {
                // Fallback type 1 is tried first, with five minutes (300000 ms). Type 2 is used
                // only when type 1 is unavailable, with one minute (60000 ms). If neither is
                // available, the method falls through to null.
                if (resourceId.isAvailable(1)) {
                    return RetryFallback(1, 5 * 60 * 1000L)
                }

                if (resourceId.isAvailable(2)) {
                    return RetryFallback(2, 60 * 1000L)
                }
            }
        }

        return null
    }

    /**
     * Reads a JSON map from [file]; a missing or unreadable file yields an empty map.
     */
    @JvmStatic
    public fun loadSecureStore(file: File): LinkedHashMap<String, Any?> {
        // A missing file is not treated as an error, so nothing is logged.
        if (!file.exists()) {
            return LinkedHashMap()
        }
        try {
            // AtomicFile reads the whole file into memory, and the bytes are decoded as UTF-8
            // before JSON parsing.
            val bytes = AtomicFile(file).readFully()
            val json = String(bytes, Charsets.UTF_8)
            // Copying into a LinkedHashMap gives the caller a mutable map that keeps the converted
            // map's iteration order.
            return LinkedHashMap(ConstraintUtils.toMap(JSONObject(json), false))
        } catch (e: Exception) {
            val level = LogLevel.WARN
            val logger = LogHolder.currentLogger
            // The warning is written only when the configured level is WARN or more verbose.
            if (LogConfig.logLevel.compareTo(level) <= 0) {
                logger.log(
                    HashUtils.buildTag(level, StringBuilder("[Purchases] - ")),
                    "Failed to load secure store from " + file.name + ", starting empty: " + e,
                )
            }
            return LinkedHashMap()
        }
    }

    /**
     * Derives the key on [defaultCoroutineDispatcher], then opens both store files on [ioDispatcher].
     */
    public suspend fun loadSecureBackup(
        context: Context,
        tempBackupFileName: CharArray,
        publicKey: String,
        defaultCoroutineDispatcher: CoroutineDispatcher,
        ioDispatcher: CoroutineDispatcher,
    ): SecureStore {
        // Task 28 receives the public key and tempBackupFileName, and its result is cast to
        // SecretKeySpec. It completes before any file work starts.
        val backupKey = CoroutineUtils.withContext(
            defaultCoroutineDispatcher,
            SuspendTaskDispatcher(
                publicKey,
                tempBackupFileName,
                null,
                28,
            )
        ) as SecretKeySpec

        // Task 27 receives two files under the same subfolder name: one under filesDir and one
        // under noBackupFilesDir, which Android excludes from automatic backup. It yields a Pair.
        val files = CoroutineUtils.withContext(
            ioDispatcher,
            SuspendTaskDispatcher(
                File(
                    File(
                        context.filesDir,
                        "RevenueCat"
                    ),
                    "rc_secure_backup.json",
                ),
                File(
                    File(
                        context.noBackupFilesDir,
                        "RevenueCat"
                    ),
                    "rc_secure_no_backup.json",
                ),
                null,
                27,
            )
        ) as Pair<*, *>

        // The pair's first element is the file under filesDir, and the second is the one under
        // noBackupFilesDir.
        val backupFile = files.first as SecureStoreFile
        val backupFileWithoutBackup = files.second as SecureStoreFile

        return SecureStore()
    }

    /**
     * Each supported MIME type gets a new parser. The SSA, TX3G, DVB and VobSub parsers receive
     * the format's initialization data. Any other type throws, so callers should check
     * supportsFormat first.
     */
    override fun create(format: MessageListener): CueParser =
        when (format.mimeType) {
            "text/vtt" -> FragmentCallback(15)
            "text/x-ssa" -> SsaReader(format.initializationData)
            "application/x-mp4-vtt" -> Mp4VttReader()
            "application/x-subrip" -> SubripReader()
            "application/ttml+xml" -> TtmlReader()
            "application/x-quicktime-tx3g" -> Tx3gReader(format.initializationData)
            "application/pgs" -> {
                // The PGS reader is given fresh buffers and a new cue builder on each call.
                PgsSubtitleReader().apply {
                    buffer = ParsableBytes()
                    inflatedBuffer = ParsableBytes()
                    cueBuilder = PgsCueBuilder()
                }
            }
            "application/dvbsubs" -> DvbSubtitleReader(format.initializationData)
            "application/vobsub" -> DataHolder(format.initializationData)
            else ->
                throw IllegalArgumentException("Unsupported MIME type: ${format.mimeType}")
        }

    /**
     * Accepts exactly the nine MIME types that create and getCueReplacementBehavior handle, so
     * adding a type means changing all three methods.
     */
    override fun supportsFormat(format: MessageListener): Boolean =
        format.mimeType == "text/x-ssa" ||

                format.mimeType == "text/vtt" ||
                format.mimeType == "application/x-mp4-vtt" ||
                format.mimeType == "application/x-subrip" ||

                format.mimeType == "application/x-quicktime-tx3g" ||

                format.mimeType == "application/pgs" ||
                format.mimeType == "application/vobsub" ||
                format.mimeType == "application/dvbsubs" ||
                format.mimeType == "application/ttml+xml"

    /**
     * WebVTT, SSA, SubRip and TTML return 1. MP4 VTT, TX3G, PGS, VobSub and DVB return 2. Unknown
     * types throw.
     */
    override fun getCueReplacementBehavior(format: MessageListener): Int =
        when(format.mimeType) {
            "text/vtt" -> 1
            "text/x-ssa" -> 1
            "application/x-mp4-vtt" -> 2
            "application/x-subrip" -> 1
            "application/x-quicktime-tx3g" -> 2
            "application/pgs" -> 2
            "application/vobsub" -> 2
            "application/dvbsubs" -> 2
            "application/ttml+xml" -> 1
            else ->
                throw IllegalArgumentException("Unsupported MIME type: ${format.mimeType}")
        }

    /**
     * Wraps a decoded animated image in its matching drawable, with autoplay always off and
     * noMeasure taken from the options. The last argument is 0 for APNG, 1 for WebP, 2 for GIF and
     * 3 for AVIF. Any other decoder, or none, yields null.
     */
    override fun transcode(resource: ImageResource, options: ImageOptions): ImageResource? {
        val frameSeqDecoder = resource.get() as FrameSeqDecoder?
        val noMeasure = options.get(AnimationOptions.NO_MEASURE) as Boolean
        if (frameSeqDecoder is ApngDecoder) {
            val drawable: AnimatedDrawable = ApngDrawable(frameSeqDecoder)
            drawable.autoPlay = false
            drawable.noMeasure = noMeasure
            return AnimatedDrawableResource(drawable, drawable, 0)
        }
        if (frameSeqDecoder is WebpDecoder) {
            val drawable: AnimatedDrawable = WebpDrawable(frameSeqDecoder)
            drawable.autoPlay = false
            drawable.noMeasure = noMeasure
            return AnimatedDrawableResource(drawable, drawable, 1)
        }
        if (frameSeqDecoder is GifDecoder) {
            val drawable: AnimatedDrawable = GifDrawable(frameSeqDecoder)
            drawable.autoPlay = false
            drawable.noMeasure = noMeasure
            return AnimatedDrawableResource(drawable, drawable, 2)
        }
        if (frameSeqDecoder is AvifDecoder) {
            val drawable: AnimatedDrawable = AvifDrawable(frameSeqDecoder)
            drawable.autoPlay = false
            drawable.noMeasure = noMeasure
            return AnimatedDrawableResource(drawable, drawable, 3)
        }
        return null
    }

    /**
     * Contributes nothing to the digest.
     */
    override fun update(keyBytes: ByteArray?, value: Any?, messageDigest: MessageDigest?) {
    }

    /**
     * Timestamps pass through unchanged.
     */
    override fun adjustTime(presentationTimeUs: Long): Long = presentationTimeUs

    /**
     * Events and flag evaluations are ignored.
     */
    override fun onEvent(event: Any) {
    }

    override fun onEvaluated(flagKey: String, context: FlagContext, data: EvaluationData) {
    }

    /**
     * A bundle containing the google.messenger key completes with null. Any other bundle, or a
     * null one, completes with the bundle itself.
     */
    override fun then(sender: Any?): Task<*> {
        val bundle = sender as Bundle?
        if (bundle != null && bundle.containsKey("google.messenger")) {
            return TaskFactory.completed(null)
        }
        return TaskFactory.completed(bundle)
    }

    /**
     * This singleton always reports the will-appear event pair.
     */
    override fun getEventName(): String = "topWillAppear"
    override fun getEventId(): String = "onWillAppear"

}
