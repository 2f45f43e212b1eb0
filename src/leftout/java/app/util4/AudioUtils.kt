/*
 * Groups unrelated static helpers in one object, ranging from an audio service lookup, SHA-1 key
 * hashing and integer code converters to binary header parsers, Gson parsers, Bundle and form-part
 * builders, integer math, a dependency-cycle check and composable rendering functions. Apart from
 * the cached audioManager field, the methods share no state and can be called in any order.
 * Several come in matched pairs that must stay in step: toNetworkType with networkTypeToInt,
 * toWorkState with workStateToInt, and serializeTriggers with deserializeTriggers, which share one
 * byte layout. The composable functions all follow one shape: build change bits from the
 * arguments, either skip or run the body, then store a restart object built from the resolved
 * arguments, and AttachmentListBlock calls ImageAttachment and AttachmentRow for its items.
 */
package app.util4

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.Display
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.core.view.w_2
import androidx.core.view.y0_2
import androidx.core.view.z0_2

import com.lorreria.lorreria.R
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.google.android.gms.internal.auth.n
import com.google.android.gms.internal.measurement.f2_2
import com.google.firebase.messaging.b0_2
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive

import expo.modules.ui.NavigationBarItemProps
import expo.modules.ui.NavigationBarProps
import expo.modules.ui.textfield.TextFieldProps
import expo.modules.ui.textfield.TextFieldVariant

import io.intercom.android.sdk.blocks.lib.models.BlockAttachment
import io.intercom.android.sdk.m5.preview.ui.IntercomPreviewActivity

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.math.RoundingMode
import java.net.URI
import java.net.URL
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

import kotlin.coroutines.EmptyCoroutineContext

/**
 * Audio and general utility helpers.
 */
object AudioUtils {

    @JvmField
    var audioManager: AudioManager? = null

    @JvmStatic
    @Synchronized
    fun getAudioManager(context: Context): AudioManager {
        val applicationContext = context.getApplicationContext()
        if (applicationContext != null) {
            audioManager = null
        }
        val current = audioManager
        if (current == null) {
            // Looper.myLooper() is null on plain threads, so those threads and the main thread
            // both take the direct getSystemService call below. Only a thread that runs its own
            // non-main Looper hands the lookup to the executor.
            val looper = Looper.myLooper()
            if (looper != null && looper != Looper.getMainLooper()) {
                // Fetch the service on a background thread and wait until it is stored.
                val condition = y6.h_2()
                y6.b_2.e().execute(vb0.n0_2(applicationContext, 4, condition))
                condition.a()
                // The !! relies on the submitted task having assigned audioManager before
                // condition.a() returns; if it has not, this line throws NullPointerException.
                return audioManager!!
            }
            // "audio" is the value of Context.AUDIO_SERVICE, and the cast expects the platform to
            // return an AudioManager for that name.
            val systemService = applicationContext.getSystemService("audio") as AudioManager
            audioManager = systemService
            return systemService
        }
        return current
    }

    /**
     * For a composite mk.b_2 key, only the first element of key.a is hashed, so two composites
     * that share a first element give the same string, and an empty one fails on the [0] access.
     * Any other key is hashed directly by sha1CacheKey.
     */
    @JvmStatic
    fun cacheKeyHash(key: mk.a_2): String {
        try {
            if (key is mk.b_2) {
                val cacheKeys = key.a
                return sha1CacheKey(cacheKeys[0] as mk.a_2)
            }
            return sha1CacheKey(key)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException(e)
        }

    }

    /**
     * Returns one string per underlying key, in order. For mk.b_2, every element of key.a is
     * hashed, so an empty composite gives an empty list. For a single key, the list holds exactly
     * one entry: key.c() itself when key.b() is true, otherwise its SHA-1 form. Unlike
     * cacheKeyHash, the single-key case can therefore return an unhashed string.
     */
    @JvmStatic
    fun cacheKeyHashes(key: mk.a_2): ArrayList<String> {
        try {
            if (key is mk.b_2) {
                val cacheKeys = key.a
                val hashes = ArrayList<String>(cacheKeys.size)
                for (index in 0 until cacheKeys.size) {
                    hashes.add(sha1CacheKey(cacheKeys[index] as mk.a_2))
                }
                return hashes
            }
            val hashes = ArrayList<String>(1)
            hashes.add(if (key.b()) key.c() else sha1CacheKey(key))
            return hashes
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException(e)
        }

    }

    /**
     * Hashes the UTF-8 bytes of key.c(), so equal strings always map to equal results, whatever
     * else differs between the key objects.
     */
    @JvmStatic
    fun sha1CacheKey(key: mk.a_2): String {
        val uriString = key.c()
        val bytes = uriString.toByteArray(Charset.forName("UTF-8"))
        val hash: String
        try {
            // SHA-1 is one of the digest algorithms every Java platform must provide, so the
            // NoSuchAlgorithmException branch is only rethrown unchecked.
            val instance = MessageDigest.getInstance("SHA-1")
            instance.update(bytes, 0, bytes.size)
            // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING (8 + 2 + 1). The 20-byte digest is 160
            // bits, and at 6 bits per character that rounds up to 27 characters, with no '=' and
            // no newline. Characters come from A–Z, a–z, 0–9, '-' and '_'.
            hash = Base64.encodeToString(instance.digest(), 11)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
        return hash
    }

    /**
     * Maps a class to a shared f80.f0_2 constant by exact equality, tested top to bottom, so
     * subclasses never match. java.lang.Long gives null, while the primitive long (Long.TYPE)
     * gives a0. Any::class.java matches only java.lang.Object itself, and Pair here is
     * kotlin.Pair, not android.util.Pair. Unlisted classes return null.
     */
    @JvmStatic
    fun typeForClass(klass: Class<*>): f80.g0_2? {
        return if (klass == Unit::class.java) {
            f80.f0_2.d0
        } else if (klass == Bundle::class.java) {
            f80.f0_2.x
        } else if (klass == IntArray::class.java) {
            f80.f0_2.Z
        } else if (klass == FloatArray::class.java) {
            f80.f0_2.X
        } else if (klass == DoubleArray::class.java) {
            f80.f0_2.T
        } else if (klass == BooleanArray::class.java) {
            f80.f0_2.w
        } else if (klass == ByteArray::class.java) {
            f80.f0_2.y
        } else if (klass == URI::class.java) {
            f80.f0_2.g0
        } else if (klass == URL::class.java) {
            f80.f0_2.h0
        } else if (klass == Uri::class.java) {
            f80.f0_2.e
        } else if (klass == File::class.java) {
            f80.f0_2.W
        } else if (klass == Pair::class.java) {
            f80.f0_2.c0
        } else if (klass == java.lang.Long.TYPE) {
            f80.f0_2.a0
        } else if (klass == ck0.b_2::class.java) {
            f80.f0_2.U
        } else if (klass == Any::class.java) {
            f80.f0_2.i
        } else {
            null
        }
    }

    /**
     * Returns null below API 31, where Display.getRoundedCorner does not exist, and also when the
     * display reports no corner for the requested position. Positions 0 to 3 are passed through
     * unchanged to w_2 together with the radius and center; any other position throws
     * IllegalArgumentException with the value in the message.
     */
    @JvmStatic
    fun toRoundedCorner(display: Display, corner: Int): w_2? {
        if (Build.VERSION.SDK_INT < 31) {
            return null
        }
        val roundedCorner = display.getRoundedCorner(corner) ?: return null
        val position = roundedCorner.getPosition()
        val mappedPosition: Int
        mappedPosition = when (position) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            else -> throw IllegalArgumentException("Invalid position: $position")
        }
        return w_2(mappedPosition, roundedCorner.getRadius(), roundedCorner.getCenter())
    }

    /**
     * Chooses by assignability, so the test order decides overlaps: a class that implements both
     * Map and Collection gets the Map constant. Array<Any>::class.java is Object[], which accepts
     * arrays of any reference type, such as String[], but not primitive arrays like IntArray;
     * those reach the end. When nothing matches, the result is d0, the constant typeForClass gives
     * for Unit.
     */
    @JvmStatic
    fun typeForRecordClass(klass: Class<*>, introspectableData: ub0.f_2?): f80.g0_2 {
        return if (Map::class.java.isAssignableFrom(klass)) {
            f80.f0_2.b0
        } else if (Enum::class.java.isAssignableFrom(klass)) {
            f80.f0_2.V
        } else if (expo.modules.kotlin.records.d_2::class.java.isAssignableFrom(klass)) {
            // A record class with introspection data gets a fresh pb.c_2 that carries the data in
            // its d field. Without data, every record class shares the single constant f0.
            if (introspectableData != null) {
                val recordType = pb.c_2()
                recordType.d = introspectableData
                recordType
            } else {
                f80.f0_2.f0
            }
        } else if (z70.a_2::class.java.isAssignableFrom(klass)) {
            f80.f0_2.Y
        } else if (e80.i_2::class.java.isAssignableFrom(klass)) {
            f80.f0_2.e0
        } else if (Array<Any>::class.java.isAssignableFrom(klass)) {
            f80.f0_2.v
        } else {
            if (MutableCollection::class.java.isAssignableFrom(klass)) f80.f0_2.S else f80.f0_2.d0
        }

    }

    /**
     * Decodes a stored integer code, where 0 is EXPONENTIAL and 1 is LINEAR. Any other value
     * throws, so the codes written elsewhere must stay within these two.
     */
    @JvmStatic
    fun toBackoffPolicy(value: Int): ab.a_2 {
        if (value == 0) {
            return ab.a_2.EXPONENTIAL
        }
        if (value == 1) {
            return ab.a_2.LINEAR
        }
        throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
    }

    /**
     * Decodes codes 0 to 5 in the order listed. Code 5 is accepted only on API 30 and above, so a
     * 5 read on an older device throws like any unknown code.
     */
    @JvmStatic
    fun toNetworkType(value: Int): ab.p_2 {
        if (value == 0) {
            return ab.p_2.NOT_REQUIRED
        }
        if (value == 1) {
            return ab.p_2.CONNECTED
        }
        if (value == 2) {
            return ab.p_2.UNMETERED
        }
        if (value == 3) {
            return ab.p_2.NOT_ROAMING
        }
        if (value == 4) {
            return ab.p_2.METERED
        }
        if (Build.VERSION.SDK_INT < 30 || value != 5) {
            throw IllegalArgumentException("Could not convert $value to NetworkType")
        }
        return ab.p_2.TEMPORARILY_UNMETERED
    }

    /**
     * Inverse of toNetworkType: toNetworkType(networkTypeToInt(t)) returns t for every type this
     * method accepts. TEMPORARILY_UNMETERED becomes 5 only on API 30 and above; below that it
     * reaches the exception.
     */
    @JvmStatic
    fun networkTypeToInt(networkType: ab.p_2): Int {
        if (networkType == ab.p_2.NOT_REQUIRED) {
            return 0
        }
        if (networkType == ab.p_2.CONNECTED) {
            return 1
        }
        if (networkType == ab.p_2.UNMETERED) {
            return 2
        }
        if (networkType == ab.p_2.NOT_ROAMING) {
            return 3
        }
        if (networkType == ab.p_2.METERED) {
            return 4
        }
        if (Build.VERSION.SDK_INT >= 30 && networkType == ab.p_2.TEMPORARILY_UNMETERED) {
            return 5
        }
        throw IllegalArgumentException("Could not convert $networkType to int")
    }

    /**
     * Only 0 and 1 are valid codes. Any other value throws IllegalArgumentException with the
     * number in the message.
     */
    @JvmStatic
    fun toOutOfQuotaPolicy(value: Int): ab.w_2 {
        if (value == 0) {
            return ab.w_2.RUN_AS_NON_EXPEDITED_WORK_REQUEST
        }
        if (value == 1) {
            return ab.w_2.DROP_WORK_REQUEST
        }
        throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
    }

    /**
     * Codes run from ENQUEUED = 0 through CANCELLED = 5, mirrored exactly by workStateToInt. A
     * value outside 0 to 5 throws.
     */
    @JvmStatic
    fun toWorkState(value: Int): ab.z_2 {
        if (value == 0) {
            return ab.z_2.ENQUEUED
        }
        if (value == 1) {
            return ab.z_2.RUNNING
        }
        if (value == 2) {
            return ab.z_2.SUCCEEDED
        }
        if (value == 3) {
            return ab.z_2.FAILED
        }
        if (value == 4) {
            return ab.z_2.BLOCKED
        }
        if (value == 5) {
            return ab.z_2.CANCELLED
        }
        throw IllegalArgumentException("Could not convert $value to State")
    }

    /**
     * The when has no else branch, so adding a state to ab.z_2 stops this from compiling until
     * that state gets a code. toWorkState then needs the matching case so the round trip still
     * holds.
     */
    @JvmStatic
    fun workStateToInt(state: ab.z_2): Int {
        return when (state) {
            ab.z_2.ENQUEUED -> 0
            ab.z_2.RUNNING -> 1
            ab.z_2.SUCCEEDED -> 2
            ab.z_2.FAILED -> 3
            ab.z_2.BLOCKED -> 4
            ab.z_2.CANCELLED -> 5
        }
    }

    /**
     * kv.r0_2 is tested first, so an executor that already has that type is returned as the same
     * instance and is never wrapped twice. Scheduled executors are wrapped in kv.x0_2, and all
     * others in kv.u0_2.
     */
    @JvmStatic
    fun toListenableExecutor(executorService: ExecutorService): kv.r0_2 {
        return if (executorService is kv.r0_2) {
            executorService
        } else if (executorService is ScheduledExecutorService) {
            kv.x0_2(executorService)
        } else {
            kv.u0_2(executorService)
        }
    }

    /**
     * Returns the base-2 logarithm of a positive power of two.
     */
    @JvmStatic
    fun log2Rounded(x: Int): Int {
        // roundingMode is fixed to UNNECESSARY, so the when takes its first branch. xk0.j_2.t
        // receives whether x is a power of two, computed as x & (x - 1) == 0: 8 & 7 is 0, but 12 &
        // 11 is 8. Execution then reaches the final return.
        val roundingMode = RoundingMode.UNNECESSARY
        // Zero and negative values are rejected before any bit arithmetic, because
        // numberOfLeadingZeros gives 32 for 0 and 0 for negatives.
        if (x <= 0) {
            throw IllegalArgumentException("x ($x) must be > 0")
        }
        when (roundingMode) {
            RoundingMode.UNNECESSARY -> xk0.j_2.t(x > 0 && (x and (x - 1)) == 0)
            RoundingMode.DOWN, RoundingMode.FLOOR -> {}
            RoundingMode.UP, RoundingMode.CEILING -> return 32 - Integer.numberOfLeadingZeros(x - 1)
            RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                val numberOfLeadingZeros = Integer.numberOfLeadingZeros(x)
                // -1257966797 is 0xB504F333, the leading bits of sqrt(2)
                return 31 - numberOfLeadingZeros + (((-1257966797 ushr numberOfLeadingZeros) - x) ushr 31)
            }
            else -> throw AssertionError()
        }
        // Floor of log2, from the leading-zero count: x = 8 has 28 leading zeros, so the result is
        // 31 - 28 = 3, and x = 1 gives 0. A non-power-of-two that gets past xk0.j_2.t, such as 12,
        // also yields its floor value, 3.
        return 31 - Integer.numberOfLeadingZeros(x)
    }

    /**
     * Walks the views produced by iterating y0_2(view) and returns at the first one whose
     * R.id.mix_blend_mode tag is non-null. If no view has that tag, or there are no views, the
     * result is false. The tag on view itself is never checked.
     */
    @JvmStatic
    fun hasMixBlendModeChild(view: ViewGroup): Boolean {
        val iterator = y0_2(view).iterator() as z0_2
        while (iterator.hasNext()) {
            if ((iterator.next() as View).getTag(R.id.mix_blend_mode) != null) {
                return true
            }
        }
        return false
    }

    /**
     * Copies a received message into a WritableMap. String fields are added only when present,
     * while ttl, sentTime, priority and originalPriority are always added, as 0 when missing or
     * unreadable. The data map is always attached, and the notification sub-map only when
     * remoteMessage.j() is non-null. The bundle keys read here and the output key names are the
     * contract with the receiving side.
     */
    @JvmStatic
    fun remoteMessageToMap(remoteMessage: b0_2): WritableMap {
        val messageMap = Arguments.createMap()
        val dataMap = Arguments.createMap()
        val collapseKey = remoteMessage.d.getString("collapse_key")
        val bundle: BaseBundle = remoteMessage.d
        if (collapseKey != null) {
            messageMap.putString("collapseKey", bundle.getString("collapse_key"))
        }
        if (bundle.getString("from") != null) {
            messageMap.putString("from", bundle.getString("from"))
        }
        if (bundle.getString("google.to") != null) {
            messageMap.putString("to", bundle.getString("google.to"))
        }
        if (remoteMessage.i() != null) {
            messageMap.putString("messageId", remoteMessage.i())
        }
        if (bundle.getString("message_type") != null) {
            messageMap.putString("messageType", bundle.getString("message_type"))
        }
        // Both key and value of every data entry are cast to String, so a non-String value in
        // remoteMessage.h() fails with ClassCastException. Because "data" is attached even when
        // empty, receivers always find that key.
        if (remoteMessage.h().size > 0) {
            for (entry in remoteMessage.h().entries) {
                dataMap.putString(entry.key as String, entry.value as String)
            }
        }
        messageMap.putMap("data", dataMap)
        // google.ttl may arrive as an Int or as a String. A String such as "3600" is parsed, while
        // "abc" logs a warning and gives 0; a missing key or any other type also gives 0.
        val ttlValue = bundle.get("google.ttl")
        val ttl: Int = if (ttlValue is Int) {
            ttlValue
        } else if (ttlValue is String) {
            try {
                Integer.parseInt(ttlValue)
            } catch (e: NumberFormatException) {
                Log.w("FirebaseMessaging", "Invalid TTL: $ttlValue")
                0
            }

        } else {
            0
        }
        // Both times are written as doubles. An Int ttl converts exactly, and a Long sentTime
        // converts exactly while it is at most 2^53.
        messageMap.putDouble("ttl", ttl.toDouble())
        val sentTimeValue = bundle.get("google.sent_time")
        val sentTime: Long = if (sentTimeValue is Long) {
            sentTimeValue
        } else if (sentTimeValue is String) {
            try {
                java.lang.Long.parseLong(sentTimeValue)
            } catch (e: NumberFormatException) {
                Log.w("FirebaseMessaging", "Invalid sent time: $sentTimeValue")
                0L
            }

        } else {
            0L
        }
        messageMap.putDouble("sentTime", sentTime.toDouble())
        // If google.delivered_priority is absent and google.priority_reduced is "1", the priority
        // is 2. Otherwise the delivered priority, or google.priority when that is missing, is
        // mapped: "high" to 1, "normal" to 2, and anything else, including null, to 0. For
        // example, delivered absent, reduced "0" and priority "high" give 1.
        var deliveredPriority = bundle.getString("google.delivered_priority")
        val priority = if (deliveredPriority == null && "1" == bundle.getString("google.priority_reduced")) {
            2

        } else {
            if (deliveredPriority == null) {
                deliveredPriority = bundle.getString("google.priority")
            }
            if ("high" == deliveredPriority) {
                1

            } else if ("normal" == deliveredPriority) {
                2

            } else {
                0

            }

        }
        messageMap.putInt("priority", priority)
        // Uses google.original_priority, or google.priority when that is missing, with the same
        // high = 1, normal = 2, other = 0 codes. The reduced flag is ignored here, so a reduced
        // message whose original priority is "high" reports priority 2 and originalPriority 1.
        val originalPriority = bundle.getString("google.original_priority")
        val resolvedOriginalPriority = originalPriority ?: bundle.getString("google.priority")
        val originalPriorityValue = if ("high" == resolvedOriginalPriority) {
            1
        } else {
            if ("normal" == resolvedOriginalPriority) {
                2

            } else {
                0

            }

        }
        messageMap.putInt("originalPriority", originalPriorityValue)
        // Once a notification exists, each of its fields is added only when non-null. The
        // "android" sub-map is always attached, even when empty, so receivers can read it without
        // checking for the key.
        if (remoteMessage.j() != null) {
            val notification = remoteMessage.j()
            val notificationMap = Arguments.createMap()
            val androidMap = Arguments.createMap()
            val title = notification.d
            val image = notification.x as String?
            if (title != null) {
                notificationMap.putString("title", title)
            }
            val titleLocKey = notification.e
            if (titleLocKey != null) {
                notificationMap.putString("titleLocKey", titleLocKey)
            }
            // notification.W and notification.X are cast to Array<String>?. Arrays keep their
            // element type at runtime, so an array of another element type fails here with
            // ClassCastException.
            @Suppress("UNCHECKED_CAST")
            val titleLocArgs = notification.W as Array<String>?
            if (titleLocArgs != null) {
                notificationMap.putArray("titleLocArgs", Arguments.fromJavaArgs(titleLocArgs))
            }
            val body = notification.i
            if (body != null) {
                notificationMap.putString("body", body)
            }
            val bodyLocKey = notification.v
            if (bodyLocKey != null) {
                notificationMap.putString("bodyLocKey", bodyLocKey)
            }
            @Suppress("UNCHECKED_CAST")
            val bodyLocArgs = notification.X as Array<String>?
            if (bodyLocArgs != null) {
                notificationMap.putArray("bodyLocArgs", Arguments.fromJavaArgs(bodyLocArgs))
            }
            val channelId = notification.U as String?
            if (channelId != null) {
                androidMap.putString("channelId", channelId)
            }
            val clickAction = notification.T as String?
            if (clickAction != null) {
                androidMap.putString("clickAction", clickAction)
            }
            val color = notification.S as String?
            if (color != null) {
                androidMap.putString("color", color)
            }
            val icon = notification.w as String?
            if (icon != null) {
                androidMap.putString("smallIcon", icon)
            }
            // The image string is parsed with Uri.parse and written back with toString. Uri.parse
            // returns a non-null Uri for any non-null string, so imageUrl is effectively added
            // whenever notification.x is non-null.
            if ((if (image != null) Uri.parse(image) else null) != null) {
                androidMap.putString("imageUrl", (if (image != null) Uri.parse(image) else null).toString())
            }
            val link = notification.Y as Uri?
            if (link != null) {
                androidMap.putString("link", link.toString())
            }
            // count, priority and visibility are added with putInt only when present, so receivers
            // must treat a missing key as unset rather than as 0.
            val count = notification.b0 as Int?
            if (count != null) {
                androidMap.putInt("count", count)
            }
            val notificationPriority = notification.Z as Int?
            if (notificationPriority != null) {
                androidMap.putInt("priority", notificationPriority)
            }
            val sound = notification.y as String?
            if (sound != null) {
                androidMap.putString("sound", sound)
            }
            val ticker = notification.V as String?
            if (ticker != null) {
                androidMap.putString("ticker", ticker)
            }
            val visibility = notification.a0 as Int?
            if (visibility != null) {
                androidMap.putInt("visibility", visibility)
            }
            notificationMap.putMap("android", androidMap)
            messageMap.putMap("notification", notificationMap)
        }
        return messageMap
    }

    /**
     * After the ObjectOutputStream header, the layout is a 4-byte count followed, per trigger, by
     * trigger.a as modified UTF-8 and trigger.b as one boolean byte. The UTF string has a 2-byte
     * length prefix, so writeUTF throws above 65535 encoded bytes. An empty set becomes a
     * zero-length array with no header at all, which deserializeTriggers detects by its length.
     */
    @JvmStatic
    fun serializeTriggers(triggers: Set<ab.d_2>): ByteArray {
        if (triggers.isEmpty()) {
            return ByteArray(0)
        }
        val byteArrayOutputStream = ByteArrayOutputStream()
        return byteArrayOutputStream.use {
            ObjectOutputStream(byteArrayOutputStream).use { objectOutputStream ->
                objectOutputStream.writeInt(triggers.size)
                for (trigger in triggers) {
                    objectOutputStream.writeUTF(trigger.a.toString())
                    objectOutputStream.writeBoolean(trigger.b)
                }
            }
            // toByteArray runs only after the inner use block has closed, and therefore flushed,
            // the ObjectOutputStream. Reading the bytes inside that block could miss data still
            // buffered in the object stream.
            byteArrayOutputStream.toByteArray()
        }
    }

    /**
     * Reads the layout written by serializeTriggers into an insertion-ordered set, so triggers
     * keep their written order and equal ab.d_2 values collapse into one. The constructor takes
     * the boolean first and the Uri second, the reverse of the order in which a and b are written.
     */
    @JvmStatic
    fun deserializeTriggers(bytes: ByteArray): LinkedHashSet<ab.d_2> {
        val triggers = LinkedHashSet<ab.d_2>()
        if (bytes.isEmpty()) {
            return triggers
        }
        ByteArrayInputStream(bytes).use { byteArrayInputStream ->
            try {
                ObjectInputStream(byteArrayInputStream).use { objectInputStream ->
                    val readInt = objectInputStream.readInt()
                    for (index in 0 until readInt) {
                        val uri = Uri.parse(objectInputStream.readUTF())
                        val readBoolean = objectInputStream.readBoolean()
                        triggers.add(ab.d_2(readBoolean, uri))
                    }
                }
            } catch (e: IOException) {
                // An IOException, such as one from a truncated stream, is printed and swallowed.
                // The set keeps whatever triggers were fully read before the failure, so a damaged
                // blob yields a partial or empty set rather than an error.
                e.printStackTrace()
            }
        }
        return triggers
    }

    /**
     * Builds a text form part with no filename. The body comes from ll0.m0_2.b applied to value,
     * with null as its second argument.
     */
    @JvmStatic
    fun createFormField(name: String, value: String): ll0.e0_2 {
        return createFormData(name, null, ll0.m0_2.b(value, null))
    }

    /**
     * The only header of the resulting part is Content-Disposition. Name "avatar" with filename
     * "a.png" gives form-data; name=…; filename=…, where each value is appended by w4.d_2.j. A
     * null filename leaves out the filename parameter entirely.
     */
    @JvmStatic
    fun createFormData(name: String, filename: String?, body: ll0.n0_2): ll0.e0_2 {
        val stringBuilder = StringBuilder()
        stringBuilder.append("form-data; name=")
        w4.d_2.j(name, stringBuilder)
        if (filename != null) {
            stringBuilder.append("; filename=")
            w4.d_2.j(filename, stringBuilder)
        }
        val disposition = stringBuilder.toString()
        val headersBuilder = la.c_2(1)
        headersBuilder.A("Content-Disposition", disposition)
        val headers = headersBuilder.C()
        // A part may not carry its own Content-Type or Content-Length header; either one throws.
        // Only a header set without both reaches the ll0.e0_2 constructor.
        if (headers.c("Content-Type") != null) {
            throw IllegalArgumentException("Unexpected header: Content-Type")
        } else if (headers.c("Content-Length") == null) {
            return ll0.e0_2(headers, body)
        } else {
            throw IllegalArgumentException("Unexpected header: Content-Length")
        }
    }

    /**
     * Peeks box headers: the first box must be 'ftyp' with the 'heic' brand; when
     * [searchForVideo] is set, scanning continues until an 'mpvd' box is found.
     */
    @JvmStatic
    fun findMp4Box(input: z7.j_2, searchForVideo: Boolean): Boolean {
        // The 16-byte scratch buffer holds one box header: 8 bytes for the 32-bit size and the
        // type, plus 8 more when a 64-bit size follows.
        val scratch = y6.u_2(16)
        var isFirstBox = true
        while (true) {
            scratch.K(8)
            // When input.j returns false for a header read, the scan stops and reports no match
            // instead of throwing.
            if (!input.j(scratch.a, 0, 8, true)) {
                return false
            }
            var boxSize = scratch.C()
            val boxType = scratch.m()
            val headerSize: Int
            // A size field of 1 is the ISO base media file format sign that a 64-bit size follows
            // the type, which makes the header 16 bytes long. A size smaller than its own header,
            // including 0, ends the scan with false.
            if (boxSize == 1L) {
                if (!input.j(scratch.a, 8, 8, true)) {
                    return false
                }
                boxSize = scratch.G()
                headerSize = 16
            } else {
                headerSize = 8
            }
            val headerLength = headerSize.toLong()
            if (boxSize < headerLength) {
                return false
            }
            // The body length excludes the header: a 24-byte box with an 8-byte header has a
            // bodySize of 16.
            var bodySize = (boxSize - headerLength).toInt()
            if (isFirstBox) {
                // The first box must match the first-box type constant and have at least 8 body
                // bytes. Its next 4 bytes are then read and compared with a second constant.
                // Without searchForVideo, passing both checks returns true at once.
                if (boxType != 1718909296 || bodySize < 8) {
                    return false
                }
                scratch.K(4)
                input.j(scratch.a, 0, 4, false)
                if (scratch.m() != 1751476579) {
                    return false
                }
                if (searchForVideo) {
                    // The brand read already consumed 4 body bytes, so only bodySize - 4 bytes are
                    // skipped; for the 24-byte box above, that is 12.
                    bodySize -= 4
                    input.a(bodySize, false)
                    isFirstBox = false
                    continue
                }
            } else if (boxType != 1836086884) {
                if (bodySize != 0) {
                    input.a(bodySize, false)
                }
                continue
            }
            return true
        }
    }

    /**
     * Parses an "RC" container: an 8-byte header (magic, version, flags, reserved)
     * followed by elements aligned to 8 bytes, the first of which is the config.
     */
    @JvmStatic
    fun parseRcContainer(bytes: ByteArray): rz.i0_2 {
        // The slice starts at index 0 of bytes and reads little-endian, so multi-byte fields come
        // least-significant byte first. Buffer positions are also offsets from the start of the
        // data, which the alignment step below depends on.
        val buffer = ByteBuffer.wrap(bytes).asReadOnlyBuffer()
        val source = buffer.slice().asReadOnlyBuffer().order(ByteOrder.LITTLE_ENDIAN)
        val headerError = rz.h0_2(source, 0)
        // Fewer than 8 bytes cannot hold the header. The message comes from rz.h0_2 built with 0,
        // while element errors below use 1.
        if (source.remaining() < 8) {
            throw rz.j0_2(headerError.invoke() as String, 0)
        }
        if (source.get() != 82.toByte() || source.get() != 67.toByte()) {
            throw rz.j0_2("Invalid magic bytes. Expected ASCII \"RC\".", 0)
        }
        val version = source.get().toInt() and 0xff
        if (version != 1) {
            throw rz.j0_2("Unsupported version $version. Expected 1.", 0)
        }
        // Non-zero flags never fail parsing. They only produce a warning, logged when
        // kz.n.a.compareTo(WARN) is at most 0, and are otherwise ignored.
        val flags = source.get().toInt() and 0xff
        if (flags != 0) {
            val hexFlags = flags.toString(16)
            val level = zy.p0_2.WARN
            val handler = kz.g0_2.a_3
            if (kz.n.a.compareTo(level) <= 0) {
                handler.g(wg.m_2.p(level, StringBuilder("[Purchases] - ")),
                        "RC Container header flags non-zero (0x$hexFlags); ignoring unknown flags.")
            }
        }
        // discard reserved uint32
        (source as Buffer).position(source.position() + 4)
        val elements = ArrayList<rz.n0_2>()
        while (source.hasRemaining()) {
            val elementError = rz.h0_2(source, 1)
            // Each element header takes 32 bytes: a 24-byte id, a uint32 size and a uint32 info
            // word. Trailing bytes fewer than 32 throw, so leftover data after the last element is
            // an error rather than being ignored.
            if (source.remaining() < 32) {
                throw rz.j0_2(elementError.invoke() as String, 0)
            }
            val elementId = ByteArray(24)
            source.get(elementId)
            // Masking with 0xffffffffL reads the size as unsigned, so a stored 0xFFFFFFFF becomes
            // 4294967295 rather than -1. The remaining-bytes check below then rejects it.
            val elementSize = source.getInt().toLong() and 0xffffffffL
            val info = source.getInt().toLong()
            // The low byte of info is the element type, and bits 8 to 31 are reserved. Sign
            // extension from toLong() only affects bits 32 to 63, which the 0xffffff00L mask
            // drops, so only the reserved bits are tested.
            val elementType = (0xffL and info).toInt()
            val reserved = info and 0xffffff00L
            if (reserved != 0L) {
                val level = zy.p0_2.WARN
                val handler = kz.g0_2.a_3
                if (kz.n.a.compareTo(level) <= 0) {
                    val tag = wg.m_2.p(level, StringBuilder("[Purchases] - "))
                    val hexReserved = reserved.toString(16)
                    handler.g(tag, "RC element reserved bits non-zero (0x$hexReserved); ignoring unknown reserved bits.")
                }
            }
            if (elementSize < 0L || elementSize > source.remaining()) {
                throw rz.j0_2("Declared element size " + elementSize + " exceeds remaining " + source.remaining() + " bytes.", 0)
            }
            // The element body becomes a read-only view limited to elementSize bytes. It is taken
            // from a duplicate so the main cursor moves independently, and the view shares storage
            // with bytes rather than copying it.
            val end = source.position() + elementSize.toInt()
            val duplicate = source.duplicate()
            (duplicate as Buffer).limit(end)
            val view = duplicate.slice().asReadOnlyBuffer()
            (source as Buffer).position(end)
            // With an 8-byte header and a 32-byte element header, the first body starts at offset
            // 40. A 5-byte body ends at 45, giving a misalignment of 5 and a padding of 3, so the
            // next element starts at 48. If fewer padding bytes remain than needed, the cursor
            // jumps to the limit, so a last element without its padding is still accepted.
            val misalignment = source.position() % 8
            if (misalignment != 0) {
                val padding = 8 - misalignment
                if (padding > source.remaining()) {
                    (source as Buffer).position(source.limit())
                } else {
                    (source as Buffer).position(source.position() + padding)
                }
            }
            elements.add(rz.n0_2(elementId, view, elementType))
        }
        // Input with a valid header but no elements throws here. Otherwise the first element's a()
        // result becomes the config, and every later element is passed on in file order.
        if (elements.isEmpty()) {
            throw rz.j0_2("Missing config element (element 0).", 0)
        }
        return rz.i0_2(elements.first().a(), elements.drop(1))
    }

    /**
     * Both candidate parses always run before either result is used. Each failure is recorded
     * rather than stopping the method.
     */
    @JvmStatic
    fun parseStringOrLong(jsonElement: JsonElement): gi.g4_2 {
        val exceptions = ArrayList<JsonParseException>()
        var result: gi.g4_2? = null
        val stringPath: gi.f4_2? = try {
            if (jsonElement !is JsonPrimitive) {
                throw JsonParseException("Unable to parse json into type kotlin.String")
            }
            xk0.j_2.N(jsonElement)
        } catch (e: JsonParseException) {
            exceptions.add(e)
            null
        }
        val longPath: gi.e4_2? = try {
            if (jsonElement !is JsonPrimitive) {
                throw JsonParseException("Unable to parse json into type kotlin.Long")
            }
            xk0.i_2.v(jsonElement)
        } catch (e: JsonParseException) {
            exceptions.add(e)
            null
        }
        // The string result wins whenever it exists, so a primitive that both paths accept becomes
        // gi.f4_2. Only when both fail is a JsonParseException thrown, with each failure message
        // on its own line; an object or array fails both paths at once.
        val candidates = arrayOf<gi.g4_2?>(stringPath, longPath)
        for (candidate in candidates) {
            if (candidate != null) {
                result = candidate
                break
            }
        }
        if (result == null) {
            throw JsonParseException("Unable to parse json into one of type \nPath\n" +
                    exceptions.joinToString("\n") { it.message.toString() })
        }
        return result
    }

    /**
     * id, name, email and anonymous_id become null when their key is absent. Every key not
     * contained in gi.k0_2.f is copied, still as its JsonElement, into additionalProperties in
     * entry-set order. IllegalStateException, NumberFormatException and NullPointerException from
     * the accessors are rethrown as JsonParseException with the original as cause.
     */
    @JvmStatic
    fun parseUsr(jsonObject: JsonObject): gi.k0_2 {
        return try {
            val id = jsonObject["id"]?.asString
            val name = jsonObject["name"]?.asString
            val email = jsonObject["email"]?.asString
            val anonymousId = jsonObject["anonymous_id"]?.asString
            val additionalProperties = LinkedHashMap<String, Any?>()
            for (entry in jsonObject.entrySet()) {
                if (entry.key !in gi.k0_2.f) {
                    additionalProperties[entry.key] = entry.value
                }
            }
            gi.k0_2(id, name, email, anonymousId, additionalProperties)
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Usr", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Usr", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Usr", e)
        }
    }

    @JvmStatic
    fun parseConnectivity(jsonObject: JsonObject): gi.h2_2 {
        return try {
            // status is required: a missing key makes .asString run on null, and the resulting
            // NullPointerException is rethrown below as JsonParseException. The string is matched
            // against the d field of each gi.i2_2 value.
            val statusJson = jsonObject["status"].asString
            val status = gi.i2_2.values().first { it.d == statusJson }
            // A missing interfaces key gives null rather than an empty list, so absent and empty
            // stay distinct. Each entry must match the d field of some gi.q2_2 value.
            val interfacesArray = jsonObject["interfaces"]?.asJsonArray
            val interfaces: ArrayList<gi.q2_2>?
            if (interfacesArray != null) {
                interfaces = ArrayList(interfacesArray.size())
                for (element in interfacesArray) {
                    val interfaceJson = element.asString
                    interfaces.add(gi.q2_2.values().first { it.d == interfaceJson })
                }
            } else {
                interfaces = null
            }
            // effective_type stays 0 when absent. Otherwise it becomes the first element of
            // l4.d_2.d(4) whose gi.d8_2.j form equals the string.
            var effectiveType = 0
            val effectiveTypeJson = jsonObject["effective_type"]?.asString
            if (effectiveTypeJson != null) {
                effectiveType = l4.d_2.d(4).first { gi.d8_2.j(it) == effectiveTypeJson }
            }
            var cellular: gi.e2_2? = null
            val cellularJson = jsonObject["cellular"]?.asJsonObject
            if (cellularJson != null) {
                // cellular is parsed by ul0.d_2.o only when the key holds an object, and stays
                // null otherwise.
                cellular = ul0.d_2.o(cellularJson)
            }
            gi.h2_2(status, interfaces, effectiveType, cellular)
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Connectivity", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Connectivity", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Connectivity", e)
        }
    }

    @JvmStatic
    fun parseFrozenFrame(jsonObject: JsonObject): gi.d6_2 {
        return try {
            // count is required: a missing key causes a NullPointerException, and a non-numeric
            // string a NumberFormatException from asLong, both rethrown as JsonParseException. A
            // numeric string such as "12" is accepted as 12.
            gi.d6_2(jsonObject["count"].asLong)
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type FrozenFrame", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type FrozenFrame", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type FrozenFrame", e)
        }
    }

    @JvmStatic
    fun wrapExecutor(executor: Executor, future: kv.f0_2?): Executor {
        // kv.c0_2.INSTANCE is returned as is. Any other executor gets a new kv.t0_2 wrapper
        // holding the executor, future (which may be null) and 0, so each call makes a new
        // wrapper.
        if (executor === kv.c0_2.INSTANCE) {
            return executor
        }
        return kv.t0_2(
            executor,
            future,
            0
        )
    }

    /**
     * Each pair is stored with the first matching typed put, so the test order decides the stored
     * type. A String reaches the CharSequence branch and is stored with putCharSequence, and a
     * Parcelable stays Parcelable even if it is also Serializable. A null value becomes a null
     * string entry. A repeated key overwrites the earlier pair, and an unsupported type throws
     * naming the class and key.
     */
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
        val bundle = Bundle(pairs.size)
        for (pair in pairs) {
            val key = pair.first
            val value = pair.second
            if (value == null) {
                bundle.putString(key, null)
            } else if (value is Boolean) {
                bundle.putBoolean(key, value)
            } else if (value is Byte) {
                bundle.putByte(key, value)
            } else if (value is Char) {
                bundle.putChar(key, value)
            } else if (value is Double) {
                bundle.putDouble(key, value)
            } else if (value is Float) {
                bundle.putFloat(key, value)
            } else if (value is Int) {
                bundle.putInt(key, value)
            } else if (value is Long) {
                bundle.putLong(key, value)
            } else if (value is Short) {
                bundle.putShort(key, value)
            } else if (value is Bundle) {
                bundle.putBundle(key, value)
            } else if (value is CharSequence) {
                bundle.putCharSequence(key, value)
            } else if (value is Parcelable) {
                bundle.putParcelable(key, value)
            } else if (value is BooleanArray) {
                bundle.putBooleanArray(key, value)
            } else if (value is ByteArray) {
                bundle.putByteArray(key, value)
            } else if (value is CharArray) {
                bundle.putCharArray(key, value)
            } else if (value is DoubleArray) {
                bundle.putDoubleArray(key, value)
            } else if (value is FloatArray) {
                bundle.putFloatArray(key, value)
            } else if (value is IntArray) {
                bundle.putIntArray(key, value)
            } else if (value is LongArray) {
                bundle.putLongArray(key, value)
            } else if (value is ShortArray) {
                bundle.putShortArray(key, value)
            } else if (value is Array<*>) {
                // Object arrays are classified by their runtime component type, not by their
                // elements. arrayOf("a") goes to putStringArray, since String is tested before
                // CharSequence. An Array<Serializable> is stored whole with putSerializable, while
                // an Array<Any> throws even if every element is serializable, because Object
                // itself is not Serializable.
                val componentType = value.javaClass.componentType!!
                @Suppress("UNCHECKED_CAST")
                if (Parcelable::class.java.isAssignableFrom(componentType)) {
                    bundle.putParcelableArray(key, value as Array<Parcelable>)
                } else if (String::class.java.isAssignableFrom(componentType)) {
                    bundle.putStringArray(key, value as Array<String>)
                } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                    bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(componentType)) {
                        val canonicalName = componentType.canonicalName
                        throw IllegalArgumentException("Illegal value array type $canonicalName for key \"$key\"")
                    }
                    bundle.putSerializable(key, value as Serializable)
                }
            } else if (value is Serializable) {
                // Serializable is tested before IBinder, Size and SizeF, so a value that is also
                // Serializable never reaches those later puts.
                bundle.putSerializable(key, value)
            } else if (value is IBinder) {
                bundle.putBinder(key, value)
            } else if (value is Size) {
                bundle.putSize(key, value)
            } else {
                if (value !is SizeF) {
                    val canonicalName = value.javaClass.canonicalName
                    throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
                }
                bundle.putSizeF(key, value)
            }
        }
        return bundle
    }

    @JvmStatic
    fun toMemberKey(signature: wi0.f_2): qi0.p_2 {
        // The when has no else branch, so it covers exactly wi0.e_2 and wi0.d_2. e_2 joins b and c
        // directly, and d_2 joins them with '#'. For b = "x" and c = "y", that gives "xy" or
        // "x#y".
        return when (signature) {
            is wi0.e_2 -> qi0.p_2(signature.b + signature.c)
            is wi0.d_2 -> qi0.p_2(signature.b + "#" + signature.c)
        }
    }

    @JvmStatic
    fun checkedAdd(a: Int, b: Int): Int {
        // Adds in 64-bit arithmetic and compares the sum with its 32-bit truncation.
        // checkedAdd(Int.MAX_VALUE, 1) gives 2147483648, which truncates to -2147483648, so it
        // throws; checkedAdd(-5, 3) returns -2.
        val sum: Long = a.toLong() + b
        val result = sum.toInt()
        if (sum != result.toLong()) {
            throw ArithmeticException("overflow: checkedAdd($a, $b)")
        }
        return result
    }

    @JvmStatic
    fun plusSet(first: uh0.h_2, second: uh0.h_2): uh0.h_2 {
        // If either operand is empty, the other operand instance is returned as is. Otherwise both
        // go, first then second, into a new uh0.i_2.
        if (first.isEmpty()) {
            return second
        }
        if (second.isEmpty()) {
            return first
        }
        return uh0.i_2(arrayOf(first, second))
    }

    @JvmStatic
    fun createPreviewIntent(context: Context, args: ne0.f_2): Intent {
        // Builds an explicit intent for IntercomPreviewActivity, with args stored under the extra
        // key "INTERCOM_PREVIEW_ARGS".
        val intent = Intent(context, IntercomPreviewActivity::class.java)
        intent.putExtra("INTERCOM_PREVIEW_ARGS", args)
        return intent
    }

    /**
     * Checks that the components form no dependency cycle, using Kahn's algorithm. Each component
     * gets one node, with edges to the providers of its dependencies whose c is 0; nodes that
     * nothing depends on are then removed repeatedly. The method returns normally if every node is
     * removed; otherwise it throws vv.i_2 listing the blocked components.
     */
    @JvmStatic
    fun resolveDependencies(components: ArrayList<vv.a_2>) {
        val providers = HashMap<vv.g_2, HashSet<vv.f_2>>(components.size)
        for (component in components) {
            val node = vv.f_2(component)
            for (providedType in component.b) {
                // Providers are keyed by type plus whether component.e is non-zero. Many
                // components may share a key with a non-zero e, but a second provider under a key
                // with e equal to 0 throws at once.
                val isValueComponent = component.e == 0
                val key = vv.g_2(providedType, !isValueComponent)
                if (!providers.containsKey(key)) {
                    providers[key] = HashSet()
                }
                val nodes = providers[key]!!
                if (!nodes.isEmpty() && isValueComponent) {
                    throw IllegalArgumentException("Multiple components provide $providedType.")
                }
                nodes.add(node)
            }
        }
        for (nodes in providers.values) {
            for (node in nodes) {
                for (dependency in node.a.c) {
                    if (dependency.c == 0) {
                        // Each dependency is looked up under its a and whether its b equals 2.
                        // When nothing provides it, the dependency is skipped rather than
                        // reported. node.b collects what the node depends on, and target.c
                        // collects the nodes that depend on the target.
                        val targets = providers[vv.g_2(dependency.a, dependency.b == 2)] ?: continue
                        for (target in targets) {
                            node.b.add(target)
                            target.c.add(node)
                        }
                    }
                }
            }
        }
        val allNodes = HashSet<vv.f_2>()
        for (nodes in providers.values) {
            allNodes.addAll(nodes)
        }
        val pending = HashSet<vv.f_2>()
        // The starting set is the nodes that no other node depends on. Example: A depends only on
        // B, so B.c = {A} and A.c is empty, and A starts. Removing A empties B.c and queues B,
        // processed reaches 2, and the method returns.
        for (node in allNodes) {
            if (node.c.isEmpty()) {
                pending.add(node)
            }
        }
        var processed = 0
        while (!pending.isEmpty()) {
            val node = pending.iterator().next()
            pending.remove(node)
            processed++
            for (dependencyNode in node.b) {
                dependencyNode.c.remove(node)
                if (dependencyNode.c.isEmpty()) {
                    pending.add(dependencyNode)
                }
            }
        }
        if (processed == components.size) {
            return
        }
        // Nodes never queued are held by a cycle. If A and B depend on each other, both c sets
        // stay non-empty and processed stays 0. Both still have dependencies and dependents, so
        // both are listed in the exception.
        val cycle = ArrayList<vv.a_2>()
        for (node in allNodes) {
            if (!node.c.isEmpty() && !node.b.isEmpty()) {
                cycle.add(node.a)
            }
        }
        throw vv.i_2("Dependency cycle detected: " + Arrays.toString(cycle.toArray()), 23, false)
    }

    /**
     * Divides with rounding toward positive infinity, since the mode is fixed to CEILING. Kotlin
     * '/' truncates toward zero, so a non-zero remainder is corrected only when signum is
     * positive. 7 / 2 gives 3 with remainder 1 and signum 1, so the result is 4. -7 / 2 gives -3
     * with remainder -1 and signum -1, so the result stays -3, the ceiling of -3.5.
     */
    @JvmStatic
    fun ceilDiv(dividend: Int, divisor: Int): Int {
        val roundingMode = RoundingMode.CEILING
        // A zero divisor throws ArithmeticException with the same message the JVM uses for integer
        // division by zero.
        if (divisor == 0) {
            throw ArithmeticException("/ by zero")
        }
        var quotient = dividend / divisor
        val remainder = dividend - divisor * quotient
        if (remainder != 0) {
            // -1 when the operands have different signs, 1 otherwise
            val signum = ((dividend xor divisor) shr 31) or 1
            val increment = when (roundingMode) {
                RoundingMode.UNNECESSARY -> {
                    xk0.j_2.t(remainder == 0)
                    false
                }
                RoundingMode.DOWN -> false
                RoundingMode.FLOOR -> signum < 0
                RoundingMode.UP -> true
                RoundingMode.CEILING -> signum > 0
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val absRemainder = Math.abs(remainder)
                    val comparison = absRemainder - (Math.abs(divisor) - absRemainder)
                    comparison > 0
                }
                else -> throw AssertionError()
            }
            if (increment) {
                quotient += signum
            }
        }
        return quotient
    }

    @JvmStatic
    fun normalizeAdFormat(value: String): String {
        // Matching uses the trimmed, case-sensitive value. On a match the bare name is returned,
        // so " banner " gives "banner". An unknown value is returned exactly as given, untrimmed,
        // so " custom " and "Banner" come back unchanged.
        when (value.trim()) {
            "banner" -> return "banner"
            "native" -> return "native"
            "rewarded" -> return "rewarded"
            "other" -> return "other"
            "interstitial" -> return "interstitial"
            "app_open" -> return "app_open"
            "rewarded_interstitial" -> return "rewarded_interstitial"
        }
        return value
    }

    @JvmStatic
    @Throws(IOException::class)
    fun validateZipEntryPath(destinationDirectory: String, entryName: String) {
        val directory = File(destinationDirectory)
        // Canonicalising both paths resolves '..' segments and symbolic links. The destination
        // plus a separator must prefix the result: "../x" lands outside and throws
        // SecurityException, and "." resolves to the destination itself and also throws. The
        // separator also stops a sibling such as out2 passing as inside out. IOException comes
        // only from canonicalPath.
        val canonicalPath = File(directory, entryName).canonicalPath
        if (!canonicalPath.startsWith(directory.canonicalPath + File.separator)) {
            throw SecurityException("Found Zip Path Traversal Vulnerability with $canonicalPath")
        }
    }

    /**
     * Renders every attachment of blockRenderData.a in order, chosen by content type. wf0.d_2.d
     * selects ImageAttachment, wf0.d_2.c selects z70.a_2.c with the enabled flag, and anything
     * else becomes an AttachmentRow. All non-image items share one text color, resolved once
     * before the loop.
     */
    @JvmStatic
    fun AttachmentListBlock(modifier: h2.s_2?, blockRenderData: df0.e_2, enabled: Boolean, currentComposer: r1.m_2,
            changed: Int, defaults: Int) {
        val composer = currentComposer as r1.h0_2
        composer.d0(-1719159681)
        // Bit 0 of defaults marks modifier as omitted. Its group is then forced to 6, and the body
        // substitutes h2.p_2.d. For the other arguments, each comparison that returns true gives
        // 4, 32 or 256, and one that returns false gives 2, 16 or 128, each in its own three-bit
        // group.
        val modifierDefault = defaults and 1
        var dirty: Int
        if (modifierDefault != 0) {
            dirty = changed or 6
        } else if ((changed and 6) == 0) {
            dirty = (if (composer.f(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(blockRenderData)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.g(enabled)) 256 else 128)
        }
        var currentModifier = modifier
        // 0x93 selects bits 0, 1, 4 and 7. The masked value equals 146 (0x92) only when bit 0 is
        // clear and every argument group holds its false value: 2, 16 and 128. Only then, and if
        // composer.E() is also true, does composer.V() run instead of the body. The later
        // functions use the same test with wider masks.
        if ((dirty and 0x93) == 146 && composer.E()) {
            composer.V()
        } else {
            val emptyModifier = h2.p_2.d
            if (modifierDefault != 0) {
                currentModifier = emptyModifier
            }
            val measurePolicy = k0.z_2.a(k0.m_2.g(8), h2.b_2.X, composer, 6)
            val compositeKeyHash = composer.T.hashCode()
            val localMap = composer.l()
            val materialized = h2.a_2.c(currentModifier!!, composer)
            val constructor = i3.g_2.b
            composer.f0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.p0()
            }
            r1.g_2.F(measurePolicy, i3.g_2.f, composer)
            r1.g_2.F(localMap, i3.g_2.e, composer)
            r1.g_2.F(compositeKeyHash, i3.g_2.g, composer)
            r1.g_2.B(composer, i3.g_2.h)
            r1.g_2.F(materialized, i3.g_2.d, composer)
            // Text color comes from blockRenderData.a().d, then blockRenderData.b, and finally the
            // h.a field of the yf0.f_2 object read through yf0.g_2.a.
            var tint: o2.t_2? = blockRenderData.a().d
            if (tint == null) {
                tint = blockRenderData.b
            }
            composer.b0(-1626976078)
            val textColor: Long
            if (tint == null) {
                composer.b0(159743073)
                val themeColors = composer.j(yf0.g_2.a) as yf0.f_2
                composer.p(false)
                textColor = themeColors.h.a
            } else {
                textColor = tint.a
            }
            composer.p(false)
            composer.b0(-1626969984)
            // Each composer.b0 in this loop is closed by composer.p(false) on every branch, and
            // new branches need to keep that pairing.
            val attachments = blockRenderData.a.attachments
            for (attachment in attachments) {
                if (wf0.d_2.d(attachment.contentType)) {
                    composer.b0(1321276699)
                    composer.b0(-474718694)
                    val dimensions = composer.j(yf0.l_2.a) as l1.gd_2
                    composer.p(false)
                    ImageAttachment(l2.i_2.c(emptyModifier, dimensions.b), attachment, composer, 0)
                    composer.p(false)
                } else if (wf0.d_2.c(attachment.contentType)) {
                    composer.b0(1321436969)
                    // (dirty shr 3) and 0x70 moves enabled's bits 7–9 down to bits 4–6, the group
                    // that belongs to the second argument of this call.
                    z70.a_2.c(attachment, enabled, null, textColor, composer, (dirty shr 3) and 0x70)
                    composer.p(false)
                } else {
                    composer.b0(1321555451)
                    AttachmentRow(null, attachment, textColor, composer, 0)
                    composer.p(false)
                }
            }
            composer.p(false)
            composer.p(true)
        }
        // Runs on both the skip and the render path. The stored df0.a_2 captures currentModifier
        // after default substitution, along with the original changed and defaults.
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = df0.a_2(currentModifier, blockRenderData, enabled, changed, defaults)
        }
    }

    @JvmStatic
    fun StateLayout(state: dd0.q_2, modifier: h2.s_2?, currentComposer: r1.m_2, changed: Int) {
        val composer = currentComposer as r1.h0_2
        composer.d0(676575265)
        // The modifier group is always forced to 0x30, so only the comparison of state decides the
        // (dirty and 0x13) == 18 skip test.
        val dirty = (if (composer.f(state)) 4 else 2) or changed or 0x30
        var currentModifier = modifier
        if ((dirty and 0x13) == 18 && composer.E()) {
            composer.V()
        } else {
            val contentChanged = dirty and 0x7e
            val emptyModifier = h2.p_2.d
            ms.e_2.l(state, emptyModifier, composer, contentChanged)
            currentModifier = emptyModifier
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = be0.g_2(state, currentModifier, changed, 0)
        }
    }

    /**
     * Resolves the container and content colors from props and draws through l1.ba_2.a. A null
     * n.Q(containerColor) falls back to l1.b2_2.e(q1.y0_2.a, …). A null content color is derived
     * from the resolved container color, so the container color must be resolved first. A null
     * tonalElevation uses l1.s9_2.a.
     */
    @JvmStatic
    fun NavigationBarView(scope: n80.s_2, props: NavigationBarProps, currentComposer: r1.m_2, changed: Int) {
        val composer = currentComposer as r1.h0_2
        composer.d0(-21424606)
        val dirty: Int
        // Bit 3 of changed chooses which comparison is used for scope: composer.f when the bit is
        // clear, composer.h when it is set. NavigationBarItemView and TextFieldView use the same
        // choice.
        if ((changed and 6) == 0) {
            dirty = (if (if ((changed and 8) == 0) composer.f(scope) else composer.h(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // props' group is computed inline only for the skip test and is not kept afterwards.
        if (((if ((changed and 0x30) == 0) dirty or (if (composer.h(props)) 32 else 16) else dirty) and 0x13) == 18
                && composer.E()) {
            composer.V()
        } else {
            val parsedContainerColor = n.Q(props.containerColor)
            composer.b0(885794124)
            val containerColor: Long
            if (parsedContainerColor == null) {
                containerColor = l1.b2_2.e(q1.y0_2.a, composer)
            } else {
                containerColor = parsedContainerColor.a
            }
            composer.p(false)
            val modifier = ca0.q5_2.b(props.modifiers, scope.c, scope.b, scope.d, composer, 64)
            val parsedContentColor = n.Q(props.contentColor)
            composer.b0(885803725)
            val contentColor = if (parsedContentColor == null) l1.b2_2.b(containerColor, composer) else parsedContentColor.a
            composer.p(false)
            val tonalElevation = props.tonalElevation
            l1.ba_2.a(modifier, containerColor, contentColor, tonalElevation ?: l1.s9_2.a, null,
                    b2.j_2.e(263234971, ca0.j_2(scope, 10), composer), composer, 196608)
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = b2.e_2(scope, props, changed, 19)
        }
    }

    /**
     * Builds the icon and an optional label from the "icon" and "label" slots of scope.a, resolves
     * seven colors, and draws through l1.ba_2.b with selected, enabled and alwaysShowLabel taken
     * from props. Each color first falls back to o2.t_2.j when n.Q returns null. It then falls
     * back to the matching defaultColors field when it equals the 16L value.
     */
    @JvmStatic
    fun NavigationBarItemView(scope: n80.s_2, props: NavigationBarItemProps, onClick: () -> Unit,
            currentComposer: r1.m_2, changed: Int) {
        val composer = currentComposer as r1.h0_2
        composer.d0(1477326134)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (if ((changed and 8) == 0) composer.f(scope) else composer.h(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(props)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.h(onClick)) 256 else 128)
        }
        if ((dirty and 0x93) == 146 && composer.E()) {
            composer.V()
        } else {
            val iconView = ak0.f_2.l("icon", scope.a)
            val labelView = ak0.f_2.l("label", scope.a)
            val modifier = ca0.q5_2.b(props.modifiers, scope.c, scope.b, scope.d, composer, 64)
            composer.b0(-1923747077)
            val label = if (labelView == null) null else b2.j_2.e(-898690409, ca0.c_2(labelView, 13), composer)
            composer.p(false)
            val rowScope = com.google.android.gms.internal.auth.h_2.F(scope.b)
            // Without a row scope from scope.b, nothing is drawn. The restart object is built with
            // last argument 0 instead of 1, and the function returns before the item call.
            if (rowScope == null) {
                val restartScope = composer.t()
                if (restartScope != null) {
                    restartScope.d = ca0.v5_2(scope, props, onClick, changed, 0)
                    return
                }
                return
            }
            val selected = props.selected
            val icon = b2.j_2.e(-299309185, ca0.c_2(iconView, 12), composer)
            val enabled = props.enabled
            val alwaysShowLabel = props.alwaysShowLabel
            val selectedIconColor = n.Q(props.colors.selectedIconColor)?.a ?: o2.t_2.j
            val selectedTextColor = n.Q(props.colors.selectedTextColor)?.a ?: o2.t_2.j
            val selectedIndicatorColor = n.Q(props.colors.selectedIndicatorColor)?.a ?: o2.t_2.j
            val unselectedIconColor = n.Q(props.colors.unselectedIconColor)?.a ?: o2.t_2.j
            val unselectedTextColor = n.Q(props.colors.unselectedTextColor)?.a ?: o2.t_2.j
            val disabledIconColor = n.Q(props.colors.disabledIconColor)?.a ?: o2.t_2.j
            val disabledTextColor = n.Q(props.colors.disabledTextColor)?.a ?: o2.t_2.j
            val defaultColors = l1.c2_2.Y((composer.j(l1.x8_2.b) as l1.v8).a)
            // 16 is the unspecified color value
            val resolvedSelectedIcon = if (selectedIconColor == 16L) defaultColors.a else selectedIconColor
            val resolvedSelectedText = if (selectedTextColor == 16L) defaultColors.b else selectedTextColor
            val resolvedIndicator = if (selectedIndicatorColor == 16L) defaultColors.c else selectedIndicatorColor
            // These lines test != with the branches swapped, which is the same rule: the default
            // is used only for the 16L value.
            val resolvedUnselectedIcon = if (unselectedIconColor != 16L) unselectedIconColor else defaultColors.d
            val resolvedUnselectedText = if (unselectedTextColor != 16L) unselectedTextColor else defaultColors.e
            val resolvedDisabledIcon = if (disabledIconColor != 16L) disabledIconColor else defaultColors.f
            val resolvedDisabledText = if (disabledTextColor == 16L) defaultColors.g else disabledTextColor
            // (dirty and 0x380) passes onClick's group through unchanged, since onClick is also
            // the third argument here. 0xc00 fills the fourth group.
            l1.ba_2.b(rowScope, selected, onClick, icon, modifier, enabled, label, alwaysShowLabel,
                    l1.t9_2(resolvedSelectedIcon, resolvedSelectedText, resolvedIndicator, resolvedUnselectedIcon,
                            resolvedUnselectedText, resolvedDisabledIcon, resolvedDisabledText),
                    composer, (dirty and 0x380) or 0xc00)
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = ca0.v5_2(scope, props, onClick, changed, 1)
        }
    }

    @JvmStatic
    fun AttachmentRow(modifier: h2.s_2?, blockAttachment: BlockAttachment, tint: Long, currentComposer: r1.m_2,
            changed: Int) {
        val composer = currentComposer as r1.h0_2
        composer.d0(-1146554998)
        // The modifier group is always forced to 6, so only the comparisons of blockAttachment and
        // tint affect skipping.
        val dirty = changed or 6 or (if (composer.f(blockAttachment)) 32 else 16) or (if (composer.e(tint)) 256 else 128)
        val currentModifier: h2.s_2?
        if ((dirty and 0x93) == 146 && composer.E()) {
            composer.V()
            currentModifier = modifier
        } else {
            composer.X()
            // The incoming modifier is kept only when bit 0 of changed is set and composer.B()
            // returns false. Every other render path uses h2.p_2.d instead.
            if ((changed and 1) != 0 && !composer.B()) {
                composer.V()
                currentModifier = modifier
            } else {
                currentModifier = h2.p_2.d
            }
            composer.q()
            val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
            composer.b0(1473534466)
            // The a1.e_2 click handler is rebuilt when blockAttachment's group equals 32, when
            // composer.h(context) is true, or when nothing is stored yet (r1.l_2.a). Otherwise the
            // stored instance is reused.
            val invalid = ((dirty and 0x70) == 32) or composer.h(context)
            var remembered = composer.P()
            if (invalid || remembered === r1.l_2.a) {
                remembered = a1.e_2(blockAttachment, 20, context)
                composer.m0(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val openAttachment = remembered as () -> Unit
            composer.p(false)
            val clickableModifier = b0.p_2.k(currentModifier!!, false, null, openAttachment, 15)
            val verticalAlignment = h2.b_2.V
            val rowPolicy = k0.d2_2.a(k0.m_2.g(4), verticalAlignment, composer, 54)
            val compositeKeyHash = composer.T.hashCode()
            val localMap = composer.l()
            val materialized = h2.a_2.c(clickableModifier, composer)
            val constructor = i3.g_2.b
            composer.f0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.p0()
            }
            r1.g_2.F(rowPolicy, i3.g_2.f, composer)
            r1.g_2.F(localMap, i3.g_2.e, composer)
            r1.g_2.F(compositeKeyHash, i3.g_2.g, composer)
            r1.g_2.B(composer, i3.g_2.h)
            r1.g_2.F(materialized, i3.g_2.d, composer)
            // (dirty shl 3) and 0x1c00 moves tint's bits 7–9 up to bits 10–12, the fourth group,
            // which matches tint's position among this call's arguments.
            l1.n7_2.a(d10.a_2.q0(2131231043, composer, 0), "Attachment Icon", null, tint, composer,
                    0x38 or ((dirty shl 3) and 0x1c00), 4)
            val name = blockAttachment.name
            composer.b0(-989585502)
            val typography = composer.j(yf0.n.a) as yf0.m_2
            composer.p(false)
            l1.rg_2.b(name, null, tint, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    t3.r0_2.a(typography.d, 0L, 0L, null, null, 0L, 0L, null, 16773119), composer, dirty and 0x380, 0,
                    131066)
            composer.p(true)
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = df0.b_2(currentModifier, blockAttachment, tint, changed, 0)
        }
    }

    /**
     * Builds the field state with xk0.i_2.M from props and the action objects, then turns each
     * named slot of scope.a into optional content. It resolves line limits, shape, colors,
     * selection colors and text style, then draws through l1.x8_2.a. The outlined or filled
     * variant only changes the default shape and default colors.
     */
    @JvmStatic
    fun TextFieldView(scope: n80.s_2, props: TextFieldProps, setText: ej.v_2, setSelection: av.f_2, clear: ej.v_2,
            focus: ej.v_2, blur: ej.v_2, onValueChanged: (Any?) -> Unit, onFocusChange: (Any?) -> Unit,
            onKeyboardActionTriggered: (Any?) -> Unit, onSelectionChanged: (Any?) -> Unit, currentComposer: r1.m_2,
            changed: Int) {
        val composer = currentComposer as r1.h0_2
        composer.d0(122494448)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (if ((changed and 8) == 0) composer.f(scope) else composer.h(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(props)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (if ((changed and 0x200) == 0) composer.f(setText) else composer.h(setText)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (if ((changed and 0x1000) == 0) composer.f(setSelection) else composer.h(setSelection)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (if ((0x8000 and changed) == 0) composer.f(clear) else composer.h(clear)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (if ((0x40000 and changed) == 0) composer.f(focus) else composer.h(focus)) 131072 else 65536)
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or (if (if ((0x200000 and changed) == 0) composer.f(blur) else composer.h(blur)) 1048576 else 524288)
        }
        if ((0xc00000 and changed) == 0) {
            dirty = dirty or (if (composer.h(onValueChanged)) 8388608 else 4194304)
        }
        if ((0x6000000 and changed) == 0) {
            dirty = dirty or (if (composer.h(onFocusChange)) 67108864 else 33554432)
        }
        if ((0x30000000 and changed) == 0) {
            dirty = dirty or (if (composer.h(onKeyboardActionTriggered)) 536870912 else 268435456)
        }
        // onSelectionChanged starts a second flag word. There is no second changed word, so its
        // comparison always runs and gives 4 or 2.
        val dirty1: Int
        if (composer.h(onSelectionChanged)) {
            dirty1 = 4
        } else {
            dirty1 = 2
        }
        // 0x12492493 covers bit 0 plus one bit in each of ten groups. Equality with 306783378
        // (0x12492492) means every group holds its false value, and together with (dirty1 and 3)
        // == 2 this forms the skip test.
        if ((dirty and 0x12492493) == 306783378 && (dirty1 and 3) == 2 && composer.E()) {
            composer.V()
        } else {
            val value = props.value
            val selection = props.selection
            val maxLength = props.maxLength
            val autoFocus = props.autoFocus
            val keyboardOptions = props.keyboardOptions
            val modifiers = props.modifiers
            val onValueChangeSync = props.onValueChangeSync
            // Shifting left by 18 moves six groups: setText's bits 7–9 land on 25–27, and
            // setSelection's bits 10–12 on 28–30, matching their argument positions below. In the
            // second word, (dirty shr 12) and 0x7fffe moves clear through
            // onKeyboardActionTriggered down four groups, and dirty1 shl 18 puts
            // onSelectionChanged at bits 19–21.
            val shifted = dirty shl 18
            val fieldState = xk0.i_2.M(scope, value, selection, maxLength, autoFocus, keyboardOptions, modifiers,
                    onValueChangeSync, setText, setSelection, clear, focus, blur, onValueChanged, onFocusChange,
                    onKeyboardActionTriggered, onSelectionChanged, composer,
                    (dirty and 0xe) or 8 or (shifted and 0xe000000) or (shifted and 0x70000000),
                    ((dirty shr 12) and 0x7fffe) or (0x380000 and (dirty1 shl 18)))
            val slots = scope.a
            val labelView = ak0.f_2.l("label", slots)
            composer.b0(1753086965)
            val label = if (labelView == null) null else b2.j_2.e(-480386257, ca0.c_2(labelView, 25), composer)
            composer.p(false)
            val placeholderView = ak0.f_2.l("placeholder", slots)
            composer.b0(1753090965)
            val placeholder = if (placeholderView == null) null else b2.j_2.e(-724836818, ca0.c_2(placeholderView, 27), composer)
            composer.p(false)
            val leadingIconView = ak0.f_2.l("leadingIcon", slots)
            composer.b0(1753094965)
            val leadingIcon = if (leadingIconView == null) null else b2.j_2.e(330301786, ca0.c_2(leadingIconView, 26), composer)
            composer.p(false)
            val trailingIconView = ak0.f_2.l("trailingIcon", slots)
            composer.b0(1753099029)
            val trailingIcon = if (trailingIconView == null) null else b2.j_2.e(1331502332, ka0.j_2(trailingIconView, 1), composer)
            composer.p(false)
            val prefixView = ak0.f_2.l("prefix", slots)
            composer.b0(1753102709)
            val prefix = if (prefixView == null) null else b2.j_2.e(-1805119143, ca0.c_2(prefixView, 28), composer)
            composer.p(false)
            val suffixView = ak0.f_2.l("suffix", slots)
            composer.b0(1753106389)
            val suffix = if (suffixView == null) null else b2.j_2.e(1595635224, ca0.c_2(suffixView, 29), composer)
            composer.p(false)
            val supportingTextView = ak0.f_2.l("supportingText", slots)
            composer.b0(1753110581)
            val supportingText = if (supportingTextView == null) null else b2.j_2.e(1563284039, ka0.j_2(supportingTextView, 0), composer)
            composer.p(false)
            val singleLine = props.singleLine
            val maxLinesValue = props.maxLines
            // An explicit maxLines always wins, even when singleLine is set. Otherwise singleLine
            // gives 1 and multi-line gives Int.MAX_VALUE, and minLines defaults to 1.
            val maxLines = maxLinesValue ?: if (singleLine) 1 else Int.MAX_VALUE
            val minLinesValue = props.minLines
            val minLines = minLinesValue ?: 1
            val isOutlined = props.variant == TextFieldVariant.OUTLINED
            var shape = ab.a0_2.W(props.shape)
            composer.b0(1753119365)
            // A null ab.a0_2.W(props.shape) takes the variant default: l1.hd_2.c of q1.e1_2.b when
            // outlined, or of q1.k0_2.d otherwise.
            if (shape == null) {
                if (isOutlined) {
                    composer.b0(1753121909)
                    shape = l1.hd_2.c(q1.e1_2.b, composer)
                } else {
                    composer.b0(1753122837)
                    shape = l1.hd_2.c(q1.k0_2.d, composer)
                }
                composer.p(false)
            }
            composer.p(false)
            val colors = props.colors
            composer.b0(1753124100)
            var textFieldColors: l1.yf_2?
            if (colors == null) {
                textFieldColors = null
            } else {
                composer.b0(-631920161)
                val defaultColors: l1.yf_2
                if (isOutlined) {
                    composer.b0(-1684881305)
                    defaultColors = l1.ja_2.c(composer, 6)
                } else {
                    composer.b0(-1684880281)
                    defaultColors = l1.fg.c(composer)
                }
                composer.p(false)
                textFieldColors = l1.fg.d(
                        n.Q(colors.focusedTextColor)?.a ?: defaultColors.a,
                        n.Q(colors.unfocusedTextColor)?.a ?: defaultColors.b,
                        n.Q(colors.disabledTextColor)?.a ?: defaultColors.c,
                        n.Q(colors.errorTextColor)?.a ?: defaultColors.d,
                        n.Q(colors.focusedContainerColor)?.a ?: defaultColors.e,
                        n.Q(colors.unfocusedContainerColor)?.a ?: defaultColors.f,
                        n.Q(colors.disabledContainerColor)?.a ?: defaultColors.g,
                        n.Q(colors.errorContainerColor)?.a ?: defaultColors.h,
                        n.Q(colors.cursorColor)?.a ?: defaultColors.i,
                        n.Q(colors.errorCursorColor)?.a ?: defaultColors.j,
                        null,
                        n.Q(colors.focusedIndicatorColor)?.a ?: defaultColors.l,
                        n.Q(colors.unfocusedIndicatorColor)?.a ?: defaultColors.m,
                        n.Q(colors.disabledIndicatorColor)?.a ?: defaultColors.n,
                        n.Q(colors.errorIndicatorColor)?.a ?: defaultColors.o,
                        n.Q(colors.focusedLeadingIconColor)?.a ?: defaultColors.p,
                        n.Q(colors.unfocusedLeadingIconColor)?.a ?: defaultColors.q,
                        n.Q(colors.disabledLeadingIconColor)?.a ?: defaultColors.r,
                        n.Q(colors.errorLeadingIconColor)?.a ?: defaultColors.s,
                        n.Q(colors.focusedTrailingIconColor)?.a ?: defaultColors.t,
                        n.Q(colors.unfocusedTrailingIconColor)?.a ?: defaultColors.u,
                        n.Q(colors.disabledTrailingIconColor)?.a ?: defaultColors.v,
                        n.Q(colors.errorTrailingIconColor)?.a ?: defaultColors.w,
                        n.Q(colors.focusedLabelColor)?.a ?: defaultColors.x,
                        n.Q(colors.unfocusedLabelColor)?.a ?: defaultColors.y,
                        n.Q(colors.disabledLabelColor)?.a ?: defaultColors.z,
                        n.Q(colors.errorLabelColor)?.a ?: defaultColors.A,
                        n.Q(colors.focusedPlaceholderColor)?.a ?: defaultColors.B,
                        n.Q(colors.unfocusedPlaceholderColor)?.a ?: defaultColors.C,
                        n.Q(colors.disabledPlaceholderColor)?.a ?: defaultColors.D,
                        n.Q(colors.errorPlaceholderColor)?.a ?: defaultColors.E,
                        n.Q(colors.focusedSupportingTextColor)?.a ?: defaultColors.F,
                        n.Q(colors.unfocusedSupportingTextColor)?.a ?: defaultColors.G,
                        n.Q(colors.disabledSupportingTextColor)?.a ?: defaultColors.H,
                        n.Q(colors.errorSupportingTextColor)?.a ?: defaultColors.I,
                        n.Q(colors.focusedPrefixColor)?.a ?: defaultColors.J,
                        n.Q(colors.unfocusedPrefixColor)?.a ?: defaultColors.K,
                        n.Q(colors.disabledPrefixColor)?.a ?: defaultColors.L,
                        n.Q(colors.errorPrefixColor)?.a ?: defaultColors.M,
                        n.Q(colors.focusedSuffixColor)?.a ?: defaultColors.N,
                        n.Q(colors.unfocusedSuffixColor)?.a ?: defaultColors.O,
                        n.Q(colors.disabledSuffixColor)?.a ?: defaultColors.P,
                        n.Q(colors.errorSuffixColor)?.a ?: defaultColors.Q,
                        composer, 1024, 0)
                composer.p(false)
            }
            composer.p(false)
            composer.b0(1753123756)
            // When props.colors is null, no override set is built, and the variant default set is
            // used unchanged.
            if (textFieldColors == null) {
                if (isOutlined) {
                    composer.b0(1753126328)
                    textFieldColors = l1.ja_2.c(composer, 6)
                } else {
                    composer.b0(1753127352)
                    textFieldColors = l1.fg.c(composer)
                }
                composer.p(false)
            }
            // selectionColors is read after the fallback above, so the handle and background
            // fallbacks below come from whichever color set is in effect.
            val selectionColors = textFieldColors.k
            composer.p(false)
            val textSelectionColors = props.textSelectionColors
            if (textSelectionColors != null) {
                val handle = n.Q(textSelectionColors.handleColor)
                val background = n.Q(textSelectionColors.backgroundColor)
                // With only a handle color, the handle is used and the background is
                // o2.t_2.c(handle, 0.4f). With only a background, the existing handle is kept.
                // With neither, textFieldColors stays unchanged and no copy is made.
                if (handle != null || background != null) {
                    val handleColor: Long
                    if (handle != null) {
                        handleColor = handle.a
                    } else {
                        handleColor = selectionColors.a
                    }
                    val backgroundColor: Long
                    if (background != null) {
                        backgroundColor = background.a
                    } else {
                        // Without an explicit background, derive it from the handle color.
                        val derivedBackground: o2.t_2?
                        if (handle != null) {
                            val translucent = o2.t_2.c(handle.a, 0.4f)
                            derivedBackground = o2.t_2(translucent)
                        } else {
                            derivedBackground = null
                        }
                        backgroundColor = if (derivedBackground != null) derivedBackground.a else selectionColors.b
                    }
                    textFieldColors = l1.yf_2.c(textFieldColors, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                            j1.e1_2(handleColor, backgroundColor), 0L, 0L, 0L, -1025)
                }
            }
            val textStyle = xk0.i_2.U(props.textStyle, scope.c.b.f())
            val visualTransformation: y3.d0_2 =
                    if (props.visualTransformation == "password") y3.q_2() else y3.c0_2.d
            l1.x8_2.a(null, l1.p9.a,
                    b2.j_2.e(465425499,
                    ka0.i_2(isOutlined, fieldState, props, textStyle, label, placeholder, leadingIcon, trailingIcon,
                            prefix, suffix, supportingText, visualTransformation, singleLine, maxLines, minLines,
                            shape, textFieldColors),
                    composer), composer, 24576, 13)
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = ka0.a_2(scope, props, setText, setSelection, clear, focus, blur, onValueChanged,
                    onFocusChange, onKeyboardActionTriggered, onSelectionChanged, changed, 1)
        }
    }

    /**
     * Draws one field through l1.lg_2.a with a border, a focus requester and a focus handler,
     * filling omitted arguments from defaults. Bit i of defaults marks argument i as omitted: 8 is
     * borderColor, 0x20 maxLines, 0x40 singleLine, 0x80 onDone, 0x100 keyboardType, 0x800
     * trailingContent, 0x1000 enabled and 0x2000 maxHeight.
     */
    @JvmStatic
    fun ComposerTextField(text: String, hint: String, onTextChanged: (String) -> Unit, borderColor: o2.t_2?,
            cursorColor: Long, maxLines: Int, singleLine: Boolean, onDone: ((Any?) -> Unit)?, keyboardType: Int,
            imeAction: Int, showIndicator: Boolean, trailingContent: Function2<Any?, Any?, Unit>?, enabled: Boolean,
            maxHeight: Float, currentComposer: r1.m_2, changed: Int, changed1: Int, defaults: Int) {
        val composer = currentComposer as r1.h0_2
        composer.d0(701760197)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.f(text)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(hint)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.h(onTextChanged)) 256 else 128)
        }
        val borderColorDefault = defaults and 8
        var currentBorderColor: o2.t_2? = borderColor
        if (borderColorDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.f(borderColor)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.e(cursorColor)) 16384 else 8192)
        }
        val maxLinesDefault = defaults and 0x20
        if (maxLinesDefault != 0) {
            dirty = dirty or 0x30000
        } else if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composer.d(maxLines)) 131072 else 65536)
        }
        val singleLineDefault = defaults and 0x40
        if (singleLineDefault != 0) {
            dirty = dirty or 0x180000
        } else if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composer.g(singleLine)) 1048576 else 524288)
        }
        val onDoneDefault = defaults and 0x80
        if (onDoneDefault != 0) {
            dirty = dirty or 0xc00000
        } else if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (composer.h(onDone)) 8388608 else 4194304)
        }
        val keyboardTypeDefault = defaults and 0x100
        if (keyboardTypeDefault != 0) {
            dirty = dirty or 0x6000000
        } else if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (composer.d(keyboardType)) 67108864 else 33554432)
        }
        if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (composer.d(imeAction)) 536870912 else 268435456)
        }
        val dirty1Base: Int
        if ((changed1 and 6) == 0) {
            dirty1Base = changed1 or (if (composer.g(showIndicator)) 4 else 2)
        } else {
            dirty1Base = changed1
        }
        val trailingContentDefault = defaults and 0x800
        val dirty1WithTrailing: Int
        if (trailingContentDefault != 0) {
            dirty1WithTrailing = dirty1Base or 0x30
        } else {
            dirty1WithTrailing = dirty1Base or (if (composer.h(trailingContent)) 32 else 16)
        }
        val enabledDefault = defaults and 0x1000
        val dirty1WithEnabled: Int
        if (enabledDefault != 0) {
            dirty1WithEnabled = dirty1WithTrailing or 0x180
        } else {
            dirty1WithEnabled = dirty1WithTrailing or (if (composer.g(enabled)) 256 else 128)
        }
        val maxHeightDefault = defaults and 0x2000
        val dirty1: Int
        if (maxHeightDefault != 0) {
            dirty1 = dirty1WithEnabled or 0xc00
        } else {
            dirty1 = dirty1WithEnabled or (if (composer.c(maxHeight)) 2048 else 1024)
        }
        var currentMaxLines = maxLines
        var currentSingleLine = singleLine
        var currentKeyboardType = keyboardType
        var currentEnabled = enabled
        var currentMaxHeight = maxHeight
        val currentOnDone: ((Any?) -> Unit)?
        val currentTrailingContent: Function2<Any?, Any?, Unit>?
        if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x493) == 1170 && composer.E()) {
            composer.V()
            currentOnDone = onDone
            currentTrailingContent = trailingContent
        } else {
            // Omitted arguments become: no border color, which later uses the theme h.a color at
            // 0.1f; maxLines Int.MAX_VALUE; singleLine false; a remembered nd0.y_2(7) for onDone;
            // keyboardType 1; no trailing content; enabled true; and maxHeight Float.NaN.
            if (borderColorDefault != 0) {
                currentBorderColor = null
            }
            currentMaxLines = if (maxLinesDefault != 0) Int.MAX_VALUE else maxLines
            if (singleLineDefault != 0) {
                currentSingleLine = false
            }
            val empty = r1.l_2.a
            if (onDoneDefault != 0) {
                composer.b0(-652118101)
                var remembered = composer.P()
                if (remembered === empty) {
                    remembered = nd0.y_2(7)
                    composer.m0(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                currentOnDone = remembered as (Any?) -> Unit
                composer.p(false)
            } else {
                currentOnDone = onDone
            }
            val resolvedKeyboardType = if (keyboardTypeDefault != 0) 1 else keyboardType
            currentTrailingContent = if (trailingContentDefault != 0) null else trailingContent
            currentEnabled = if (enabledDefault != 0) true else enabled
            currentMaxHeight = if (maxHeightDefault != 0) Float.NaN else maxHeight
            composer.b0(-652108692)
            val outlineColor: Long
            if (currentBorderColor == null) {
                composer.b0(159743073)
                val themeColors = composer.j(yf0.g_2.a) as yf0.f_2
                composer.p(false)
                outlineColor = o2.t_2.c(themeColors.h.a, 0.1f)
            } else {
                outlineColor = currentBorderColor.a
            }
            // The focus requester and the coroutine scope are each created once and then reused
            // from the composer. The nf0.d_2 focus handler is rebuilt whenever either of them
            // compares as changed.
            var rememberedRequester = a3.a_2.g(-652103026, composer, false)
            if (rememberedRequester === empty) {
                rememberedRequester = r0.c_2()
                composer.m0(rememberedRequester)
            }
            val requester = rememberedRequester as r0.c_2
            composer.p(false)
            var rememberedScope = composer.P()
            if (rememberedScope === empty) {
                rememberedScope = r1.g_2.o(EmptyCoroutineContext, composer)
                composer.m0(rememberedScope)
            }
            val coroutineScope = rememberedScope as ek0.b0_2
            val fieldModifier = r0.d_2.a(l2.i_2.c(b0.p_2.g(k0.j2_2.b(k0.j2_2.e(h2.p_2.d, 1.0f), 0.0f,
                    currentMaxHeight, 1), 1, outlineColor, wd0.k_2.d(composer).b), wd0.k_2.d(composer).b), requester)
            composer.b0(-652085201)
            val invalid = composer.h(coroutineScope) or composer.h(requester)
            var rememberedFocusHandler = composer.P()
            if (invalid || rememberedFocusHandler === empty) {
                rememberedFocusHandler = nf0.d_2(coroutineScope, requester, 1)
                composer.m0(rememberedFocusHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val onFocusChanged = rememberedFocusHandler as (Any?) -> Unit
            composer.p(false)
            val focusModifier = m2.d_2.u(fieldModifier, onFocusChanged)
            val defaultColors = l1.fg.c(composer)
            val transparent = o2.t_2.i
            val secondaryColor = wd0.k_2.c(composer).r
            val accentColor = wd0.k_2.c(composer).n
            val secondaryColor2 = wd0.k_2.c(composer).r
            val secondaryColor3 = wd0.k_2.c(composer).r
            val fieldColors = l1.yf_2.c(defaultColors, 0L, 0L, wd0.k_2.c(composer).h.b, secondaryColor,
                    secondaryColor2, accentColor, secondaryColor3, cursorColor, null, transparent, transparent,
                    transparent, -14837)
            // keyboardActions receives the onDone actually in use, so an omitted onDone still
            // passes the remembered nd0.y_2 instance.
            val keyboardOptions = v0.w0_2(resolvedKeyboardType, imeAction, 115)
            val keyboardActions = v0.v0_2(currentOnDone, null, 59)
            val shape = wd0.k_2.d(composer).b
            l1.lg_2.a(text, onTextChanged, focusModifier, currentEnabled, wd0.k_2.e(composer).d,
                    b2.j_2.e(-712506390, hg0.n(hint, 4), composer), currentTrailingContent,
                    b2.j_2.e(583948524, nf0.k_2(showIndicator), composer), null, keyboardOptions, keyboardActions,
                    currentSingleLine, currentMaxLines, 0, shape, fieldColors, composer,
                    ((dirty1 shl 3) and 0x1c00) or ((dirty and 0xe) or 0x30c00000 or ((dirty shr 3) and 0x70))
                            or ((dirty1 shl 21) and 0xe000000),
                    (0x1c00000 and (dirty shl 3)) or ((dirty shl 9) and 0xe000000), 1604688)
            currentKeyboardType = resolvedKeyboardType
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            // The restart object receives the substituted values rather than the raw arguments,
            // along with the original changed, changed1 and defaults words.
            restartScope.d = nf0.j_2(text, hint, onTextChanged, currentBorderColor, cursorColor, currentMaxLines,
                    currentSingleLine, currentOnDone, currentKeyboardType, imeAction, showIndicator,
                    currentTrailingContent, currentEnabled, currentMaxHeight, changed, changed1, defaults)
        }
    }

    @JvmStatic
    fun AnimatedNameButton(changed: Int, modifier: h2.s_2?, name: String, onClick: () -> Unit,
            currentComposer: r1.m_2) {
        val composer = currentComposer as r1.h0_2
        composer.d0(-108721483)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.f(name)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(onClick)) 32 else 16)
        }
        // The third group comes from composer.g(true), a constant, and the fourth is forced to
        // 0xc00. The skip test then compares four groups using 0x493 against 1170.
        val dirtyAll = (if ((changed and 0x180) == 0) dirty or (if (composer.g(true)) 256 else 128) else dirty) or 0xc00
        var currentModifier = modifier
        if ((dirtyAll and 0x493) == 1170 && composer.E()) {
            composer.V()
        } else {
            // Both transitions are built from fixed timing arguments passed to z.c_2.z, so they
            // never vary with name or onClick.
            val enterTransition = y.i0_2.e(z.c_2.z(1000, 1000, null, 4), 0.0f, 2)
            val exitTransition = y.i0_2.f(z.c_2.z(1000, 0, null, 6), 0.0f, 2)
            val content = b2.j_2.e(417589981, be0.l_2(onClick, name, 12), composer)
            val shifted = dirtyAll shr 6
            val emptyModifier = h2.p_2.d
            y.w_2.c(true, emptyModifier, enterTransition, exitTransition, null, content, composer,
                    (shifted and 0xe) or 0x30d80 or (shifted and 0x70), 16)
            currentModifier = emptyModifier
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = ja0.b_2(name, onClick, currentModifier, changed)
        }
    }

    /**
     * Lays out a row containing an l1.tf_2.a item tinted from data.d.d at 0.1f and a weighted
     * column with title data.b and subtitle data.c, followed by either dd0.m_2.b or ln.a_2.i.
     * data.e decides the title style and, when showIndicator is omitted, which of those two is
     * shown.
     */
    @JvmStatic
    fun HeaderRow(modifier: h2.s_2, data: tf0.c_2, padding: k0.u1_2?, showIndicator: Boolean,
            currentComposer: r1.m_2, changed: Int, defaults: Int) {
        val dismissed = data.e
        val composer = currentComposer as r1.h0_2
        composer.d0(-1789130333)
        var dirty = (if (composer.f(modifier)) 4 else 2) or changed or (if (composer.f(data)) 32 else 16)
        var currentPadding = padding
        if ((changed and 0x180) == 0) {
            val paddingBits: Int
            // Bit 2 of defaults marks padding as omitted. Its group then gets 128 without a
            // comparison, and the body substitutes 20 horizontally and 16 vertically.
            if ((defaults and 4) == 0) {
                if (composer.f(padding)) {
                    paddingBits = 256
                } else {
                    paddingBits = 128
                }
            } else {
                paddingBits = 128
            }
            dirty = dirty or paddingBits
        }
        val indicatorBits: Int
        // Bit 3 of defaults marks showIndicator as omitted and gives 1024. When the flag is given,
        // composer.g chooses between 2048 and 1024.
        if ((defaults and 8) == 0 && composer.g(showIndicator)) {
            indicatorBits = 2048
        } else {
            indicatorBits = 1024
        }
        var currentShowIndicator = showIndicator
        if (((dirty or indicatorBits) and 0x493) == 1170 && composer.E()) {
            composer.V()
        } else {
            composer.X()
            if ((changed and 1) != 0 && !composer.B()) {
                composer.V()
            } else {
                if ((defaults and 4) != 0) {
                    val vertical = 16f
                    val horizontal = 20f
                    currentPadding = k0.y1_2(horizontal, vertical, horizontal, vertical)
                }
                if ((defaults and 8) != 0) {
                    // An omitted showIndicator becomes !data.e: a header whose data.e is true gets
                    // the ln.a_2.i branch, and any other gets dd0.m_2.b.
                    currentShowIndicator = !dismissed
                }
            }
            composer.q()
            val paddedModifier = k0.c_2.z(modifier, currentPadding!!)
            val verticalAlignment = h2.b_2.V
            val rowPolicy = k0.d2_2.a(k0.m_2.a, verticalAlignment, composer, 48)
            val compositeKeyHash = composer.T.hashCode()
            val localMap = composer.l()
            val materialized = h2.a_2.c(paddedModifier, composer)
            val constructor = i3.g_2.b
            composer.f0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.p0()
            }
            val setMeasurePolicy = i3.g_2.f
            r1.g_2.F(rowPolicy, setMeasurePolicy, composer)
            val setLocalMap = i3.g_2.e
            r1.g_2.F(localMap, setLocalMap, composer)
            val setCompositeKeyHash = i3.g_2.g
            r1.g_2.F(compositeKeyHash, setCompositeKeyHash, composer)
            val applyCompositeKeyHash = i3.g_2.h
            r1.g_2.B(composer, applyCompositeKeyHash)
            val setModifier = i3.g_2.d
            r1.g_2.F(materialized, setModifier, composer)
            val emptyModifier = h2.p_2.d
            l1.tf_2.a(k0.j2_2.p(emptyModifier, 32), t0.i_2.a, o2.t_2.c(data.d.d, 0.1f), 0L, 0.0f, 0.0f, null,
                    b2.j_2.e(1329606754, aa0.a_2(16, data), composer), composer, 12582918, 120)
            k0.c_2.i(k0.j2_2.t(emptyModifier, 10), composer)
            if (!(1.0f > 0.0)) {
                l0.a_2.a("invalid weight; must be greater than zero")
            }
            val weightedModifier = k0.l1_2(true, 1.0f)
            val columnPolicy = k0.z_2.a(k0.m_2.c, h2.b_2.X, composer, 0)
            val columnKeyHash = composer.T.hashCode()
            val columnLocalMap = composer.l()
            val columnMaterialized = h2.a_2.c(weightedModifier, composer)
            composer.f0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.p0()
            }
            r1.g_2.F(columnPolicy, setMeasurePolicy, composer)
            r1.g_2.F(columnLocalMap, setLocalMap, composer)
            f2_2.t(columnKeyHash, composer, setCompositeKeyHash, composer, applyCompositeKeyHash)
            r1.g_2.F(columnMaterialized, setModifier, composer)
            val title = data.b
            val titleStyle = t3.r0_2.a(wd0.k_2.e(composer).d, wd0.k_2.c(composer).h.a, 0L, null, null, 0L, 0L, null,
                    16777214)
            // The title style uses x3.k_2.W when data.e is true and x3.k_2.Y otherwise.
            l1.rg_2.b(title, null, 0L, 0L, if (dismissed) x3.k_2.W else x3.k_2.Y, 0L, null, 0L, 2, false, 1, 0, null,
                    titleStyle, composer, 0, 24960, 110526)
            k0.c_2.i(k0.j2_2.g(emptyModifier, 4), composer)
            l1.rg_2.b(data.c, null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, null,
                    t3.r0_2.a(wd0.k_2.e(composer).d, wd0.k_2.c(composer).h.b, 0L, null, null, 0L, 0L, null, 16777214),
                    composer, 0, 24960, 110590)
            // This composer.p(true) closes the column opened by the second composer.f0(). The
            // final p(true) closes the row, so the indicator branch sits inside the row, after the
            // column.
            composer.p(true)
            if (currentShowIndicator) {
                composer.b0(-318871183)
                dd0.m_2.b(0, 1, null, composer)
                composer.p(false)
            } else {
                composer.b0(-318823288)
                ln.a_2.i(k0.c_2.E(emptyModifier, 6, 0.0f, 0.0f, 0.0f, 14), composer, 6)
                composer.p(false)
            }
            composer.p(true)
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = dd0.w_2(modifier, data, currentPadding, currentShowIndicator, changed, defaults)
        }
    }

    @JvmStatic
    fun ImageAttachment(modifier: h2.s_2, blockAttachment: BlockAttachment, currentComposer: r1.m_2, changed: Int) {
        val composer = currentComposer as r1.h0_2
        composer.d0(-745319067)
        val dirty = (if (composer.f(modifier)) 4 else 2) or changed or (if (composer.f(blockAttachment)) 32 else 16)
        if ((dirty and 0x13) == 18 && composer.E()) {
            composer.V()
        } else {
            // Passes blockAttachment.url with the given modifier to a.a_2.i. (dirty and 0xe)
            // forwards the modifier's group, and 0x180 fills the third group for the null
            // argument.
            a.a_2.i(modifier, blockAttachment.url, null, composer, (dirty and 0xe) or 0x180)
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = a1.t_2(modifier, blockAttachment, changed, 9)
        }
    }
}
