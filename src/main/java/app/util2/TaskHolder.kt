/*
 * Holds up to three values whose meaning depends on an integer kind, and each constructor sets
 * that kind and fills the slots for one job. Every method casts the slots to the types its
 * matching constructor stored, so calling a method on a holder built for another kind fails with a
 * cast error. Kind 7 reads zip archive headers: it keeps a kind-14 holder of reusable 2-, 4- and
 * 8-byte little-endian buffers, and it builds the archive model in its own first slot while
 * readAllHeaders runs. Other kinds wrap work-constraint controllers, a network callback, an HTTP
 * GET request, an object pool, a filtered key iterator, carrier lookups, a messenger loader and
 * haptic throttling.
 */
package app.util2

import am0.f0_2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import androidx.work.impl.WorkDatabase_Impl
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMapKeySetIterator
import com.google.android.gms.internal.measurement.f2_2
import ct.g4_2
import ct.r4_2
import ct.t0_2
import kotlinx.coroutines.CoroutineScope
import app.coroutines.e0_2
import app.coroutines.i0_2
import expo.modules.kotlin.exception.CodedException
import http.exchange.y_2
import hk0.p1_2
import hk0.x0_2
import hk0.z0_2
import io.intercom.android.sdk.activities.IntercomCarouselActivity
import io.intercom.android.sdk.models.OpenMessengerResponse
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.RandomAccessFile
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Provider
import javax.net.ssl.HttpsURLConnection
import app.util2.b_2
import app.util2.h_2
import app.util2.i_2
import app.util2.r_2
import conversation.state.q0_2
import kotlin.collections.n0_2
import kz.g0_2
import app.ui2.hi_2
import app.bridge3.p0_2
import w.k0_2
import w.s0_2
import zy.d2_2
import zy.g3_2

/**
 * Multi-purpose holder: [kind] selects the behaviour, while [first], [second] and [third]
 * carry the state that behaviour needs.
 */
class TaskHolder : cc.e_2, t0_2, Provider<Any?>, mc.f_2, id.b_2, ReadableMapKeySetIterator, gg.a_2, i5.b_2,
    o00.b_2 {
    /**
     * Set once by a constructor. Only clone and toString branch on it, and every other method
     * relies on the slots holding what the constructor for that kind stored.
     */
    @JvmField
    val kind: Int
    /**
     * Its type depends on kind. For kind 7, readAllHeaders replaces it with the archive model it
     * is building, and readEndOfCentralDirectoryRecord writes into that model.
     */
    @JvmField
    var first: Any? = null
    /**
     * For kind 7 it holds the kind-14 buffer holder, for kind 9 the controller array, for kind 11
     * the query map, and for kind 16 the key filter.
     */
    @JvmField
    var second: Any? = null
    /**
     * Often a lock, callback or scratch buffer. For kind 14 it is the 8-byte buffer, for kind 16
     * the next accepted key or null, and for kind 9 the lock object.
     */
    @JvmField
    var third: Any? = null

    /**
     * Stores the values in slot order under the given kind.
     */
    constructor(kind: Int, first: Any?, second: Any?, third: Any?, markerFirst: Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Rotates the arguments: second goes to first, third goes to second, and first goes to third.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = second
        this.second = third
        this.third = first
    }

    /**
     * Builds holders whose slots need only fresh state for the given kind.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 7 reads zip headers. Its second slot is a kind-14 holder, and its third slot is
            // a separate 4-byte buffer that readEndOfCentralDirectoryRecord uses for the central
            // directory offset.
            7 -> {
                second = TaskHolder(14)
                third = ByteArray(4)
            }

            // Kind 14 holds buffers sized for one short, one int and one long. readInt,
            // readLongLittleEndian, writeInt, writeLong and writeShort reuse them on every call,
            // so two calls running at once on the same holder would overwrite each other's bytes.
            14 -> {
                first = ByteArray(2)
                second = ByteArray(4)
                third = ByteArray(8)
            }

            // The second slot wraps the same object as the first slot, so both refer to one
            // underlying state.
            15 -> {
                val initialState = ld0.a_2.a
                first = hk0.s_2.c(initialState)
                second = z0_2(first as p1_2)
                third = n0_2.d
            }

            17 -> {
                val emptyLongs = s0_2.a
                first = k0_2()
            }

            else -> {
                first = com.google.android.gms.internal.measurement.b_2("", 0L, null)
                second = com.google.android.gms.internal.measurement.b_2("", 0L, null)
                third = ArrayList<Any>()
            }
        }
    }

    /**
     * Kind 4 is used by toString. The second and third slots start out as the same k_2 instance,
     * and toString walks the chain that starts at that instance's b.
     */
    constructor(name: String) {
        kind = 4
        first = name
        second = com.google.android.gms.internal.play_billing.k_2()
        third = second
    }

    /**
     * Kind 3 keeps the source, a clone of it and an empty list. clone copies the list items one by
     * one.
     */
    constructor(source: com.google.android.gms.internal.measurement.b_2) {
        kind = 3
        first = source
        second = source.clone()
        third = ArrayList<Any>()
    }

    /**
     * Kind 16 filters the keys of another iterator. advance runs here so that the third slot
     * already holds the first accepted key before hasNextKey is called.
     */
    constructor(iterator: ReadableMapKeySetIterator, filter: n80.p_2) {
        kind = 16
        first = iterator
        second = filter
        advance()
    }

    /**
     * Kind 22 serves getCarrierId and getCarrierName. The third slot selects which telephony
     * source they read, and the second slot receives their errors.
     */
    constructor(telephonyManager: TelephonyManager, internalLogger: be.d_2, sdkVersionProvider: kg.c_2) {
        kind = 22
        first = telephonyManager
        second = internalLogger
        third = sdkVersionProvider
    }

    /**
     * Kind 19 builds its repository from w_2.a() once, at construction time, so loadMessenger
     * keeps using that same repository for the life of this holder.
     */
    constructor(refreshConversationUseCase: qd0.k_2, refreshUnreadConversationsCountUseCase: m7.d_2) {
        kind = 19
        val messengerApi = w_2.a().j.e()
        val dataLayer = w_2.a().b()
        val commonRepository = td0.c_2(messengerApi, dataLayer)
        first = refreshConversationUseCase
        second = refreshUnreadConversationsCountUseCase
        third = commonRepository
    }

    /**
     * Kind 18 keeps the context only through a weak reference. h and q return without doing
     * anything once the context has been collected.
     */
    constructor(appContext: Context, instanceName: String, internalLogger: be.d_2) {
        kind = 18
        first = instanceName
        second = internalLogger
        third = WeakReference(appContext)
    }

    /**
     * Kind 6 never sets the second slot in this constructor, so currentHandler returns the
     * fallback in the third slot until something else assigns the second slot.
     */
    constructor(host: cc0.g_2) {
        kind = 6
        third = ii.a_2(17)
        first = host
    }

    /**
     * Kind 24 serves readBody, which sends its error logs to the logger in the second slot.
     */
    constructor(callFactory: ll0.i_2, internalLogger: be.d_2, requestFactory: lm.c_2) {
        kind = 24
        first = callFactory
        second = internalLogger
        third = requestFactory
    }

    /**
     * Kind 0 serves insertTags, which writes through the b_2 in the second slot, and
     * getTagsForWorkSpecId, which queries the database in the first slot.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        first = database
        second = b_2(database, false, 6)
        third = h_2(database, 15)
    }

    /**
     * The throttle is configured with a fixed interval, the current uptime, its own lock object
     * and an empty map. performHaptic consults it before playing each event.
     */
    constructor(player: km.h_2, enabledActions: () -> Any?) {
        kind = 23
        val uptimeMillis = u30.a_2.d
        val throttle = r4_2()
        throttle.apply {
            a = 50L
            b = uptimeMillis
            c = Any()
            d = HashMap()
        }
        first = player
        second = enabledActions
        third = throttle
    }

    /**
     * Kind 11 is a GET request. addHeader fills the header map in the third slot, and execute
     * reads all three slots.
     */
    constructor(url: String, queryParams: HashMap<*, *>) {
        kind = 11
        first = url
        second = queryParams
        third = HashMap<String, String>()
    }

    /**
     * The job in the third slot is started here, in the given scope, and it receives this holder.
     * awaitBitmap later reads the job's result.
     */
    constructor(coroutineScope: CoroutineScope, loader: Function1<*, *>) {
        kind = 26
        first = coroutineScope
        second = loader as vg0.j_2
        third = e0_2.f(coroutineScope, null, hi_2(this, null, 21), 3)
    }

    /**
     * The callback starts listening as soon as the holder is built. shutdown must unregister this
     * same third-slot instance to stop the updates.
     */
    constructor(connectivityManager: ConnectivityManager, listener: ic.m_2) {
        kind = 2
        first = connectivityManager
        second = listener
        third = cc.f_2(0, this)
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(), third as cc.f_2
        )
    }

    /**
     * Four of the seven controllers share the tracker trackers.v. The third slot is a plain lock
     * object that areAllConstraintsMet, replace and reset all synchronize on.
     */
    constructor(trackers: i_2, listener: fb.b_2) {
        kind = 9
        val batteryChargingTracker = gb.a_2(trackers.e as hb.a_2, 0)
        val batteryNotLowTracker = gb.a_2(trackers.i as hb.a_2, 1)
        val storageNotLowTracker = gb.a_2(trackers.w as hb.a_2, 4)
        val networkConnectedTracker = gb.a_2(trackers.v as hb.g_2, 2)
        val networkUnmeteredTracker = gb.a_2(trackers.v as hb.g_2, 3)
        val networkNotRoamingTracker = gb.d_2(trackers.v as hb.g_2)
        val networkMeteredTracker = gb.c_2(trackers.v as hb.g_2)
        first = listener
        second =
            arrayOf<gb.b_2>(
                batteryChargingTracker,
                batteryNotLowTracker,
                storageNotLowTracker,
                networkConnectedTracker,
                networkUnmeteredTracker,
                networkNotRoamingTracker,
                networkMeteredTracker
            )
        third = Any()
    }

    /**
     * The third slot wraps an a1.d_2 built with this holder, and the second slot starts as a zero
     * counter.
     */
    constructor(file: File) {
        kind = 1
        first = file
        second = AtomicInteger()
        third = pg0.m_2.b(a1.d_2(3, this))
    }

    /**
     * Kind 8: each call to get asks the factory again, and nothing is cached in this holder.
     */
    constructor(factory: BaseReactPackage, name: String, reactContext: ReactApplicationContext) {
        kind = 8
        third = factory
        first = name
        second = reactContext
    }

    constructor(context: Context) {
        kind = 21
        first = pg0.m_2.b(df.i_2(context, 5))
        second = kz.o()
        third = la.c_2(context)
    }

    /**
     * The chain keeps the caller's processors in order, then extraProcessor, then lastProcessor.
     * For example, three processors give a five-element array with extraProcessor at index 3 and
     * lastProcessor at index 4. The fields of lastProcessor are set before it joins the chain.
     */
    constructor(processors: Array<w6.j_2>) {
        kind = 12
        val extraProcessor = h7.k0_2()
        val lastProcessor = w6.o()
        lastProcessor.c = 1.0f
        lastProcessor.d = 1.0f
        lastProcessor.e = w6.g_2.e
        lastProcessor.f = w6.g_2.e
        lastProcessor.g = w6.g_2.e
        lastProcessor.h = w6.g_2.e
        lastProcessor.k = w6.j_2.a
        lastProcessor.l = w6.j_2.a
        lastProcessor.b = -1
        val chain = arrayOfNulls<w6.j_2>(processors.size + 2)
        first = chain
        System.arraycopy(processors, 0, chain, 0, processors.size)
        second = extraProcessor
        third = lastProcessor
        chain[processors.size] = extraProcessor
        chain[processors.size + 1] = lastProcessor
    }

    /**
     * Kind 25 serves m: the first slot is the bitmap pool, the second the bitmap transcoder, and
     * the third the fallback for the hd.d_2 drawable type.
     */
    constructor(fallbackTranscoder: wc.k_2, bitmapTranscoder: md.i_2, bitmapPool: wc.o) {
        kind = 25
        third = fallbackTranscoder
        second = bitmapTranscoder
        first = bitmapPool
    }

    /**
     * Passes the start date held in the second slot and the current time to g0_2.b, reports that
     * result through V (which must not be null), and then forwards the error to the callback in
     * the third slot.
     */
    override fun a(error: d2_2) {
        val purchaseHandler = first as g3_2

        purchaseHandler.V!!.j(
            error.d.a(),
            error.d.b(),
            g0_2.b(
                ck0.b_2.e,
                second as Date,
                Date()
            )
        )
        (third as zr.m_2).a(error)
    }

    /**
     * The AtomicBoolean makes only the first call do any work, so the continuation in the third
     * slot is resumed at most once. Any later call returns at once.
     */
    override fun b(billingResult: mc.j_2, billingConfig: mc.e_2?) {
        if (!(first as AtomicBoolean).compareAndSet(false, true)) {
            return
        }

        // A value is taken only when the result code is 0 and the config is present. Any other
        // combination resumes the continuation with null.
        val queryDetailsResult = if (billingResult.a == 0 && billingConfig != null)
            billingConfig.a
        else
            null

        if (queryDetailsResult != null) {
            (second as g40.k_2).e = queryDetailsResult
        } else {
            // A failure while logging is swallowed, so the resume below still runs.
            try {
                g40.k_2.d().i("Failed to get billing config: ${billingResult.c}")
            } catch (e: Throwable) {
            }
        }
        (third as ek0.l_2).resumeWith(queryDetailsResult)
    }

    /**
     * Returns true as soon as any known network reports the internet capability. It returns false
     * when there are no networks or none of them has the capability.
     */
    override fun c(): Boolean {
        val cm = first as ConnectivityManager
        for (network in cm.allNetworks) {
            val capabilities = cm.getNetworkCapabilities(network)
            if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                return true
            }
        }
        return false
    }

    /**
     * Only kind 3 supports cloning. The copy starts from a clone of the first slot, and its list
     * gets a clone of each item, so the copy shares no list items with the original. Every other
     * kind throws CloneNotSupportedException.
     */
    @Throws(CloneNotSupportedException::class)
    fun clone(): Any {
        when (kind) {
            3 -> {
                val copy = TaskHolder((first as com.google.android.gms.internal.measurement.b_2).clone())
                for (item in third as ArrayList<com.google.android.gms.internal.measurement.b_2>) {
                    (copy.third as ArrayList<Any?>).add(item.clone())
                }
                return copy
            }

            else -> throw CloneNotSupportedException()
        }
    }

    /**
     * Releases an instance into the pool. For an rd.b_2 it sets the flag a on b() to true before
     * handing the instance to the second and third slots. g sets the same flag back to false, so
     * the two calls are meant to alternate for each instance.
     */
    override fun e(instance: Any?): Boolean {
        val data = instance
        if (data is rd.b_2) {
            data.b().a = true
        }
        (second as rd.c_2).f(data)
        return (third as i5.c_2).e(data)
    }

    override fun f() {}

    /**
     * Takes an instance from the pool in the third slot. Only when the pool returns null does it
     * create one through the factory in the first slot, logging at verbose level if that level is
     * enabled.
     */
    override fun g(): Any? {
        var instance: Any? = (third as i5.c_2).g()
        if (instance == null) {
            instance = (first as rd.a_2).create()
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + instance!!.javaClass)
            }
        }
        if (instance is rd.b_2) {
            instance.b().a = false
        }
        return instance
    }

    /**
     * Builds the module from the name and context stored by the kind-8 constructor.
     */
    override fun get(): Any? {
        return (third as BaseReactPackage).getModule(first as String, second as ReactApplicationContext)
    }

    /**
     * Does nothing if the context has been collected or if no core instance is registered under
     * bb.r_2.m. Otherwise it builds an executor named by a fixed prefix plus the instance name and
     * passes it to core.d.q. An IllegalStateException is logged to the second slot instead of
     * being thrown.
     */
    override fun h() {
        val context = (third as WeakReference<Context>).get() ?: return
        val sdkCore: bb.r_2? =
            synchronized(bb.r_2.m) {
                bb.r_2.k ?: bb.r_2.l
            }
        if (sdkCore == null) return
        try {
            val core = bb.r_2.k0(context)
            val updateExecutor =
                kb.b_2(
                    core,
                    "DatadogBackgroundUpload/" + (first as String),
                    1
                )
            core.d.q(updateExecutor)
        } catch (e: IllegalStateException) {
            vm0.d_2.M(
                second as be.d_2,
                be.b_2.ERROR,
                kotlin.collections.b0_2.k(arrayOf(be.c_2.MAINTAINER, be.c_2.TELEMETRY)),
                hf.a_2.x,
                e,
                null,
                48
            )
        }
    }

    /**
     * True while advance has left an accepted key in the third slot.
     */
    override fun hasNextKey(): Boolean {
        return third as String? != null
    }

    /**
     * Under the controller lock, finds the first controller whose state d is non-null, passes its
     * b check, and lists the work spec id. If one is found, it is logged by class name and the
     * method returns false. If none is found, the method returns true.
     */
    fun areAllConstraintsMet(workSpecId: String): Boolean {
        return synchronized(third!!) {
            var mostRecentTrackerNotConstrainingWork: gb.b_2? = null
            for (controller in second as Array<gb.b_2>) {
                val state = controller.d
                if (state != null && controller.b(state) && controller.c.contains(workSpecId)) {
                    mostRecentTrackerNotConstrainingWork = controller
                    break
                }
            }
            if (mostRecentTrackerNotConstrainingWork != null) {
                val tag = fb.c_2.a
                ab.o.d().a(tag, "Work $workSpecId constrained by ${mostRecentTrackerNotConstrainingWork.javaClass.simpleName}")
            }
            mostRecentTrackerNotConstrainingWork == null
        }
    }

    /**
     * Forwards to the g4_2 in the third slot, together with a fixed true, the name in the first
     * slot and the list in the second slot.
     */
    override fun k(
        message: String?,
        sequenceId: Int,
        throwable: Throwable?,
        extraDataMap: ByteArray?,
        includeExtraMeta: Map<*, *>?,
    ) {
        (third as g4_2).u(
            true,
            sequenceId,
            throwable,
            extraDataMap,
            first as String,
            second as ArrayList<*>,
            includeExtraMeta
        )
    }

    /**
     * Sends a GET request with 10-second read and connect timeouts, reads the whole body as UTF-8
     * in 8192-character chunks, and returns the status code together with the body. The finally
     * block closes the stream and disconnects even when reading fails. Because getInputStream
     * throws for HTTP error statuses, those statuses reach the caller as an IOException rather
     * than as a returned code.
     */
    @Throws(IOException::class)
    fun execute(): com.facebook.react.devsupport.b_2 {
        cw.d_2.b()
        var responseBody: String? = null
        var inputStream: InputStream? = null
        var connection: HttpsURLConnection? = null

        try {
            // Query values are URL-encoded. The map comes from the kind-11 constructor.
            val url = appendQueryParams(first as String, second as HashMap<*, *>)
            val message = "GET Request URL: $url"
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
            connection = URL(url).openConnection() as HttpsURLConnection
            connection.readTimeout = 10000
            connection.connectTimeout = 10000
            connection.requestMethod = "GET"
            // The headers are the ones collected by addHeader, and both keys and values must be
            // strings.
            for ((key, value) in third as HashMap<*, *>) {
                connection.addRequestProperty(key as String, value as String)
            }
            connection.connect()

            val responseCode = connection.responseCode
            inputStream = connection.inputStream
            if (inputStream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                val chars = CharArray(8192)
                val builder = StringBuilder()
                while (true) {
                    val read = reader.read(chars)
                    if (read == -1) {
                        break
                    }
                    builder.append(chars, 0, read)
                }
                responseBody = builder.toString()
            }

            // A null body is kept when the connection returned no stream.
            return com.facebook.react.devsupport.b_2(0).apply {
                b = responseCode
                a = responseBody
            }
        } finally {
            inputStream?.close()
            connection?.disconnect()
        }
    }

    /**
     * A BitmapDrawable has its bitmap wrapped with the pool in the first slot and is then
     * transcoded by the second slot. An hd.d_2 is passed unchanged to the fallback in the third
     * slot. Any other drawable gives null.
     */
    override fun m(resource: wc.y_2, options: uc.i_2): wc.y_2? {
        val data = resource.get() as Drawable
        return when (data) {
            is BitmapDrawable -> {
                val b = dd.d_2.b(data.bitmap, first as xc.a_2)
                (second as f0_2).m(b, options)
            }
            is hd.d_2 -> {
                (third as id.e_2).m(resource, options)
            }
            else -> null
        }
    }

    override fun n() {}

    /**
     * Returns the key that is already buffered and then moves ahead to the next one. Calling this
     * when hasNextKey is false throws from the !! check.
     */
    override fun nextKey(): String {
        val key = (third as String?)!!
        advance()
        return key
    }

    /** Moves [third] to the next key accepted by the filter, or to null when none is left. */
    fun advance() {
        // Rejected keys are skipped. For example, with keys a, b and c and a filter that accepts
        // only c, the loop ends with c in the third slot after two skips.
        while ((first as ReadableMapKeySetIterator).hasNextKey()) {
            third = (first as ReadableMapKeySetIterator).nextKey()
            if ((second as n80.p_2).a(third as String?)) {
                return
            }
        }
        // Reached only when the wrapped iterator is exhausted, so hasNextKey turns false.
        third = null
    }

    /**
     * Same reporting as a(error), but with null in place of the error fields, and then the
     * customer info is forwarded to the third slot.
     */
    override fun onReceived(customerInfo: zy.r_2) {
        val purchaseHandler = first as g3_2
        purchaseHandler.V!!.j(
            null,
            null,
            g0_2.b(
                ck0.b_2.e,
                second as Date,
                Date()
            )
        )
        (third as zr.m_2).onReceived(customerInfo)
    }

    /**
     * When the flag e of the third slot is set, the SIM carrier id is used, and -1 maps to null.
     * Otherwise the network operator code is parsed as a number, so "310260" gives 310260, while
     * an empty or non-numeric code gives null. A RuntimeException thrown by the telephony calls is
     * logged and turned into null.
     */
    fun getCarrierId(): Long? {
        val telephonyManager = first as TelephonyManager
        return try {
            if ((third as kg.a_2).e) {
                val carrierId = telephonyManager.simCarrierId.takeIf { it != -1 }
                carrierId?.toLong()
            } else {
                val operatorCode = telephonyManager.networkOperator?.takeIf { it.isNotEmpty() }
                operatorCode?.toLongOrNull()
            }
        } catch (e: RuntimeException) {
            vm0.d_2.M(
                second as be.d_2,
                be.b_2.ERROR,
                kotlin.collections.b0_2.k(arrayOf(be.c_2.MAINTAINER, be.c_2.TELEMETRY)),
                te.a_2.U,
                e,
                null,
                48
            )
            null
        }
    }

    /**
     * Has the same early returns as h. When a core instance is registered, it passes the context,
     * instance name and logger to e0.
     */
    override fun q() {
        val context = (third as WeakReference<Context>).get() ?: return
        val sdkCore: bb.r_2? =
            synchronized(bb.r_2.m) {
                bb.r_2.k ?: bb.r_2.l
            }
        if (sdkCore != null) {
            com.facebook.imagepipeline.nativecode.c_2.e0(
                context, first as String, second as be.d_2
            )
        }
    }

    /**
     * Uses the same source switch as getCarrierId. An empty network operator name becomes null,
     * and a RuntimeException is logged and turned into null.
     */
    fun getCarrierName(): String? {
        val telephonyManager = first as TelephonyManager
        return try {
            if ((third as kg.a_2).e) {
                telephonyManager.simCarrierIdName?.toString()
            } else {
                telephonyManager.networkOperatorName?.takeIf { it.isNotEmpty() }
            }
        } catch (e: RuntimeException) {
            vm0.d_2.M(
                second as be.d_2,
                be.b_2.ERROR,
                kotlin.collections.b0_2.k(arrayOf(be.c_2.MAINTAINER, be.c_2.TELEMETRY)),
                te.a_2.V,
                e,
                null,
                48
            )
            null
        }
    }

    /** Returns the registered activity, or the fallback handler when none is registered. */
    fun currentHandler(): dc0.b_2 {
        val activity: dc0.b_2? = second as IntercomCarouselActivity?
        return activity ?: (third as ii.a_2)
    }

    /**
     * Unregisters the callback that the constructor registered. ConnectivityManager throws
     * IllegalArgumentException for a callback that is not registered, so a second call fails.
     */
    override fun shutdown() {
        val cm = first as ConnectivityManager
        cm.unregisterNetworkCallback(third as cc.f_2)
    }

    /**
     * Returns one entry per distinct tag row for the id. A row whose column is null adds a null
     * entry, and an id with no rows gives an empty list.
     */
    fun getTagsForWorkSpecId(id: String?): ArrayList<String?> {
        val database: da.o = first as WorkDatabase_Impl
        val queryPool = da.r_2.T
        val acquire = com.facebook.imagepipeline.nativecode.b_2.g(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        // The single placeholder is filled through U(1) when the id is null and through m(1, id)
        // otherwise.
        if (id == null) {
            acquire.U(1)
        } else {
            acquire.m(1, id)
        }
        database.b()
        val cursor = xk0.j_2.X(database, acquire)
        val items: ArrayList<String?>
        try {
            items = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                items.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            cursor.close()
            acquire.g()
        }
        return items
    }

    /**
     * Kind 4 renders as the name followed by the chained values in braces. For example, a name X
     * with values 1 and an int array {2, 3} gives "X{1, [2, 3]}". Every other kind uses the
     * default toString.
     */
    override fun toString(): String {
        if (kind == 4) {
            val sb = StringBuilder(32)
            sb.append(first as String)
            sb.append('{')
            var separator = ""
            var cur = (second as com.google.android.gms.internal.play_billing.k_2).b
            while (cur != null) {
                val value = cur.a
                sb.append(separator)
                if (value != null && value.javaClass.isArray) {
                    val arrayString = Arrays.deepToString(arrayOf<Any?>(value)) // Wraps the array in an outer array.
                    sb.append(arrayString, 1, arrayString.length - 1) // Strips the outer "[" and "]".
                } else {
                    sb.append(value)
                }
                cur = cur.b
                separator = ", "
            }

            sb.append('}')
            return sb.toString()
        }
        return super.toString()
    }

    fun notifyHandler(permissions: Array<String>) {
        // Calls i on the registered activity when there is one, and otherwise on the fallback in
        // the third slot.
        currentHandler().i()
    }

    fun requestPermissions(list: List<String>) {
        val permissions = list.toTypedArray()
        // Converts the list to an array and passes it, along with the host's a and a fixed request
        // code, to u4.e_2.i.
        u4.e_2.i((first as cc0.g_2).a, permissions, 12306)
    }

    /**
     * On success, the body text is read and the body is closed by use. On failure, the response is
     * logged twice (once for maintainers, once for telemetry), the body is closed, and null is
     * returned. A successful response with no body also gives null.
     */
    @Throws(IOException::class)
    fun readBody(response: p0_2): String? {
        val successful = response.g()
        val body = response.y
        if (successful) {
            if (body != null) {
                return body.use { it.n() }
            }
        } else {
            val level = be.b_2.ERROR
            vm0.d_2.L(second as be.d_2, level, be.c_2.MAINTAINER, vf.d_2(response, 0), null, false, null, 56)
            vm0.d_2.L(second as be.d_2, level, be.c_2.TELEMETRY, vf.d_2(response, 1), null, true, null, 40)
            body?.close()
        }
        return null
    }

    /**
     * The header is kept for execute, and a later call with the same name replaces the earlier
     * value.
     */
    fun addHeader(name: String, value: String) {
        (third as HashMap<String, String>).put(name, value)
    }

    /**
     * Each tag gets its own b, c, write and o sequence, and k always runs in the finally block. If
     * one tag's write throws, the remaining tags are not processed.
     */
    fun insertTags(id: String, tags: Set<String>) {
        for (tag in tags) {
            val spec = r_2(tag, id)
            val workDatabase: da.o = first as WorkDatabase_Impl
            workDatabase.b()
            workDatabase.c()
            try {
                (second as b_2).q(spec)
                workDatabase.o()
            } finally {
                workDatabase.k()
            }
        }
    }

    /**
     * Fetches the result from the repository in the third slot. It stops early when the state
     * already holds an h that is not qc0.d_2. A qc0.d_2 result stores itself and its response and
     * then runs both refresh use cases. The three other known outcomes store only the result. Any
     * other result throws.
     */
    suspend fun loadMessenger(state: x0_2, request: gd0.f_2) {
        val result = (third as td0.c_2).b() as qc0.e_2
        val flow = state as p1_2
        if ((flow.value as q0_2).h != null && (flow.value as q0_2).h !is qc0.d_2) {
            return
        }

        when (result) {
            is qc0.d_2 -> {
                // The compare-and-set loop rereads the state and rebuilds the update whenever
                // another writer changed the state in between, so no concurrent update is lost.
                do {
                    val oldState = flow.value
                    val updatedState = q0_2.b(
                        oldState as q0_2,
                        null, null, null, null, null, null,
                        result,
                        null, null, null, null,
                        result.a as OpenMessengerResponse,
                        0, 0, null, null, false, null, null, null,
                        8380287
                    )
                } while (!flow.l(oldState, updatedState))
                (first as qd0.k_2).a(flow, request)
                (second as m7.d_2).t(flow)
            }

            is qc0.a_2, is qc0.b_2, is qc0.c_2 -> {
                do {
                    val oldState = flow.value
                    val updatedState = q0_2.b(
                        oldState as q0_2,
                        null, null, null, null, null, null,
                        result, null, null, null, null, null,
                        0, 0, null, null, false, null, null, null,
                        8380287
                    )
                } while (!flow.l(oldState, updatedState))
            }

            else -> throw pg0.o(0)
        }
    }

    companion object {
        @JvmStatic
        fun onNetworkChanged(holder: TaskHolder, network: Network?, isOnline: Boolean) {
            val connectivityManager = holder.first as ConnectivityManager
            val hasInternet = connectivityManager.allNetworks.any { net ->
                val online = if (net == network) {
                    isOnline
                } else {
                    val capabilities = connectivityManager.getNetworkCapabilities(net)
                    (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false)
                }
                online
            }

            val listener = holder.second as ic.m_2
            synchronized(listener) {
                if (listener.d.get() != null) {
                    listener.w = hasInternet
                } else {
                    listener.b()
                }
            }
        }

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun appendQueryParams(url: String, map: HashMap<*, *>): String {
            val queryParams = StringBuilder().apply {
                val iter = map.entries.iterator()
                if (iter.hasNext()) {
                    val first = iter.next()
                    append(first.key as String).append("=").append(if (first.value != null) URLEncoder.encode(first.value as String, "UTF-8") else "")
                    while (iter.hasNext()) {
                        val next = iter.next()
                        append("&").append(next.key as String).append("=").append(if (next.value != null) URLEncoder.encode(next.value as String, "UTF-8") else "")
                    }
                }
            }.toString()
            if (queryParams.isEmpty()) return url
            // A URL that already has a query gets an ampersand before the new parameters, unless
            // it already ends with one. A URL without a query gets a question mark.
            return if (url.contains("?")) {
                f2_2.j(url, if (!url.endsWith("&")) "&" + queryParams else queryParams)
            } else {
                jl.f_2.f(url, "?", queryParams)
            }
        }

        @JvmStatic
        @Throws(cl0.a_2::class)
        fun readAesExtraDataRecord(header: gl0.b_2, holder: TaskHolder) {
            val records = header.d0
            if (records != null && records.size > 0) {
                val currentRecords = header.d0
                var aesRecord: gl0.a_2? = null
                if (currentRecords != null) {
                    outer@ for (record in currentRecords as List<gl0.e_2?>) {
                        // 0x9901 is the AES extra data header
                        if (record == null || record.i != 39169L) {
                            continue
                        }
                        val data = record.w
                        if (data == null || data.size != 7) {
                            throw cl0.a_2("corrupt AES extra data records")
                        }
                        aesRecord = gl0.a_2()
                        aesRecord.e = 12
                        aesRecord.i = record.v
                        var keyStrength = 0
                        val versionNumber = readShortLittleEndian(data, 0)
                        for (version in l4.d_2.d(2)) {
                            if (y_2.i(version) == versionNumber) {
                                aesRecord.v = version
                                val vendorId = ByteArray(2)
                                System.arraycopy(data, 2, vendorId, 0, 2)
                                aesRecord.w = String(vendorId, Charset.defaultCharset())
                                val rawStrength = data[4].toInt() and 0xff
                                for (strength in l4.d_2.d(3)) {
                                    if (y_2.g(strength) == rawStrength) {
                                        keyStrength = strength
                                        break
                                    }
                                }
                                aesRecord.x = keyStrength
                                aesRecord.y = y_2.a(readShortLittleEndian(data, 5))
                                // A matched version leaves both loops at once, so the throw below
                                // is reached only when no version matched.
                                break@outer
                            }
                        }
                        throw cl0.a_2("Unsupported Aes version")
                    }
                }
                // Marks the header with the AES record and sets Y to 4.
                if (aesRecord != null) {
                    header.b0 = aesRecord
                    header.Y = 4
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun fillBuffer(stream: InputStream, bs: ByteArray, length: Int) {
            if (kl0.b_2.s(stream, bs, 0, length) != length) {
                throw cl0.a_2("Could not fill buffer")
            }
        }

        @JvmStatic
        fun readIntLittleEndian(bs: ByteArray, offset: Int): Int {
            val low = (bs[offset].toInt() and 0xff) or ((bs[offset + 1].toInt() and 0xff) shl 8)
            val third = bs[offset + 2].toInt() and 0xff
            return ((((bs[offset + 3].toInt() and 0xff) shl 8) or third) shl 16) or low
        }

        @JvmStatic
        fun readShortLittleEndian(bs: ByteArray, offset: Int): Int {
            return ((bs[offset + 1].toInt() and 0xff) shl 8) or (bs[offset].toInt() and 0xff)
        }

        /**
         * Only the first record with id 1 is used. Each field is read only when its
         * caller-supplied value is the all-ones sentinel, in the order uncompressed size,
         * compressed size, header offset, disk number, and each long read moves pos ahead by 8.
         * For example, when only the compressed size is 4294967295, that field is read from offset
         * 0 and the rest stay -1. A first matching record with size 0 gives null.
         */
        @JvmStatic
        fun readZip64ExtendedInfo(
            list: List<*>,
            holder: TaskHolder,
            uncompressedSize: Long,
            compressedSize: Long,
            localHeaderOffset: Long,
            diskNumberStart: Int
        ): gl0.j_2? {
            for (item in list) {
                val record = item as gl0.e_2?
                // header 0x0001 marks the zip64 extended information
                if (record == null || 1L != record.i) {
                    continue
                }
                // -1 marks a field that was not present, and callers keep their 32-bit value for
                // it.
                val info = gl0.j_2(2)
                info.i = -1L
                info.v = -1L
                info.w = -1L
                info.x = -1
                val data = record.w
                val size = record.v
                if (size > 0) {
                    var pos = 0
                    if (size > 0 && uncompressedSize == 4294967295L) {
                        // The long reads use the caller's holder, whose third slot must be an
                        // 8-byte buffer such as a kind-14 holder's.
                        info.v = holder.readLongLittleEndian(data, 0)
                        pos = 8
                    }
                    if (pos < record.v && compressedSize == 4294967295L) {
                        info.i = holder.readLongLittleEndian(data, pos)
                        pos += 8
                    }
                    if (pos < record.v && localHeaderOffset == 4294967295L) {
                        info.w = holder.readLongLittleEndian(data, pos)
                        pos += 8
                    }
                    if (pos < record.v && diskNumberStart == 65535) {
                        info.x = readIntLittleEndian(data, pos)
                    }
                    return info
                }
                break
            }
            return null
        }

        @JvmStatic
        @Throws(IOException::class)
        fun seekInFile(file: RandomAccessFile, position: Long) {
            // For el0.g_2, the seek goes to the file it wraps in i rather than to the outer
            // object.
            if (file is el0.g_2) {
                file.i.seek(position)
                return
            }
            file.seek(position)
        }

        @JvmStatic
        fun writeIntLittleEndian(bs: ByteArray, value: Int) {
            bs[3] = (value ushr 24).toByte()
            bs[2] = (value ushr 16 and 255).toByte()
            bs[1] = (value ushr 8 and 255).toByte()
            bs[0] = (value and 255).toByte()
        }

        @JvmStatic
        fun writeLongLe(value: Long, bs: ByteArray) {
            bs[7] = (value ushr 56).toByte()
            bs[6] = (value ushr 48).toByte()
            bs[5] = (value ushr 40).toByte()
            bs[4] = (value ushr 32).toByte()
            bs[3] = (value ushr 24).toByte()
            bs[2] = (value ushr 16).toByte()
            bs[1] = (value ushr 8).toByte()
            bs[0] = (value and 255).toByte()
        }
    }

    /**
     * Each record is a 2-byte id, a 2-byte size and that many data bytes. For example, 01 00 02 00
     * AA BB gives one record with id 1, size 2 and data AA BB. A record of size 0 keeps null data.
     * A size that runs past the array end throws, which the caller turns into an empty list. No
     * records at all gives null.
     */
    fun parseExtraDataRecords(bs: ByteArray, length: Int): ArrayList<gl0.e_2>? {
        val records = ArrayList<gl0.e_2>()
        var pos = 0
        while (pos < length) {
            val record = gl0.e_2(2)
            record.i = readShortLittleEndian(bs, pos).toLong()
            val size = readShortLittleEndian(bs, pos + 2)
            record.v = size
            pos += 4
            if (size > 0) {
                val bytes = ByteArray(size)
                System.arraycopy(bs, pos, bytes, 0, size)
                record.w = bytes
            }
            pos += size
            records.add(record)
        }
        return if (records.size > 0) records else null
    }

    fun performHaptic(event: app.action.ButtonAction) {
        // Only enabled actions that pass the throttle are played.
        if (((second as () -> Any?).invoke() as Set<*>).contains(event) && (third as r4_2).c(u30.c_2(event))) {
            val player = first as km.h_2
            val haptic = event.e
            (player.d as View).post(l7.p_2(player, 27, haptic))
        }
    }

    /**
     * Must be called on a kind-7 holder, because its buffers come from the kind-14 holder in the
     * second slot. The steps are: find the end record, check for a zip64 locator 20 bytes before
     * it, read the zip64 record if present, then read every central directory entry.
     */
    fun readAllHeaders(file: RandomAccessFile, config: b7.k_2): gl0.k_2 {
        val rawIo = second as TaskHolder
        val shortBuffer = rawIo.first as ByteArray
        val longBuffer = rawIo.third as ByteArray
        val intBuffer = rawIo.second as ByteArray
        // An empty file gives an empty model without any reads, and a file shorter than 22 bytes
        // is rejected.
        if (file.length() == 0L) {
            return gl0.k_2()
        }
        if (file.length() < 22L) {
            throw cl0.a_2("Zip file size less than minimum expected zip file size. Probably not a zip file or a corrupted zip file")
        }
        val result = gl0.k_2()
        // Must come before the end record is read, because readEndOfCentralDirectoryRecord writes
        // x on this model.
        first = result
        try {
            result.i = readEndOfCentralDirectoryRecord(file, rawIo, config)
        } catch (e: cl0.a_2) {
            throw e
        } catch (e: IOException) {
            e.printStackTrace()
            val exception = cl0.a_2("Zip headers not found. Probably not a zip file or a corrupted zip file", e)
            exception.d = 7
            throw exception
        }

        val zipModel = first as gl0.k_2
        val endRecord = zipModel.i
        // When x of the end record is 0, no locator or central directory is read.
        if (endRecord.x == 0) {
            return zipModel
        }
        val endRecordOffset = endRecord.S
        val locator = gl0.h_2(2)
        seekInFile(file, endRecordOffset - 20L)
        file.readFully(intBuffer)
        val foundLocator: gl0.h_2?
        // zip64 end of central directory locator signature
        if (readIntLittleEndian(intBuffer, 0) == 117853008) {
            (first as gl0.k_2).T = true
            locator.e = 9
            file.readFully(intBuffer)
            locator.i = readIntLittleEndian(intBuffer, 0)
            file.readFully(longBuffer)
            locator.v = rawIo.readLongLittleEndian(longBuffer, 0)
            file.readFully(intBuffer)
            locator.w = readIntLittleEndian(intBuffer, 0)
            foundLocator = locator
        } else {
            (first as gl0.k_2).T = false
            foundLocator = null
        }
        zipModel.v = foundLocator

        val zip64Model = first as gl0.k_2
        if (zip64Model.T) {
            val zip64Locator = zip64Model.v ?: throw cl0.a_2("invalid zip64 end of central directory locator")
            val recordOffset = zip64Locator.v
            if (recordOffset < 0L) {
                throw cl0.a_2("invalid offset for start of end of central directory record")
            }
            file.seek(recordOffset)
            val zip64EndCenDirRec = gl0.i_2()
            file.readFully(intBuffer)
            // zip64 end of central directory record signature
            if (readIntLittleEndian(intBuffer, 0) != 101075792) {
                throw cl0.a_2("invalid signature for zip64 end of central directory record")
            }
            zip64EndCenDirRec.e = 10
            file.readFully(longBuffer)
            zip64EndCenDirRec.i = rawIo.readLongLittleEndian(longBuffer, 0)
            file.readFully(shortBuffer)
            zip64EndCenDirRec.v = readShortLittleEndian(shortBuffer, 0)
            file.readFully(shortBuffer)
            zip64EndCenDirRec.w = readShortLittleEndian(shortBuffer, 0)
            file.readFully(intBuffer)
            zip64EndCenDirRec.x = readIntLittleEndian(intBuffer, 0)
            file.readFully(intBuffer)
            zip64EndCenDirRec.y = readIntLittleEndian(intBuffer, 0)
            file.readFully(longBuffer)
            zip64EndCenDirRec.S = rawIo.readLongLittleEndian(longBuffer, 0)
            file.readFully(longBuffer)
            zip64EndCenDirRec.T = rawIo.readLongLittleEndian(longBuffer, 0)
            file.readFully(longBuffer)
            zip64EndCenDirRec.U = rawIo.readLongLittleEndian(longBuffer, 0)
            file.readFully(longBuffer)
            zip64EndCenDirRec.V = rawIo.readLongLittleEndian(longBuffer, 0)
            // 44 is the number of bytes read after the size field: two shorts (4 bytes), two ints
            // (8 bytes) and four longs (32 bytes). For example, a record size of 50 leaves 6
            // extension bytes, which are read and dropped so the file position ends past them.
            val recSizeRemaining = zip64EndCenDirRec.i - 44L
            if (recSizeRemaining > 0L) {
                file.readFully(ByteArray(recSizeRemaining.toInt()))
            }
            zip64Model.w = zip64EndCenDirRec
            val splitModel = first as gl0.k_2
            val record = splitModel.w
            // Set only when a zip64 record exists and its x is positive.
            splitModel.x = record != null && record.x > 0
        }

        val directoryModel = first as gl0.k_2
        val charset = config.c as Charset?
        val centralDirectory = gl0.c_2(0)
        val fileHeaderList = ArrayList<gl0.f_2>()
        val positionModel = first as gl0.k_2
        val isZip64 = positionModel.T
        // A zip64 archive takes its central directory offset and entry count from the zip64
        // record, and otherwise from the end record.
        val posCenDir: Long = if (isZip64) positionModel.w.V else positionModel.i.y
        val totNumberOfRecords: Long = if (isZip64) positionModel.w.T else positionModel.i.x.toLong()
        file.seek(posCenDir)
        val internalAttributes = ByteArray(2)
        val fourBytes = ByteArray(4)
        var index = 0
        while (index < totNumberOfRecords) {
            val fileHeader = gl0.f_2()
            file.readFully(intBuffer)
            // central directory file header signature
            if (readIntLittleEndian(intBuffer, 0) != 33639248) {
                throw cl0.a_2("Expected central directory entry not found (#" + (index + 1) + ")")
            }
            fileHeader.e = 3
            file.readFully(shortBuffer)
            fileHeader.f0 = readShortLittleEndian(shortBuffer, 0)
            file.readFully(shortBuffer)
            fileHeader.i = readShortLittleEndian(shortBuffer, 0)
            val bitFlagBuf = ByteArray(2)
            file.readFully(bitFlagBuf)
            fileHeader.X = kl0.b_2.m(bitFlagBuf[0], 0)
            fileHeader.Z = kl0.b_2.m(bitFlagBuf[0], 3)
            fileHeader.c0 = kl0.b_2.m(bitFlagBuf[1], 3)
            fileHeader.v = bitFlagBuf.clone()
            file.readFully(shortBuffer)
            fileHeader.w = y_2.a(readShortLittleEndian(shortBuffer, 0))
            file.readFully(intBuffer)
            fileHeader.x = readIntLittleEndian(intBuffer, 0).toLong()
            file.readFully(fourBytes)
            // Reading a 4-byte array zero-pads the upper bytes, so the value is unsigned: FF FF FF
            // FF gives 4294967295 rather than -1.
            fileHeader.y = rawIo.readLongLittleEndian(fourBytes, 0)
            // longBuffer is 8 bytes long, so readLongLittleEndian copies all of it without
            // padding. Clearing it first keeps stale upper bytes out of this 4-byte field.
            Arrays.fill(longBuffer, 0.toByte())
            file.readFully(longBuffer, 0, 4)
            fileHeader.S = rawIo.readLongLittleEndian(longBuffer, 0)
            Arrays.fill(longBuffer, 0.toByte())
            file.readFully(longBuffer, 0, 4)
            fileHeader.T = rawIo.readLongLittleEndian(longBuffer, 0)
            file.readFully(shortBuffer)
            val fileNameLength = readShortLittleEndian(shortBuffer, 0)
            fileHeader.U = fileNameLength
            file.readFully(shortBuffer)
            fileHeader.V = readShortLittleEndian(shortBuffer, 0)
            file.readFully(shortBuffer)
            val lenFileComment = readShortLittleEndian(shortBuffer, 0)
            file.readFully(shortBuffer)
            fileHeader.g0 = readShortLittleEndian(shortBuffer, 0)
            file.readFully(internalAttributes)
            file.readFully(fourBytes)
            fileHeader.h0 = fourBytes.clone()
            file.readFully(fourBytes)
            fileHeader.i0 = rawIo.readLongLittleEndian(fourBytes, 0)
            // An entry with a name of length zero is rejected before any name bytes are read.
            if (fileNameLength <= 0) {
                throw cl0.a_2("Invalid entry name in file header")
            }
            val fileNameBuf = ByteArray(fileNameLength)
            file.readFully(fileNameBuf)
            val fileName = com.bumptech.glide.f_2.j(fileNameBuf, fileHeader.c0, charset)
            fileHeader.W = fileName
            val externalAttributes = fileHeader.h0
            val lowAttribute = externalAttributes[0]
            val isDirectory: Boolean
            // The entry counts as a directory when kl0.b_2.m accepts bit position 4 of attribute
            // byte 0 or bit position 6 of attribute byte 3, or when the name ends with a slash or
            // backslash.
            if (lowAttribute.toInt() == 0 || !kl0.b_2.m(lowAttribute, 4)) {
                val highAttribute = externalAttributes[3]
                isDirectory = !((highAttribute.toInt() == 0 || !kl0.b_2.m(highAttribute, 6)) &&
                    !fileName.endsWith("/") && !fileName.endsWith("\\"))
            } else {
                isDirectory = true
            }
            fileHeader.e0 = isDirectory

            val extrFlen = fileHeader.V
            if (extrFlen > 0) {
                val extraRecords: List<gl0.e_2>?
                if (extrFlen < 4) {
                    if (extrFlen > 0) {
                        file.skipBytes(extrFlen)
                    }
                    extraRecords = null
                } else {
                    val extraFieldBuf = ByteArray(extrFlen)
                    file.read(extraFieldBuf)
                    // A malformed extra field becomes an empty list, so reading the entry
                    // continues.
                    extraRecords = try {
                        parseExtraDataRecords(extraFieldBuf, extrFlen)
                    } catch (e: Exception) {
                        Collections.emptyList()
                    }
                }
                fileHeader.d0 = extraRecords
            }

            val extraDataRecords = fileHeader.d0
            if (extraDataRecords != null && extraDataRecords.size > 0) {
                // Zip64 values replace the 32-bit sizes, offset and disk number only where they
                // are not -1.
                val zip64Info = readZip64ExtendedInfo(
                    fileHeader.d0,
                    rawIo,
                    fileHeader.T,
                    fileHeader.S,
                    fileHeader.i0,
                    fileHeader.g0
                )
                if (zip64Info != null) {
                    fileHeader.a0 = zip64Info
                    if (zip64Info.v != -1L) {
                        fileHeader.T = zip64Info.v
                    }
                    if (zip64Info.i != -1L) {
                        fileHeader.S = zip64Info.i
                    }
                    if (zip64Info.w != -1L) {
                        fileHeader.i0 = zip64Info.w
                    }
                    if (zip64Info.x != -1) {
                        fileHeader.g0 = zip64Info.x
                    }
                }
            }
            readAesExtraDataRecord(fileHeader, rawIo)
            if (lenFileComment > 0) {
                val fileCommentBuf = ByteArray(lenFileComment)
                file.readFully(fileCommentBuf)
                fileHeader.j0 = com.bumptech.glide.f_2.j(fileCommentBuf, fileHeader.c0, charset)
            }

            // For headers with X set, Y becomes 4 when an AES record was found and 2 otherwise.
            if (fileHeader.X) {
                fileHeader.Y = if (fileHeader.b0 != null) 4 else 2
            }

            fileHeaderList.add(fileHeader)
            index++
        }

        centralDirectory.a = fileHeaderList
        // After the last entry, an optional signature block is read, which moves the file position
        // past it.
        file.readFully(intBuffer)
        // digital signature header
        if (readIntLittleEndian(intBuffer, 0) == 84233040) {
            file.readFully(shortBuffer)
            val signatureLength = readShortLittleEndian(shortBuffer, 0)
            if (signatureLength > 0) {
                val signatureBuf = ByteArray(signatureLength)
                file.readFully(signatureBuf)
                String(signatureBuf, Charset.defaultCharset())
            }
        }
        directoryModel.e = centralDirectory
        return first as gl0.k_2
    }

    @Throws(IOException::class)
    fun readEndOfCentralDirectoryRecord(file: RandomAccessFile, rawIo: TaskHolder, config: b7.k_2): gl0.d_2 {
        val fourBytes = third as ByteArray
        val signatureBuffer = (second as TaskHolder).second as ByteArray
        val length = file.length()
        if (length < 22L) {
            throw cl0.a_2("Zip file size less than size of zip headers. Probably not a zip file.")
        }
        var posIndex = length - 22L
        seekInFile(file, posIndex)
        file.readFully(signatureBuffer)
        // end of central directory signature; if absent, search backwards past a trailing comment
        if (readIntLittleEndian(signatureBuffer, 0) != 101010256) {
            posIndex = file.length() - 22L
            val fileLength = file.length()
            var remaining = 65536L
            if (fileLength < 65536L) {
                remaining = file.length()
            }
            while (true) {
                if (remaining <= 0L || posIndex <= 0L) {
                    throw cl0.a_2("Zip headers not found. Probably not a zip file")
                }
                posIndex -= 1L
                seekInFile(file, posIndex)
                file.readFully(signatureBuffer)
                if (readIntLittleEndian(signatureBuffer, 0) == 101010256) {
                    break
                }
                remaining -= 1L
            }
        }
        // Skips the 4-byte signature to reach the fields that follow it.
        seekInFile(file, 4L + posIndex)
        val endCentDirRecord = gl0.d_2()
        endCentDirRecord.e = 4
        val shortByte = rawIo.first as ByteArray
        file.readFully(shortByte)
        endCentDirRecord.i = readShortLittleEndian(shortByte, 0)
        file.readFully(shortByte)
        endCentDirRecord.v = readShortLittleEndian(shortByte, 0)
        file.readFully(shortByte)
        endCentDirRecord.w = readShortLittleEndian(shortByte, 0)
        file.readFully(shortByte)
        endCentDirRecord.x = readShortLittleEndian(shortByte, 0)
        val intByte = rawIo.second as ByteArray
        file.readFully(intByte)
        // size of the central directory, read but not kept
        readIntLittleEndian(intByte, 0)
        // readAllHeaders uses this offset to find the zip64 locator 20 bytes earlier.
        endCentDirRecord.S = posIndex
        file.readFully(fourBytes)
        endCentDirRecord.y = rawIo.readLongLittleEndian(fourBytes, 0)
        file.readFully(shortByte)
        val commentLength = readShortLittleEndian(shortByte, 0)
        val charset = config.c as Charset?
        var comment: String? = null
        // An I/O error while reading the comment is ignored, and T is then left unset.
        if (commentLength > 0) {
            try {
                val commentBuf = ByteArray(commentLength)
                file.readFully(commentBuf)
                comment = com.bumptech.glide.f_2.j(commentBuf, false, charset ?: kl0.c_2.c)
            } catch (e: IOException) {
            }
        }
        if (comment != null) {
            endCentDirRecord.T = comment
        }
        (first as gl0.k_2).x = endCentDirRecord.i > 0
        return endCentDirRecord
    }

    /**
     * Reads four bytes from the input stream as a little-endian int.
     *
     * @param inputStream The input stream from which the integer is read.
     * @return The integer value read from the input stream.
     * @throws IOException If the stream cannot fill the buffer.
     */
    @Throws(IOException::class)
    fun readInt(inputStream: InputStream): Int {
        val intByte = second as ByteArray
        // fillBuffer throws before any decoding if the stream yields fewer than 4 bytes.
        fillBuffer(inputStream, intByte, 4)
        return readIntLittleEndian(intByte, 0)
    }

    /** Reads up to eight bytes at [offset] as a little-endian long, zero-padding a short tail. */
    fun readLongLittleEndian(bs: ByteArray, offset: Int): Long {
        // For example, the 4-byte array 10 00 00 00 zero-fills the buffer, copies the 4 bytes, and
        // returns 16. With 8 or more bytes available, exactly 8 are copied and no clearing is
        // needed.
        val data = third as ByteArray
        if (bs.size - offset < 8) {
            Arrays.fill(data, 0.toByte())
        }
        System.arraycopy(bs, offset, data, 0, Math.min(bs.size - offset, 8))
        var result = data[7].toLong() and 255L
        result = result shl 8 or (data[6].toLong() and 255L)
        result = result shl 8 or (data[5].toLong() and 255L)
        result = result shl 8 or (data[4].toLong() and 255L)
        result = result shl 8 or (data[3].toLong() and 255L)
        result = result shl 8 or (data[2].toLong() and 255L)
        result = result shl 8 or (data[1].toLong() and 255L)
        result = result shl 8 or (data[0].toLong() and 255L)
        return result
    }

    suspend fun awaitBitmap(): Bitmap {
        // Waits for the job started by the kind-26 constructor. A non-null error b is thrown
        // first, a present value a is returned, and a result with neither throws
        // IllegalArgumentException.
        val result = (third as i0_2).s() as z60.h_2
        val error: CodedException? = result.b
        if (error != null) {
            throw error
        }
        return result.a ?: throw IllegalArgumentException("The result doesn't have a value or error")
    }

    /**
     * Replaces the work specs tracked by every constraint controller and registers
     * this holder as their callback again.
     *
     * @param workSpecs The work specs to track.
     */
    fun replace(workSpecs: Collection<*>) {
        // All three passes run under the controller lock, and each pass finishes for every tracker
        // before the next pass starts.
        synchronized(this.third!!) {
            // Resetting the Trackers.
            for (tracker in this.second as Array<gb.b_2>) {
                if (tracker.e != null) {
                    tracker.e = null
                    tracker.d(null, tracker.d)
                }
            }

            // Updating the ids.
            for (tracker in this.second as Array<gb.b_2>) {
                tracker.c(workSpecs)
            }

            // Start tracking again.
            for (tracker in this.second as Array<gb.b_2>) {
                // The identity check skips trackers whose e is already this holder, so they are
                // not registered a second time.
                if (tracker.e !== this) {
                    tracker.e = this
                    tracker.d(this, tracker.d)
                }
            }
        }
    }

    /**
     * Clears the tracked work specs of every [gb.b_2] that still has some and
     * unregisters it from its tracker.
     */
    fun reset() {
        // Controllers whose b is already empty are left alone. The others are cleared and then
        // passed to d on their a.
        synchronized(third!!) {
            for (controller in second as Array<gb.b_2>) {
                if (!controller.b.isEmpty()) {
                    controller.b.clear()
                    controller.a.d(controller)
                }
            }
        }
    }

    @Throws(IOException::class)
    fun writeInt(stream: OutputStream, value: Int) {
        val intByte = second as ByteArray
        writeIntLittleEndian(intByte, value)
        stream.write(intByte)
    }

    @Throws(IOException::class)
    fun writeLong(stream: OutputStream, value: Long) {
        val longByte = third as ByteArray
        writeLongLe(value, longByte)
        stream.write(longByte)
    }

    @Throws(IOException::class)
    fun writeShort(stream: ByteArrayOutputStream, value: Int) {
        val shortByte = first as ByteArray
        shortByte[1] = (value ushr 8).toByte()
        shortByte[0] = (value and 255).toByte()
        stream.write(shortByte)
    }
}
