/*
 * Collects unrelated helpers behind one abstract class. Subclasses supply image decoding, release,
 * error reporting and readiness. The class adds View alpha and flag helpers whose fallback state
 * lives in the companion and is shared by every instance. The companion turns Gson and org.json
 * values into records and lists, finds MIME types and document IDs for content URIs, reads streams
 * into byte arrays, and checks and interpolates circular 0..1 float mappings. It also draws
 * checkbox, card, search bar and file attachment UI through a passed-in composer, and builds
 * Kotlin reflection types. startUpdates or initUpdates must fill instance before
 * getUpdatesController is called.
 */
package app.coroutine

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.core.content.FileProvider
import com.lorreria.lorreria.R
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import app.tasks3.v0_2
import expo.modules.imagepicker.MediaType
import expo.modules.ui.CheckboxProps
import expo.modules.ui.ToggleableStateValue
import expo.modules.ui.TriStateCheckboxProps
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Concrete subclasses must provide the four abstract members; the open helpers can be overridden
 * but share the companion's cached flags and reflective field.
 */
abstract class MediaUtils {

    abstract fun decodeImageBuffer(
        source: i8.a_2,
        buffer: ByteBuffer
    ): v6.l0_2

    abstract fun release()

    /**
     * Takes the buffer from source.w, where !! throws NullPointerException if it is null. It
     * passes the condition "position 0, array-backed, array offset 0" to d30.h_2.m, then hands the
     * same buffer unchanged to decodeImageBuffer.
     */
    open fun decodeImage(source: i8.a_2): v6.l0_2 {
        val buffer = source.w!!
        d30.h_2.m(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return decodeImageBuffer(source, buffer)
    }

    abstract fun reportError(code: Int, errorMessage: String, description: String)

    abstract fun onReady()

    // Falls back to the plain alpha once setTransitionAlpha turns out to be missing.
    open fun setTransitionAlpha(view: View, alpha: Float) {
        // transitionAlphaSupported sits in the companion, so the first NoSuchMethodError from any
        // view turns off the transition-alpha path for every instance and for both setter and
        // getter; nothing here sets it back to true.
        if (transitionAlphaSupported) {
            try {
                view.transitionAlpha = alpha
                return
            } catch (ignore: NoSuchMethodError) {
                transitionAlphaSupported = false
            }
        }
        // Reached either when the flag was already off or after the failed attempt, so the value
        // is still applied once through plain alpha.
        view.alpha = alpha
    }

    // Falls back to the plain alpha once getTransitionAlpha turns out to be missing.
    open fun getTransitionAlpha(view: View): Float {
        if (transitionAlphaSupported) {
            try {
                return view.transitionAlpha
            } catch (ignore: NoSuchMethodError) {
                // This is the same shared flag the setter uses, so a failure here also sends later
                // setTransitionAlpha calls to plain alpha.
                transitionAlphaSupported = false
            }
        }
        return view.alpha
    }

    // Writes the given flags into View.mViewFlags, clearing bits 0xC of the old value first.
    open fun setViewFlags(view: View, viewFlags: Int) {
        // The lookup runs once, because viewFlagsFieldFetched is set even when getDeclaredField
        // fails. After a NoSuchFieldException, mViewFlagsField stays null and every later call
        // skips the write without retrying.
        if (!viewFlagsFieldFetched) {
            try {
                val viewClass: Class<View> = View::class.java
                mViewFlagsField = viewClass.getDeclaredField("mViewFlags")
                mViewFlagsField?.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            viewFlagsFieldFetched = true
        }
        mViewFlagsField?.let { field ->
            try {
                val oldViewFlags = field.getInt(view)
                // Keeps the old value except bits 2 and 3, then ORs in viewFlags. For example, old
                // 0b1101 (13) masks to 0b0001, and viewFlags 0b1000 gives 0b1001 (9). Old bits
                // outside 0xC can never be cleared this way.
                mViewFlagsField!!.setInt(view, viewFlags or (oldViewFlags and 0xC.inv()))
            } catch (e: IllegalAccessException) {
                // Ignored when the field is not accessible.
            }
        }
    }

    /**
     * Process-wide state and static helpers; every mutable field here is public and shared by all
     * callers.
     */
    companion object {
        /**
         * Holds the controller built by initUpdates. startUpdates and initUpdates test it for null
         * so setup runs once, and getUpdatesController throws while it is still null.
         */
        @Volatile
        @JvmField
        var instance: Any? = null

        /**
         * Filled on the first successful syncSharedSession; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var sharedSessionRepository: v0_2

        @JvmField
        var transitionAlphaSupported: Boolean = true

        /**
         * Reflective handle on View.mViewFlags. It is null until setViewFlags looks it up, and
         * stays null when that lookup fails.
         */
        @JvmField
        var mViewFlagsField: Field? = null

        /**
         * Records that the lookup was tried, whether or not it succeeded.
         */
        @JvmField
        var viewFlagsFieldFetched = false

        /**
         * The maximum size of array to allocate. Some VMs reserve some header words in an array. Attempts
         * to allocate larger arrays may result in OutOfMemoryError: Requested array size exceeds VM limit.
         */
        private const val MAX_BUFFER_SIZE = Int.MAX_VALUE - 8

        /**
         * Every key is optional: a missing key gives null for that field, so an empty object
         * yields five nulls. IllegalStateException, NumberFormatException and NullPointerException
         * raised while reading values are rethrown as JsonParseException, with the original kept
         * as cause.
         */
        @JvmStatic
        fun parseDdActionTarget(jsonObject: JsonObject): gi.t_2 {
            return try {
                val jsonSelector = jsonObject["selector"]
                val selector: String? = jsonSelector?.asString
                val jsonComposedPathSelector = jsonObject["composed_path_selector"]
                val composedPathSelector: String? = jsonComposedPathSelector?.asString
                val jsonWidth = jsonObject["width"]
                val width: Long? = jsonWidth?.asLong
                val jsonHeight = jsonObject["height"]
                val height: Long? = jsonHeight?.asLong
                val jsonPermanentId = jsonObject["permanent_id"]
                val permanentId: String? = jsonPermanentId?.asString
                gi.t_2(
                    selector,
                    composedPathSelector,
                    width,
                    height,
                    permanentId
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type DdActionTarget", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type DdActionTarget", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type DdActionTarget", e)
            }
        }

        /**
         * "id" is required. When it is absent, jsonObject["id"] is null, asString throws
         * NullPointerException, and that is rethrown as JsonParseException naming Stream.
         */
        @JvmStatic
        fun parseStream(jsonObject: JsonObject): gi.u1_2 {
            return try {
                val jsonId = jsonObject["id"]
                val id: String = jsonId.asString
                gi.u1_2(
                    id
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Stream", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Stream", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Stream", e)
            }
        }

        /**
         * Same contract as parseStream, with the message naming ContainerView.
         */
        @JvmStatic
        fun parseContainerView(jsonObject: JsonObject): gi.p3_2 {
            return try {
                val jsonId = jsonObject["id"]
                val id: String = jsonId.asString
                gi.p3_2(
                    id
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type ContainerView", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type ContainerView", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type ContainerView", e)
            }
        }

        /**
         * Copies every entry as-is into a new mutable map, so an empty object gives an empty map.
         */
        @JvmStatic
        fun parseContext(jsonObject: JsonObject): gi.q5_2 {
            return try {
                val additionalProperties = mutableMapOf<String, JsonElement>()
                jsonObject.entrySet().forEach { (key, value) ->
                    additionalProperties[key] = value
                }
                gi.q5_2(
                    additionalProperties
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Context", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Context", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Context", e)
            }
        }

        /**
         * The authority is the package name plus ".ImagePickerFileProvider" and must match a
         * FileProvider declared in the manifest. FileProvider.getUriForFile throws
         * IllegalArgumentException for a file outside that provider's configured paths.
         */
        @JvmStatic
        fun File.getUriForImageFile(context: ContextWrapper): Uri {
            return FileProvider.getUriForFile(
                context,
                "${context.packageName}.ImagePickerFileProvider",
                this
            )
        }

        /**
         * Needs initUpdates or startUpdates to have run first, or it throws IllegalStateException.
         * The cast throws ClassCastException if the stored object is not a la0.q_2.
         */
        @JvmStatic
        fun getUpdatesController(): la0.q_2 {
            val controller = instance
                ?: throw IllegalStateException("UpdatesController.instance was called before the module was initialized")
            return controller as la0.q_2
        }

        /**
         * Returns entry 0 of the configuration's LocaleList; Configuration.getLocales needs API
         * level 24 or higher.
         */
        @JvmStatic
        val Context.primaryLocale: Locale
            get() = resources.configuration.locales[0]!!

        /**
         * Only two authorities give an ID: the media documents provider always, and the downloads
         * provider only when its document ID starts with "msf:". Anything else returns null. The
         * result is the segment after the first colon: "image:42" gives "42", "msf:17" gives "17",
         * "a:b:c" gives "b". An ID without a colon is returned whole.
         */
        @JvmStatic
        val Uri.mediaDocumentId: String?
            get() {
                if (authority != "com.android.providers.media.documents") {
                    if (authority != "com.android.providers.downloads.documents") {
                        return null
                    }
                    val downloadDocumentId = DocumentsContract.getDocumentId(this)
                    if (!downloadDocumentId.startsWith("msf:")) {
                        return null
                    }
                }
                val documentId = DocumentsContract.getDocumentId(this)!!
                return if (documentId.contains(':')) documentId.split(':')[1] else documentId
            }

        /**
         * Tries three sources in turn and stops at the first non-null answer; getMediaType is
         * built on this result.
         */
        @JvmStatic
        fun getMimeType(contentResolver: ContentResolver, uri: Uri): String? {
            // Do it the official way
            var mimeType = contentResolver.getType(uri)

            // Try again with the MediaStore column
            if (mimeType == null) {
                val projection = arrayOf(MediaStore.MediaColumns.MIME_TYPE)
                // A null cursor skips this step; use closes the cursor when there is one.
                val cursor = contentResolver.query(uri, projection, null, null, null)
                cursor?.use {
                    if (it.moveToFirst()) {
                        val columnIndex = it.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
                        // A missing column (index -1) or a SQL NULL leaves mimeType null, so the
                        // extension guess runs next.
                        if (columnIndex != -1 && !it.isNull(columnIndex)) {
                            mimeType = it.getString(columnIndex)
                        }
                    }
                }

                // Fallback guessing the mime type from the URI
                if (mimeType == null) {
                    val lowerCaseUri = uri.toString().lowercase(Locale.ROOT)
                    // Parses the extension from the whole URI string, so ".../clip.mp4" gives
                    // "mp4" for getMimeTypeFromExtension. The result can still be null.
                    val fileExtension = MimeTypeMap.getFileExtensionFromUrl(lowerCaseUri)
                    if (fileExtension != null) {
                        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
                    }
                    return null
                }
            }
            return mimeType
        }

        @JvmStatic
        @Synchronized
        fun startUpdates(shouldRunBackgroundUpdatesWorker: Boolean, context: Context) {
            if (instance == null) {
                initUpdates(shouldRunBackgroundUpdatesWorker, context)
                (instance as la0.q_2?)?.start()
            }
        }

        /**
         * Returns at once if a controller exists. Otherwise three checks pick the controller, in
         * order: the background-worker flag, a storage-directory failure, then the manifest
         * configuration. Every path ends with instance set, so a second call does nothing.
         */
        @JvmStatic
        fun initUpdates(shouldRunBackgroundUpdatesWorker: Boolean, context: Context) {
            if (instance != null) {
                return
            }
            if (shouldRunBackgroundUpdatesWorker) {
                // Creates la0.a_2 with a null error and returns before touching storage or
                // manifest data. d10.a_2.a_3 is not updated on this path.
                instance = la0.a_2(context, null)
                return
            }
            val logger = l10.r_2(context.filesDir)

            val directory: File
            try {
                directory = la0.m0_2.c(context)
            } catch (e: Exception) {
                // A storage error disables updates instead of failing the launch.
                logger.i(
                    "The expo-updates system is disabled due to a storage access error",
                    e,
                    va0.a_2.InitializationError
                )
                // The caught exception goes to la0.a_2, unlike the null passed on the other
                // la0.a_2 paths; d10.a_2.a_3 is again left as it was.
                instance = la0.a_2(context, e)
                return
            }

            val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val metadata = applicationInfo.metaData
            // Only an explicit false disables updates. An absent key gives null, and checking
            // carries on as if the flag were true.
            val updatesEnabled: Boolean? = if (!metadata.containsKey("expo.modules.updates.ENABLED")) {
                null
            } else {
                metadata.getBoolean("expo.modules.updates.ENABLED")
            }

            // The first failing check wins, in this order: explicit disable, then a missing update
            // URL, then a null or empty runtime version. For example, with the key absent, a URL
            // present and runtime version "", the result is INVALID_MISSING_RUNTIME_VERSION.
            val configValidity = if (updatesEnabled == false) {
                la0.y_2.INVALID_NOT_ENABLED
            } else {
                val isDevClient = com.facebook.imagepipeline.nativecode.b_2.v(context)
                val devClientConfig = com.facebook.imagepipeline.nativecode.c_2.H(context)
                // devClientConfig.a is used only when b_2.v returned true and c_2.H returned an
                // object; in every other case the URL comes from b_2.z.
                val updateUrl = if (isDevClient && devClientConfig != null) {
                    devClientConfig.a
                } else {
                    com.facebook.imagepipeline.nativecode.b_2.z(context)
                }
                if (updateUrl == null) {
                    la0.y_2.INVALID_MISSING_URL
                } else {
                    val runtimeVersion = com.facebook.imagepipeline.nativecode.b_2.B(context)
                    if (runtimeVersion.isNullOrEmpty()) {
                        la0.y_2.INVALID_MISSING_RUNTIME_VERSION
                    } else {
                        la0.y_2.VALID
                    }
                }
            }

            // Each invalid state logs its own message under the same initialization category and
            // yields no configuration; only VALID builds la0.w_2.
            val configuration: la0.w_2? = when (configValidity) {
                la0.y_2.INVALID_NOT_ENABLED -> {
                    logger.G("The expo-updates system is explicitly disabled. To enable it, set the enabled setting to true.", va0.a_2.InitializationError)
                    null
                }
                la0.y_2.INVALID_MISSING_URL -> {
                    logger.G("The expo-updates system is disabled due to an invalid configuration. Ensure a valid URL is supplied.", va0.a_2.InitializationError)
                    null
                }
                la0.y_2.INVALID_MISSING_RUNTIME_VERSION -> {
                    logger.G("The expo-updates system is disabled due to an invalid configuration. Ensure a runtime version is supplied.", va0.a_2.InitializationError)
                    null
                }
                la0.y_2.VALID -> {
                    // Both values are computed again here instead of being reused from the
                    // validity check above.
                    val isDevClient = com.facebook.imagepipeline.nativecode.b_2.v(context)
                    val devClientConfig = com.facebook.imagepipeline.nativecode.c_2.H(context)
                    la0.w_2(context, isDevClient, devClientConfig)
                }
            }

            val controller: Any
            // A valid configuration produces la0.c_2, bound to the directory from la0.m0_2.c;
            // anything else produces la0.a_2 with no error. d10.a_2.a_3 receives only a
            // WeakReference either way, and instance holds the strong reference.
            if (configuration != null) {
                controller = la0.c_2(context, configuration, directory)
                d10.a_2.a_3 = WeakReference(controller)
            } else {
                val disabledController = la0.a_2(context, null)
                d10.a_2.a_3 = WeakReference(disabledController)
                controller = disabledController
            }
            instance = controller
        }

        /**
         * xValues are breakpoints on a circle of progress values, and yValues are the outputs at
         * the same indexes. The segment from index i runs to i + 1, and the last segment wraps to
         * index 0. Differences go through k6.r_2.c before the ratio is formed. The output is the
         * start y plus the adjusted y difference times that ratio.
         */
        @JvmStatic
        fun interpolateFloat(
            xValues: w.w_2,
            yValues: w.w_2,
            progress: Float
        ): Float {
            // Both ends, 0 and 1, are accepted; anything else throws IllegalArgumentException.
            require(progress in 0f..1f) { "Invalid progress: $progress" }

            // Find the segment holding progress; a segment may wrap around from 1 back to 0
            val window = (0 until xValues.b).first { i ->
                val x1 = xValues.b(i)
                // Example with breakpoints [0.2, 0.6] and progress 0.9: segment 0 spans 0.2..0.6
                // and fails. Segment 1 runs from 0.6 to 0.2, so x2 < x1 marks it as wrapping, and
                // 0.9 >= 0.6 picks window 1 with next 0. If no segment matches, or xValues is
                // empty, first throws NoSuchElementException.
                val x2 = xValues.b((i + 1) % xValues.b)
                if (x2 >= x1) {
                    x1 <= progress && progress <= x2
                } else {
                    progress >= x1 || progress <= x2
                }
            }

            val next = (window + 1) % xValues.b
            val ratio = run {
                val diff = k6.r_2.c(xValues.b(next) - xValues.b(window))
                // Breakpoints less than 0.001 apart would give an unstable division, so the ratio
                // is fixed at the midpoint 0.5.
                if (diff < 0.001f) {
                    0.5f
                } else {
                    k6.r_2.c(progress - xValues.b(window)) / diff
                }
            }

            val diff = k6.r_2.c(yValues.b(next) - yValues.b(window))
            return k6.r_2.c(diff * ratio + yValues.b(window))
        }

        /**
         * The repository is looked up once through the app component and then cached, and b() runs
         * only while its flag i is true. Every exception is swallowed, including one during the
         * lookup, so a failed lookup leaves the field unset and the next call tries again.
         */
        @JvmStatic
        fun syncSharedSession() {
            try {
                if (!this::sharedSessionRepository.isInitialized) {
                    val app = qv.h_2.d()
                    val component = app.b(ex.r_2::class.java) as ex.i_2
                    sharedSessionRepository = component.o.get() as v0_2
                }
                val b = sharedSessionRepository
                if (b.i) {
                    sharedSessionRepository.b()
                }
            } catch (ignore: Exception) {
                // Failures are ignored.
            }
        }

        // Geometric distance of progressValues, unlike regular linear value, this properly calculates
        // distance between two values in the same way we see a circle. With circular distance we just go
        // shorter route, ex. for value 0.9 and 0.1
        // - linear distance is 0.8
        // - circular distance is only 0.2
        @JvmStatic
        fun circularDistance(progressA: Float, progressB: Float): Float {
            // For inputs within 0..1 the result lies in 0..0.5. validateFloatMapping uses it to
            // reject near-repeats even across the 1-to-0 seam, where 0.99995 and 0.0 are only
            // 0.00005 apart.
            val directDistance = abs(progressA - progressB)
            return kotlin.math.min(directDistance, 1 - directDistance)
        }

        // Returns the uri without its "CMCD" query parameter.
        @JvmStatic
        fun removeCmcdQueryParameter(uri: Uri): Uri {
            // Opaque URIs, and URIs without the parameter, come back as the same object. Otherwise
            // the query is rebuilt from the other names, with all values of one name appended
            // together. So "a=1&CMCD=x&b=2&a=3" keeps both a values but places them side by side.
            // buildUpon keeps the rest of the URI, including any fragment.
            var result = uri
            if (uri.isHierarchical && uri.getQueryParameter("CMCD") != null) {
                val builder = uri.buildUpon()
                builder.clearQuery()
                for (name in uri.queryParameterNames) {
                    if (name != "CMCD") {
                        for (value in uri.getQueryParameters(name)) {
                            builder.appendQueryParameter(name, value)
                        }
                    }
                }
                result = builder.build()
            }
            return result
        }

        @JvmStatic
        fun toJsonableList(list: List<*>): ArrayList<Any?> {
            // Preallocates to the input size and converts each element. Maps go through lm0.b_2.W,
            // nested lists recurse through this method, JSONObject.NULL becomes a Kotlin null, and
            // anything else is added unchanged.
            val result = ArrayList<Any?>(list.size)
            for (nextItem in list) {
                result.add(
                    when (nextItem) {
                        is Map<*, *> -> lm0.b_2.W(nextItem)
                        is List<*> -> toJsonableList(nextItem)
                        JSONObject.NULL -> null
                        else -> nextItem
                    }
                )
            }
            return result
        }

        @JvmStatic
        fun String.getCompressFormat(): Bitmap.CompressFormat {
            // Matches only the suffix, ignoring case, so full paths and bare extensions both work.
            // gif, bmp and webp are all written as PNG, and "jpeg" gives JPEG. Anything else, such
            // as "photo.jpg", logs a warning and falls back to JPEG. Only these two formats come
            // out, and getFileExtension accepts both.
            return when {
                this.endsWith("png", ignoreCase = true) -> Bitmap.CompressFormat.PNG
                this.endsWith("gif", ignoreCase = true) -> Bitmap.CompressFormat.PNG
                this.endsWith("bmp", ignoreCase = true) -> Bitmap.CompressFormat.PNG
                this.endsWith("webp", ignoreCase = true) -> Bitmap.CompressFormat.PNG
                this.endsWith("jpeg", ignoreCase = true) -> Bitmap.CompressFormat.JPEG
                else -> {
                    Log.w(
                        "ExponentImagePicker",
                        "Image file $this is of unsupported type. Falling back to JPEG instead."
                    )
                    Bitmap.CompressFormat.JPEG
                }
            }
        }

        /**
         * Reads all bytes from the stream and returns the result as a byte array. The caller is
         * responsible for closing the stream.
         *
         * @return a byte array containing the bytes read from the stream
         * @throws IOException     if an I/O error occurs reading from the stream
         * @throws OutOfMemoryError if the input is too large to fit in a byte array
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readAllBytes(stream: com.google.firebase.messaging.d_2): ByteArray {
            // Buffers are kept in read order and joined only at the end by concatBuffers, so
            // nothing is copied while reading.
            val bufs = ArrayDeque<ByteArray>(20)
            // Integer.highestOneBit(0) is 0, so this is min(8192, max(128, 0)) = 128: the first
            // buffer always holds 128 bytes.
            var bufSize = min(8192, max(128, Integer.highestOneBit(0) * 2))
            var nread = 0
            while (nread < MAX_BUFFER_SIZE) {
                // Capping len keeps the total capacity of all buffers at or below MAX_BUFFER_SIZE,
                // and that bound is what ends the outer loop.
                val len = min(bufSize, MAX_BUFFER_SIZE - nread)
                val buf = ByteArray(len)
                bufs.add(buf)
                var nCopy = 0
                // Fills the current buffer completely before allocating the next, looping over
                // short reads. End of stream at any point returns the bytes read so far.
                while (nCopy < len) {
                    val n = stream.read(buf, nCopy, len - nCopy)
                    if (n == -1) {
                        return concatBuffers(bufs, nread)
                    }
                    nCopy += n
                    nread += n
                }
                // Grow the next buffer: four times while small, twice afterwards
                val grown = bufSize.toLong() * (if (bufSize < 4096) 4 else 2)
                bufSize = when {
                    grown > Int.MAX_VALUE.toLong() -> Int.MAX_VALUE
                    grown < Int.MIN_VALUE.toLong() -> Int.MIN_VALUE
                    else -> grown.toInt()
                }
            }

            // handle the cases where MAX_BUFFER_SIZE is reached
            if (stream.read() != -1) {
                // input length exceeds MAX_BUFFER_SIZE
                throw OutOfMemoryError("input is too large to fit in a byte array")
            }
            // input length was exactly MAX_BUFFER_SIZE
            return concatBuffers(bufs, MAX_BUFFER_SIZE)
        }

        @JvmStatic
        fun androidx.appcompat.view.a_2.toDescriptorVisibility(): hi0.p_2 {
            // Uses the value from hi0.q_2.d.get(this) when it is non-null, and otherwise falls
            // back to th0.p_2.f(this).
            val visibility = hi0.q_2.d.get(this) as hi0.p_2?
            return visibility ?: th0.p_2.f(this)
        }

        @JvmStatic
        fun Bitmap.CompressFormat.getFileExtension(): String {
            // Only PNG and JPEG are mapped, each with a leading dot; any other format throws
            // RuntimeException. Anything produced by getCompressFormat therefore always maps.
            return when (this) {
                Bitmap.CompressFormat.PNG -> ".png"
                Bitmap.CompressFormat.JPEG -> ".jpeg"
                else -> throw RuntimeException("Compress format not supported '${this.name}'")
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun JSONArray.toList(): ArrayList<Any?> {
            val list = ArrayList<Any?>()
            // Converts elements in index order. JSONObjects go through lm0.b_2.b0 with true, and
            // nested arrays recurse. Everything else, JSONObject.NULL included, is kept as is,
            // whereas toJsonableList turns NULL into null. this[i] can throw the declared
            // JSONException.
            for (i in 0 until this.length()) {
                var value = this[i]
                if (value is JSONObject) {
                    value = lm0.b_2.b0(value, true)
                } else if (value is JSONArray) {
                    value = value.toList()
                }
                list.add(value)
            }
            return list
        }

        @JvmStatic
        fun getMediaType(contentResolver: ContentResolver, uri: Uri): MediaType? {
            // Only the top-level type prefix counts: "image/png" gives IMAGE and "video/mp4" gives
            // VIDEO. Audio, any other type, or a null MIME type gives null.
            val mimeType = getMimeType(contentResolver, uri)
            return when {
                mimeType?.startsWith("image/") == true -> MediaType.IMAGE
                mimeType?.startsWith("video/") == true -> MediaType.VIDEO
                else -> null
            }
        }

        @JvmStatic
        fun validateFloatMapping(p: w.w_2) {
            // The empty case goes to x.a_2.e. The loop below needs at least one element, since it
            // starts from p.a[size - 1].
            val size = p.b
            if (size == 0) {
                x.a_2.e("FloatList is empty.")
            }

            var largeIdx = 0
            // Starting from the last value makes the first comparison close the circle, since
            // element 0 is checked against the final element. A single-element list therefore
            // compares its value with itself, finds distance 0, and fails as a repeat.
            var lastMapValue = p.a[size - 1]
            for (i in 0 until size) {
                val mapValue = p.b(i)
                // Each value must be at least 0 and below 1. Written in negated form, the check
                // also rejects NaN, because every comparison with NaN is false.
                if (!(mapValue >= 0f && mapValue < 1f)) {
                    throw IllegalArgumentException(
                        "FloatMapping - Progress outside of range: ${w.w_2.c(p, 31)}"
                    )
                } else if (!(circularDistance(mapValue, lastMapValue) > 0.0001f)) {
                    throw IllegalArgumentException(
                        "FloatMapping - Progress repeats a value: ${w.w_2.c(p, 31)}"
                    )
                } else if (mapValue < lastMapValue && ++largeIdx > 1) {
                    throw IllegalArgumentException(
                        "FloatMapping - Progress wraps more than once: ${w.w_2.c(p, 31)}"
                    )
                }
                lastMapValue = mapValue
            }
        }

        @JvmStatic
        fun createImagePainter(image: o2.f_2, filterQuality: Int): t2.a_2 {
            val bitmap = image.a
            // Width in the high 32 bits, height in the low 32 bits
            val size = (bitmap.width.toLong() shl 32) or (bitmap.height.toLong() and 0xffffffffL)
            val painter = t2.a_2(image, size)
            painter.S = filterQuality
            return painter
        }

        @JvmStatic
        fun renderCheckbox(
            scope: n80.s_2,
            props: CheckboxProps,
            onCheckedChange: (Boolean) -> Unit,
            composer: r1.m_2,
            changed: Int
        ) {
            val composerImpl = composer as r1.h0_2
            composerImpl.d0(414162473)
            // dirty carries two bits per argument: bits 6 for scope, 0x30 for props and 0x180 for
            // the callback. If changed already sets an argument's bits they are kept. Otherwise a
            // composer comparison picks 4, 32 or 256 on one result and 2, 16 or 128 on the other.
            // For scope, bit 8 of changed selects h instead of f.
            var dirty: Int = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composerImpl.f(scope) else composerImpl.h(scope)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.h(props)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.h(onCheckedChange)) 256 else 128)
            }
            // 0x93 covers 1, 2, 16 and 128, and 146 is 2 | 16 | 128. This branch therefore needs
            // every argument to have taken the lower value, bit 1 clear, and E() to return true;
            // then only V() runs and no checkbox is built.
            if ((dirty and 0x93) == 146 && composerImpl.E()) {
                composerImpl.V()
            } else {
                val checked = props.value
                // When nativeClickable is false, l1.y0_2.a receives null instead of the callback.
                val onChange = if (props.nativeClickable) onCheckedChange else null
                // The modifier list is resolved with three of the scope's fields. All six colors
                // pass through the same conversion call before l1.u0_2.a groups them.
                val modifier = ca0.q5_2.b(props.modifiers, scope.c, scope.b, scope.d, composerImpl, 64)
                val enabled = props.enabled
                val checkedColor = com.google.android.gms.internal.auth.n.P(props.colors.checkedColor)
                val disabledCheckedColor = com.google.android.gms.internal.auth.n.P(props.colors.disabledCheckedColor)
                val uncheckedColor = com.google.android.gms.internal.auth.n.P(props.colors.uncheckedColor)
                val disabledUncheckedColor = com.google.android.gms.internal.auth.n.P(props.colors.disabledUncheckedColor)
                l1.y0_2.a(
                    checked, onChange, modifier, enabled,
                    l1.u0_2.a(
                        checkedColor, uncheckedColor,
                        com.google.android.gms.internal.auth.n.P(props.colors.checkmarkColor),
                        disabledCheckedColor, disabledUncheckedColor,
                        com.google.android.gms.internal.auth.n.P(props.colors.disabledIndeterminateColor),
                        composerImpl
                    ),
                    composerImpl, 0
                )
            }
            // If t() returns an object, its d field gets an a1.u_2 holding the original changed
            // value, tag 6 and the three arguments; renderTriStateCheckbox uses tag 5 with its own
            // arguments.
            val scopeUpdate = composerImpl.t()
            if (scopeUpdate != null) {
                scopeUpdate.d = a1.u_2(changed, 6, scope, props, onCheckedChange)
            }
        }

        @JvmStatic
        fun createDensity(context: Context): f4.e_2 {
            // Combines display density with the font scale. The third value comes from
            // g4.b_2.a(fontScale), or from f4.n(fontScale) when that returns null.
            val fontScale = context.resources.configuration.fontScale
            return f4.e_2(
                context.resources.displayMetrics.density,
                fontScale,
                g4.b_2.a(fontScale) ?: f4.n(fontScale)
            )
        }

        @JvmStatic
        fun renderFileAttachment(
            item: ve0.c_2,
            cornerShape: t0.h_2,
            modifier: h2.s_2?,
            onClick: () -> Unit,
            iconContent: dh0.l_2?,
            composer: r1.m_2,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer as r1.h0_2
            composerImpl.d0(-787364961)
            // item is compared with h and cornerShape with f on every call, whatever bits changed
            // already holds. onClick and iconContent are likewise always compared below; only
            // modifier honours the caller's 0x180 bits.
            var dirty = (if (composerImpl.h(item)) 4 else 2) or changed or (if (composerImpl.f(cornerShape)) 32 else 16)
            // Bit 4 of defaults means modifier was not given, and bit 0x10 means iconContent was
            // not given. A missing argument's slot gets both bits (0x180 or 0x6000), and its
            // default is filled in on the drawing path.
            val modifierDefault = defaults and 4
            var currentModifier: h2.s_2? = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.f(modifier)) 256 else 128)
            }
            dirty = dirty or (if (composerImpl.h(onClick)) 2048 else 1024)
            val iconDefault = defaults and 0x10
            var currentIcon: dh0.l_2? = iconContent
            dirty = if (iconDefault != 0) {
                dirty or 0x6000
            } else {
                dirty or (if (composerImpl.h(iconContent)) 16384 else 8192)
            }
            // 0x2493 covers 1 plus the lower bit of each of the five argument slots, and 9362 is 2
            // | 16 | 128 | 1024 | 8192. V() runs instead of drawing only when every argument took
            // the lower value and E() returns true.
            if ((dirty and 0x2493) == 9362 && composerImpl.E()) {
                composerImpl.V()
            } else {
                val emptyModifier = h2.p_2.d
                // The modifier default is h2.p_2.d. The icon default is null, which selects the
                // built-in icon below.
                if (modifierDefault != 0) {
                    currentModifier = emptyModifier
                }
                if (iconDefault != 0) {
                    currentIcon = null
                }
                val mimeType = item.d
                val fileName = item.i
                composerImpl.b0(2000929547)
                // Pick colors, label and icon from the file type
                val fileStyle: pd0.f0_2
                // Checks MIME type and file name together, and the first match sets the style: PDF
                // (wf0.d_2.c or a ".pdf" name), then CSV, ZIP, TXT, and finally a generic style
                // with a localized label. So a file named "report.pdf" with MIME "text/csv" shows
                // as PDF.
                if (!wf0.d_2.c(mimeType) && !fileName.endsWith(".pdf", ignoreCase = true)) {
                    if (!mimeType.startsWith("text/csv") && !fileName.endsWith(".csv", ignoreCase = true)) {
                        if (!mimeType.startsWith("application/zip") && !fileName.endsWith(".zip", ignoreCase = true)) {
                            if (!mimeType.startsWith("text/plain") && !fileName.endsWith(".txt", ignoreCase = true)) {
                                // Each branch reads the theme twice inside the same b0/p(false)
                                // pairing. The background differs per type: colors.j.d for PDF and
                                // generic, f for CSV, e for ZIP, g for TXT. The tint is always
                                // i.e, and PDF reuses the generic file drawable.
                                composerImpl.b0(180194423)
                                composerImpl.b0(159743073)
                                val themeLocal = yf0.g_2.a
                                val colors = composerImpl.j(themeLocal) as yf0.f_2
                                composerImpl.p(false)
                                val background = colors.j.d
                                composerImpl.b0(159743073)
                                val tintColors = composerImpl.j(themeLocal) as yf0.f_2
                                composerImpl.p(false)
                                val tint = tintColors.i.e
                                val label = d30.h_2.X(composerImpl, R.string.intercom_file)
                                fileStyle = pd0.f0_2(background, label, tint, R.drawable.intercom_ic_file)
                                composerImpl.p(false)
                            } else {
                                composerImpl.b0(180187383)
                                composerImpl.b0(159743073)
                                val themeLocal = yf0.g_2.a
                                val colors = composerImpl.j(themeLocal) as yf0.f_2
                                composerImpl.p(false)
                                val background = colors.j.g
                                composerImpl.b0(159743073)
                                val tintColors = composerImpl.j(themeLocal) as yf0.f_2
                                composerImpl.p(false)
                                val tint = tintColors.i.e
                                fileStyle = pd0.f0_2(background, "TXT", tint, R.drawable.intercom_ic_txt)
                                composerImpl.p(false)
                            }
                        } else {
                            composerImpl.b0(180178614)
                            composerImpl.b0(159743073)
                            val themeLocal = yf0.g_2.a
                            val colors = composerImpl.j(themeLocal) as yf0.f_2
                            composerImpl.p(false)
                            val background = colors.j.e
                            composerImpl.b0(159743073)
                            val tintColors = composerImpl.j(themeLocal) as yf0.f_2
                            composerImpl.p(false)
                            val tint = tintColors.i.e
                            fileStyle = pd0.f0_2(background, "ZIP", tint, R.drawable.intercom_ic_zip)
                            composerImpl.p(false)
                        }
                    } else {
                        composerImpl.b0(180169815)
                        composerImpl.b0(159743073)
                        val themeLocal = yf0.g_2.a
                        val colors = composerImpl.j(themeLocal) as yf0.f_2
                        composerImpl.p(false)
                        val background = colors.j.f
                        composerImpl.b0(159743073)
                        val tintColors = composerImpl.j(themeLocal) as yf0.f_2
                        composerImpl.p(false)
                        val tint = tintColors.i.e
                        fileStyle = pd0.f0_2(background, "CSV", tint, R.drawable.intercom_ic_csv)
                        composerImpl.p(false)
                    }
                } else {
                    composerImpl.b0(180161046)
                    composerImpl.b0(159743073)
                    val themeLocal = yf0.g_2.a
                    val colors = composerImpl.j(themeLocal) as yf0.f_2
                    composerImpl.p(false)
                    val background = colors.j.d
                    composerImpl.b0(159743073)
                    val tintColors = composerImpl.j(themeLocal) as yf0.f_2
                    composerImpl.p(false)
                    val tint = tintColors.i.e
                    fileStyle = pd0.f0_2(background, "PDF", tint, R.drawable.intercom_ic_file)
                    composerImpl.p(false)
                }
                composerImpl.p(false)
                // Wraps currentModifier, so a caller's modifier comes first. Then, in order:
                // k0.j2_2.e with 1.0f, l2.i_2.c with cornerShape, b0.p_2.f with a theme color and
                // o2.d0_2.b, and finally b0.p_2.k, which takes onClick.
                val clickableModifier = b0.p_2.k(
                    b0.p_2.f(
                        l2.i_2.c(k0.j2_2.e(currentModifier, 1.0f), cornerShape),
                        wd0.k_2.c(composerImpl).j.a,
                        o2.d0_2.b
                    ),
                    false, null, onClick, 15
                )
                val padding = 12f
                val rowModifier = k0.c_2.D(clickableModifier, padding, padding, 16f, padding)
                val verticalAlignment = h2.b_2.V
                val rowPolicy = k0.d2_2.a(k0.m_2.a, verticalAlignment, composerImpl, 54)
                val rowKey = composerImpl.T.hashCode()
                val rowLocals = composerImpl.l()
                val rowMaterialized = h2.a_2.c(rowModifier, composerImpl)
                val nodeConstructor = i3.g_2.b
                // The row, the icon box and the column are all emitted the same way. First f0(),
                // then k(nodeConstructor) when S is true or p0() otherwise. Then the measure
                // policy, locals, key, key block and materialized modifier are set in that order,
                // and p(true) closes each node after its children.
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(nodeConstructor)
                } else {
                    composerImpl.p0()
                }
                val setMeasurePolicy = i3.g_2.f
                r1.g_2.F(rowPolicy, setMeasurePolicy, composerImpl)
                val setLocals = i3.g_2.e
                r1.g_2.F(rowLocals, setLocals, composerImpl)
                val setKey = i3.g_2.g
                r1.g_2.F(rowKey, setKey, composerImpl)
                val setKeyBlock = i3.g_2.h
                r1.g_2.B(composerImpl, setKeyBlock)
                val setModifier = i3.g_2.d
                r1.g_2.F(rowMaterialized, setModifier, composerImpl)
                // The icon box gets size 40, the style's color fileStyle.b and t0.i_2.b(10f).
                val iconBoxModifier = b0.p_2.f(k0.j2_2.p(emptyModifier, 40f), fileStyle.b, t0.i_2.b(10f))
                val boxPolicy = k0.t_2.d(h2.b_2.w, false)
                val boxKey = composerImpl.T.hashCode()
                val boxLocals = composerImpl.l()
                val boxMaterialized = h2.a_2.c(iconBoxModifier, composerImpl)
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(nodeConstructor)
                } else {
                    composerImpl.p0()
                }
                r1.g_2.F(boxPolicy, setMeasurePolicy, composerImpl)
                r1.g_2.F(boxLocals, setLocals, composerImpl)
                com.google.android.gms.internal.measurement.f2_2.t(boxKey, composerImpl, setKey, composerImpl, setKeyBlock)
                r1.g_2.F(boxMaterialized, setModifier, composerImpl)
                // With no icon supplied, the drawable fileStyle.a is drawn at size 20 with
                // fileStyle.c. Otherwise the caller's icon receives the whole fileStyle.
                if (currentIcon == null) {
                    composerImpl.b0(1527632066)
                    l1.n7_2.a(
                        d10.a_2.q0(fileStyle.a, composerImpl, 0), null,
                        k0.j2_2.p(emptyModifier, 20f), fileStyle.c, composerImpl, 440, 0
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.b0(1527900309)
                    // Moves the icon's comparison bits from the 8192/16384 positions down to
                    // 16/32. With 16384 set, 16384 shr 9 = 32, and 32 and 0x70 = 32.
                    currentIcon.e(fileStyle, composerImpl, (dirty shr 9) and 0x70)
                    composerImpl.p(false)
                }
                composerImpl.p(true)
                // k0.c_2.i with k0.j2_2.t(…, 8f) is emitted between the icon box and the text
                // column.
                k0.c_2.i(k0.j2_2.t(emptyModifier, 8f), composerImpl)
                val columnPolicy = k0.z_2.a(k0.m_2.g(2f), h2.b_2.X, composerImpl, 6)
                val columnKey = composerImpl.T.hashCode()
                val columnLocals = composerImpl.l()
                val columnMaterialized = h2.a_2.c(emptyModifier, composerImpl)
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(nodeConstructor)
                } else {
                    composerImpl.p0()
                }
                r1.g_2.F(columnPolicy, setMeasurePolicy, composerImpl)
                r1.g_2.F(columnLocals, setLocals, composerImpl)
                com.google.android.gms.internal.measurement.f2_2.t(columnKey, composerImpl, setKey, composerImpl, setKeyBlock)
                r1.g_2.F(columnMaterialized, setModifier, composerImpl)
                val nameStyle = wd0.k_2.e(composerImpl).e
                // The column shows the file name item.i above the style's label fileStyle.d, each
                // with its own theme text style and color.
                l1.rg_2.b(
                    item.i, null, wd0.k_2.c(composerImpl).h.a, 0L, null, 0L, null, 0L, 2, false, 1, 0, null,
                    nameStyle, composerImpl, 0, 24960, 110586
                )
                val labelStyle = wd0.k_2.e(composerImpl).d
                val labelColor = wd0.k_2.c(composerImpl).h.b
                l1.rg_2.b(
                    fileStyle.d, null, labelColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, null,
                    labelStyle, composerImpl, 0, 24960, 110586
                )
                composerImpl.p(true)
                composerImpl.p(true)
            }
            val scopeUpdate = composerImpl.t()
            if (scopeUpdate != null) {
                // Captures currentModifier and currentIcon after defaults were applied, together
                // with the original changed and defaults values.
                scopeUpdate.d = dd0.n(item, cornerShape, currentModifier, onClick, currentIcon, changed, defaults, 4)
            }
        }

        @JvmStatic
        fun renderSearchTopBar(
            onBackClick: () -> Unit,
            onTextChanged: (String) -> Unit,
            onSearchAction: (String) -> Unit,
            composer: r1.m_2,
            changed: Int
        ) {
            val composerImpl = composer as r1.h0_2
            composerImpl.d0(1649601348)
            // Both callbacks are compared on every call and any bits already in changed are kept.
            // onSearchAction is never compared.
            val dirty = changed or (if (composerImpl.h(onBackClick)) 4 else 2) or (if (composerImpl.h(onTextChanged)) 32 else 16)
            if ((dirty and 0x93) == 146 && composerImpl.E()) {
                composerImpl.V()
            } else {
                composerImpl.b0(149284955)
                // Every slot uses one pattern: P() reads it, and if it still holds the marker
                // r1.l_2.a, the object is created and stored with m0. So focusRequester, the text
                // state starting at "" and the query flow starting at "" are each created once and
                // then reused.
                var focusRequesterSlot = composerImpl.P()
                val emptySlot = r1.l_2.a
                if (focusRequesterSlot === emptySlot) {
                    focusRequesterSlot = m2.z_2()
                    composerImpl.m0(focusRequesterSlot)
                }
                val focusRequester = focusRequesterSlot as m2.z_2
                composerImpl.p(false)
                val focusManager = composerImpl.j(j3.p1_2.i) as m2.n
                composerImpl.b0(149288189)
                var textStateSlot = composerImpl.P()
                if (textStateSlot === emptySlot) {
                    textStateSlot = r1.g_2.y("")
                    composerImpl.m0(textStateSlot)
                }
                val textState = textStateSlot as r1.z0_2
                var queryFlowSlot = a3.a_2.g(149289823, composerImpl, false)
                if (queryFlowSlot === emptySlot) {
                    queryFlowSlot = hk0.s_2.c("")
                    composerImpl.m0(queryFlowSlot)
                }
                val queryFlow = queryFlowSlot as hk0.x0_2
                composerImpl.p(false)
                val lightBackground = !com.google.android.gms.internal.auth.n.j0(wd0.k_2.c(composerImpl).e)
                val activity = composerImpl.j(AndroidCompositionLocals_androidKt.b) as? Activity
                val window = activity?.window
                composerImpl.b0(149304033)
                if (window != null) {
                    composerImpl.b0(1000405729)
                    // Kotlin's Boolean or evaluates both sides, so both comparison calls always
                    // run. A changed window, a changed background flag or an empty slot rebuilds
                    // f0.g_2.
                    val windowInvalid = composerImpl.h(window) or composerImpl.g(lightBackground)
                    var windowEffectSlot = composerImpl.P()
                    if (windowInvalid || windowEffectSlot === emptySlot) {
                        windowEffectSlot = f0.g_2(window, lightBackground, 3)
                        composerImpl.m0(windowEffectSlot)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val windowEffect = windowEffectSlot as () -> Unit
                    composerImpl.p(false)
                    r1.g_2.i(windowEffect, composerImpl)
                }
                composerImpl.p(false)
                composerImpl.b0(149311685)
                // Rebuilt when onTextChanged's bits read 32 or queryFlow compares as changed. The
                // focus effect below is built only while its slot is empty.
                val queryInvalid = ((dirty and 0x70) == 32) or composerImpl.h(queryFlow)
                var queryEffectSlot = composerImpl.P()
                if (queryInvalid || queryEffectSlot === emptySlot) {
                    queryEffectSlot = la0.b_2(onTextChanged, queryFlow, null, 4)
                    composerImpl.m0(queryEffectSlot)
                }
                val queryEffect = queryEffectSlot as Function2<*, *, *>
                composerImpl.p(false)
                r1.g_2.h(Unit, queryEffect, composerImpl)
                composerImpl.b0(149315723)
                var focusEffectSlot = composerImpl.P()
                if (focusEffectSlot === emptySlot) {
                    focusEffectSlot = ka0.o(focusRequester, null, 4)
                    composerImpl.m0(focusEffectSlot)
                }
                val focusEffect = focusEffectSlot as Function2<*, *, *>
                composerImpl.p(false)
                r1.g_2.h(Unit, focusEffect, composerImpl)
                val barModifier = k0.c_2.M(h2.p_2.d, k0.c_2.g)
                val containerColor = wd0.k_2.c(composerImpl).e
                val titleColor = wd0.k_2.c(composerImpl).f
                val navigationIconColor = wd0.k_2.c(composerImpl).f
                val actionIconColor = wd0.k_2.c(composerImpl).f
                // Fills the second and sixth color slots below; when it equals 16L, both take the
                // scheme defaults.
                val unspecifiedColor = o2.t_2.j
                val colorScheme = (composerImpl.j(l1.x8_2.b) as l1.v8).a
                var defaultColors = colorScheme.i0
                // The default colors are built once from the color scheme and cached on
                // colorScheme.i0, so later calls reuse them.
                if (defaultColors == null) {
                    defaultColors = l1.ji_2(
                        l1.b2_2.d(colorScheme, q1.f_2.a), l1.b2_2.d(colorScheme, q1.f_2.c),
                        l1.b2_2.d(colorScheme, q1.f_2.b), l1.b2_2.d(colorScheme, q1.f_2.e),
                        l1.b2_2.d(colorScheme, q1.f_2.f), l1.b2_2.d(colorScheme, q1.f_2.d)
                    )
                    colorScheme.i0 = defaultColors
                }
                // 16L marks an unspecified color; those take the scheme's defaults
                val barColors = l1.ji_2(
                    if (containerColor == 16L) defaultColors.a else containerColor,
                    if (unspecifiedColor != 16L) unspecifiedColor else defaultColors.b,
                    if (navigationIconColor != 16L) navigationIconColor else defaultColors.c,
                    if (titleColor == 16L) defaultColors.d else titleColor,
                    if (actionIconColor != 16L) actionIconColor else defaultColors.e,
                    if (unspecifiedColor != 16L) unspecifiedColor else defaultColors.f
                )
                // The title block captures focusRequester, onSearchAction, focusManager, queryFlow
                // and textState; the navigation block captures only onBackClick.
                l1.w_2.b(
                    b2.j_2.e(-227105272, ca0.n1_2(focusRequester, onSearchAction, focusManager, queryFlow, textState), composerImpl),
                    barModifier,
                    b2.j_2.e(-1996576886, if0.i_2(onBackClick, 1), composerImpl),
                    null, 0.0f, null, barColors, composerImpl, 390
                )
            }
            val scopeUpdate = composerImpl.t()
            if (scopeUpdate != null) {
                scopeUpdate.d = a1.n(changed, 17, onBackClick, onTextChanged, onSearchAction)
            }
        }

        @JvmStatic
        fun renderCard(cardTitle: String, content: b2.i_2, composer: r1.m_2, changed: Int) {
            val composerImpl = composer as r1.h0_2
            composerImpl.d0(-1721620037)
            // The first compared slot holds the constant h2.p_2.d, not a caller argument.
            val cardModifier = h2.p_2.d
            var dirty: Int = if ((changed and 6) == 0) {
                (if (composerImpl.f(cardModifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.f(cardTitle)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.h(content)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composerImpl.E()) {
                composerImpl.V()
            } else {
                // Title and content are passed as one block built from be0.l_2. Only the first
                // slot's bits, dirty and 0xe, are forwarded, ORed with 0x180.
                wf0.e_2.a(
                    cardModifier, null,
                    b2.j_2.e(1218435015, be0.l_2(cardTitle, 4, content), composerImpl),
                    composerImpl, (dirty and 0xe) or 0x180, 2
                )
            }
            val scopeUpdate = composerImpl.t()
            if (scopeUpdate != null) {
                scopeUpdate.d = ca0.d7_2(cardTitle, content, changed)
            }
        }

        @JvmStatic
        fun renderTriStateCheckbox(
            scope: n80.s_2,
            props: TriStateCheckboxProps,
            onClick: () -> Unit,
            composer: r1.m_2,
            changed: Int
        ) {
            val composerImpl = composer as r1.h0_2
            composerImpl.d0(141733852)
            var dirty: Int = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composerImpl.f(scope) else composerImpl.h(scope)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.h(props)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.h(onClick)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composerImpl.E()) {
                composerImpl.V()
            } else {
                // This when is exhaustive, so a new ToggleableStateValue entry would stop it
                // compiling until it is mapped.
                val toggleState = when (props.state) {
                    ToggleableStateValue.ON -> s3.a_2.On
                    ToggleableStateValue.OFF -> s3.a_2.Off
                    ToggleableStateValue.INDETERMINATE -> s3.a_2.Indeterminate
                }
                // Same structure as renderCheckbox; only the state mapping, the l1.y0_2.c call and
                // tag 5 differ.
                val clickHandler = if (props.nativeClickable) onClick else null
                val modifier = ca0.q5_2.b(props.modifiers, scope.c, scope.b, scope.d, composerImpl, 64)
                val enabled = props.enabled
                val checkedColor = com.google.android.gms.internal.auth.n.P(props.colors.checkedColor)
                val disabledCheckedColor = com.google.android.gms.internal.auth.n.P(props.colors.disabledCheckedColor)
                val uncheckedColor = com.google.android.gms.internal.auth.n.P(props.colors.uncheckedColor)
                val disabledUncheckedColor = com.google.android.gms.internal.auth.n.P(props.colors.disabledUncheckedColor)
                l1.y0_2.c(
                    toggleState, clickHandler, modifier, enabled,
                    l1.u0_2.a(
                        checkedColor, uncheckedColor,
                        com.google.android.gms.internal.auth.n.P(props.colors.checkmarkColor),
                        disabledCheckedColor, disabledUncheckedColor,
                        com.google.android.gms.internal.auth.n.P(props.colors.disabledIndeterminateColor),
                        composerImpl
                    ),
                    composerImpl, 0
                )
            }
            val scopeUpdate = composerImpl.t()
            if (scopeUpdate != null) {
                scopeUpdate.d = a1.u_2(changed, 5, scope, props, onClick)
            }
        }

        @JvmStatic
        fun cancelConsumed(channel: gk0.a0_2, cause: Throwable?) {
            // An existing CancellationException is passed on unchanged. Any other cause, or null,
            // is wrapped in a new one that keeps it as cause, so channel.h always gets a
            // CancellationException.
            var exception = cause as? CancellationException
            if (exception == null) {
                exception = CancellationException("Channel was consumed, consumer had failed")
                exception.initCause(cause)
            }
            channel.h(exception)
        }

        @JvmStatic
        fun checkTypeParameterCount(declared: Int, provided: Int) {
            // For example, declared 2 and provided 1 throws "Class declares 2 type parameters, but
            // 1 were provided."
            if (declared != provided) {
                throw IllegalArgumentException("Class declares $declared type parameters, but $provided were provided.")
            }
        }

        // Bit 2 of defaults marks typeParameterOwner as not given.
        @JvmStatic
        fun jb.i_2.withContainingDeclaration(
            containingDeclaration: th0.h_2,
            typeParameterOwner: zh0.n?,
            defaults: Int
        ): jb.i_2 {
            // Reuses the components this.e. The resolver comes from ca.i_2 when an owner is
            // present, and otherwise is this.i. The lazy value uses LazyThreadSafetyMode.NONE, so
            // ak0.h_2(this, 2, containingDeclaration) runs on first access without locking, and
            // that first read must not happen from several threads at once.
            var owner = typeParameterOwner
            if ((defaults and 2) != 0) {
                owner = null
            }
            val lazyValue = lazy(LazyThreadSafetyMode.NONE, ak0.h_2(this, 2, containingDeclaration))
            val components = this.e as ki0.a_2
            val resolver: ki0.e_2 = if (owner != null) ca.i_2(this, containingDeclaration, owner, 0) else this.i as ki0.e_2
            return jb.i_2(components, resolver, lazyValue)
        }

        /**
         * Concatenates the buffers in [bufs] into a single array.
         *
         * @param bufs  the buffers to concatenate, in order
         * @param size  the number of bytes to take from the buffers
         */
        @JvmStatic
        fun concatBuffers(bufs: ArrayDeque<ByteArray>, size: Int): ByteArray {
            // Buffers are removed from the deque as they are used, so bufs is consumed. If the
            // first buffer's length equals size, it is returned without copying.
            if (bufs.isEmpty()) {
                return ByteArray(0)
            }
            val result = bufs.remove()
            if (result.size == size) {
                return result
            }
            var remaining = size - result.size
            // copyOf pads or truncates. With buffers of 128 and 512 bytes and size 300, the first
            // is extended to 300 and 172 bytes are copied from the second at offset 128. With size
            // 50, remaining is -78, copyOf truncates to 50, and the loop never runs.
            val newResult = result.copyOf(size)
            while (remaining > 0) {
                val buf = bufs.remove()
                val bytesToCopy = kotlin.math.min(remaining, buf.size)
                System.arraycopy(buf, 0, newResult, size - remaining, bytesToCopy)
                remaining -= bytesToCopy
            }
            return newResult
        }

        @JvmStatic
        fun jb.i_2.withAdditionalAnnotations(additionalAnnotations: uh0.h_2): jb.i_2 {
            // An empty annotation set returns the same instance. Otherwise a new instance shares e
            // and i and defers ak0.h_2(this, 3, additionalAnnotations) behind a lazy with no
            // locking.
            if (additionalAnnotations.isEmpty()) {
                return this
            }
            return jb.i_2(
                this.e as ki0.a_2,
                this.i as ki0.e_2,
                lazy(LazyThreadSafetyMode.NONE, ak0.h_2(this, 3, additionalAnnotations))
            )
        }

        @JvmStatic
        fun buildRelativeMediaPath(mimeType: String?, albumName: String?): String {
            // With an album name, only audio types go to Music; image, video, any other type and a
            // null MIME type all use Pictures. "audio/mpeg" with album "Trips" gives
            // "Music/Trips/".
            if (albumName != null) {
                val directory: String = if (mimeType == null) {
                    Environment.DIRECTORY_PICTURES
                } else if (mimeType.substringBefore('/') != "image" && mimeType.substringBefore('/') != "video") {
                    if (mimeType.substringBefore('/') == "audio") {
                        Environment.DIRECTORY_MUSIC
                    } else {
                        Environment.DIRECTORY_PICTURES
                    }
                } else {
                    Environment.DIRECTORY_PICTURES
                }
                val path = "$directory/$albumName/"
                m90.d_2.a(path)
                return path
            }
            // Without an album, the base comes from m90.c_2.a(mimeType) plus "/". Both paths pass
            // the path to m90.d_2.a before returning it.
            val path = m90.c_2.a(mimeType) + "/"
            m90.d_2.a(path)
            return path
        }

        // Counts the tracks of the selection that are excluded at this moment.
        @JvmStatic
        fun createTrackFallbackInfo(selection: u7.q_2): gu.r_2 {
            // now is read once, so every track is checked against the same instant. The result
            // gets 1, 0, the track count and the number of indexes for which selection.a returned
            // true.
            val now = SystemClock.elapsedRealtime()
            val length = selection.length()
            var excludedCount = 0
            for (i in 0 until length) {
                if (selection.a(i, now)) {
                    excludedCount++
                }
            }
            return gu.r_2(1, 0, length, excludedCount)
        }

        @JvmStatic
        fun createImageLoader(context: Context): n9.a0_2 {
            // Registers three components on builder.b.s in order: o9.g_2, which receives that same
            // collection, then o9.i_2, then o9.m_2. The builder itself is returned.
            val builder = n9.a0_2(context)
            val registry = builder.b
            val components = registry.s
            components.a(o9.g_2(components))
            val moreComponents = registry.s
            moreComponents.a(o9.i_2())
            moreComponents.a(o9.m_2())
            return builder
        }

        @JvmStatic
        fun createTempImageFile(cacheDirectory: File, intendedFormat: String): File {
            // Files go in an "ImagePicker" folder under cacheDirectory. An existing directory is
            // reused, and mkdirs also creates any missing parents.
            val tempDirectory = File("$cacheDirectory${File.separator}ImagePicker")

            val success = tempDirectory.isDirectory || tempDirectory.mkdirs()
            if (!success) {
                throw IOException("Couldn't create directory '$tempDirectory'")
            }

            val tempFileName = UUID.randomUUID().toString()
            // A random UUID names the file, and the extension gets a dot only when it lacks one,
            // so "png" and ".png" both give "<uuid>.png".
            val outputFilePath = "$tempDirectory${File.separator}$tempFileName${
                if (intendedFormat.startsWith(".")) {
                    intendedFormat
                } else {
                    ".$intendedFormat"
                }
            }"

            val imageFile: File
            try {
                imageFile = File(outputFilePath)
                imageFile.createNewFile()
            } catch (e: IOException) {
                // Only the IOException from createNewFile is wrapped, into b70.e_2, with the path
                // in the message.
                throw b70.e_2("Failed to create the file '$outputFilePath'", e)
            }
            return imageFile
        }

        @JvmStatic
        fun kh0.e_2.createType(
            arguments: List<KTypeProjection>,
            nullable: Boolean,
            annotations: List<Annotation>
        ): ak0.a_2 {
            return createTypeWithClassifier(arguments, nullable, annotations, null)
        }

        // Bit 1 of defaults marks arguments as not given.
        @JvmStatic
        fun kh0.e_2.createTypeWithDefaults(arguments: ArrayList<KTypeProjection>?, defaults: Int): ak0.a_2 {
            // When bit 1 is clear, arguments must be non-null or !! throws. The result is always
            // non-nullable and carries no annotations.
            return createType(if ((defaults and 1) != 0) emptyList() else arguments!!, false, emptyList())
        }

        @JvmStatic
        fun kh0.e_2.createTypeWithClassifier(
            arguments: List<KTypeProjection>,
            nullable: Boolean,
            annotations: List<Annotation>,
            classifierOverride: kh0.d_2?
        ): ak0.a_2 {
            // nh0.d2_2.a_3 chooses between two paths. The descriptor path needs this to be an
            // nh0.i1_2, or an nh0.q1_2 with a non-null w; otherwise it throws ek0.d0_2 or
            // IllegalStateException. annotations and classifierOverride are not used on this path.
            if (nh0.d2_2.a_3) {
                val descriptor: th0.i_2 = if (this is nh0.i1_2) {
                    this.M()
                } else {
                    if (this !is nh0.q1_2) {
                        throw ek0.d0_2("Cannot create type for an unsupported classifier: $this (${this.javaClass})")
                    }
                    this.w ?: throw IllegalStateException("Descriptor-less type parameter: $this")
                }
                checkTypeParameterCount(descriptor.h().parameters.size, arguments.size)
                val typeConstructor = descriptor.h()
                val parameters = typeConstructor.parameters
                val attributes = oj0.n0_2.i
                val projections = arguments.mapIndexed { index, projection ->
                    val type = (projection.type as ak0.i_2?)?.e
                    when (projection.variance) {
                        // A null variance marks a star projection, built from the parameter at the
                        // same index. Every other variance needs a non-null type, or !! throws.
                        null -> oj0.k0_2(parameters[index] as th0.s0_2)
                        KVariance.INVARIANT -> oj0.k0_2(type!!, oj0.g1_2.INVARIANT)
                        KVariance.IN -> oj0.k0_2(type!!, oj0.g1_2.IN_VARIANCE)
                        KVariance.OUT -> oj0.k0_2(type!!, oj0.g1_2.OUT_VARIANCE)
                    }
                }
                val simpleType = oj0.c_2.u(projections, attributes, typeConstructor, nullable)
                return ak0.i_2(simpleType, null)
            }
            val classifier = this as? kh0.d_2
            // Classifiers that are not kh0.d_2 count as having no type parameters and accept only
            // an empty argument list. One argument throws "Class declares 0 type parameters, but 1
            // were provided."
            val typeParameters = if (classifier != null) ak0.f_2.d(classifier) else null
            checkTypeParameterCount((typeParameters ?: emptyList<Any?>()).size, arguments.size)
            return ak0.r_2(this, arguments, nullable, annotations, null, false, false, false, classifierOverride, null)
        }

        /**
         * Truncates toward zero: 10 dp at density 2.625 is 26.25, which becomes 26.
         */
        @JvmStatic
        fun dpToPx(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density).toInt()

        @JvmStatic
        @Throws(b70.f_2::class)
        fun extractIntMetadata(retriever: MediaMetadataRetriever, key: Int): Int {
            // A missing value throws b70.f_2 with null arguments. A non-numeric string such as
            // "abc" throws NumberFormatException from toInt instead, while "1920" gives 1920.
            return retriever.extractMetadata(key)?.toInt() ?: throw b70.f_2(null, null)
        }
    }
}
