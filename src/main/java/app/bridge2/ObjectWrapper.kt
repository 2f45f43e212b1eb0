/*
 * Adapts one stored delegate object to many callback interfaces, and each member casts that
 * delegate to the type it works on. So the delegate must already hold that type when the member
 * runs, or the cast throws. The members cover several jobs: checking the packager status reply and
 * reporting true or false, resizing a bitmap to its aspect ratio, comparing list items at two
 * positions, writing a packed value to a Parcel, and building pointer changes from stored prior
 * state. Others read a cached JSON settings file, detach window-callback listeners and resolve
 * class descriptors recursively. The delegate, and for some members its contents, is the only
 * state they share.
 */
package app.bridge2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Build
import android.os.Parcel
import android.util.Log
import android.view.View
import android.view.Window
import android.view.autofill.AutofillManager
import com.lorreria.lorreria.MainActivity
import com.velnelia.paywall.ui.ShimmerLayout
import expo.modules.imagemanipulator.ResizeOptions
import expo.modules.kotlin.views.ComposeFunctionHolder
import app.bridge3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.reflect.typeOf

// Holds a single delegate object; each member casts it to the type it works on.
class ObjectWrapper(
    @JvmField var delegate: Any?,
) : a70.b_2,
    j5.p_2,
    Callback,
    ge.b_2,
    ev.s1_2,
    hr.b_2,
    j40.a0_2,
    j60.y_2 {
    companion object {
        /**
         * Volatile, so a reference written on one thread is seen by readers on other threads
         * without extra locking.
         */
        @JvmField
        @Volatile
        var instance: ObjectWrapper? = null
    }

    /**
     * Leaves the delegate null, so it must be assigned before any member that casts it is called.
     */
    constructor() : this(null)

    // Creates the delegate collection that matches the given kind.
    constructor(kind: Int) : this(
        when (kind) {
            // Kind 2 gives the w.f_2 collection that finishAll casts the delegate to.
            2 -> w.f_2(0)
            // Kind 6 gives the w.s_2 map that buildDiffResult reads as prior pointer state.
            6 -> w.s_2(null)
            // Kind 9 gives the WeakHashMap that removeListener expects, so an entry can go once
            // nothing else refers to its activity.
            9 -> WeakHashMap<Any?, Any?>()
            24 -> f1.e0_2(26)
            // Any kind not listed, negatives included, falls through to an empty HashSet.
            29 -> ev.n0_2.r()
            else -> HashSet<Any?>()
        },
    )

    /**
     * Picks the implementation by SDK level 31 and calls g() on it before it is stored as the
     * delegate.
     */
    constructor(ctx: MainActivity) : this(
        (
            if (Build.VERSION.SDK_INT >= 31) {
                g5.e_2(ctx)
            } else {
                f1.e0_2(ctx)
            }
            ).also { it.g() },
    )

    /**
     * An IOException means the status could not be read, so the result is reported as false.
     */
    override fun onFailure(
        call: Call,
        exception: IOException,
    ) {
        sk.a_2.q(
            "ReactNative",
            "The packager does not seem to be running as we got an IOException requesting its status: " +
                exception.message,
        )
        (delegate as v0.s1_2).t(false)
    }

    /**
     * This overload has no response, so it passes null to the delegate.
     */
    override fun onFailure() {
        (delegate as b00.h_2).invoke(null)
    }

    /**
     * Each of the three failure checks logs, reports false and returns at once, and only an exact
     * body match reaches the true report.
     */
    override fun onResponse(
        call: Call,
        response: Response,
    ) {
        val executor = delegate as v0.s1_2
        if (!response.isSuccessful) {
            sk.a_2.g(
                "ReactNative",
                "Got non-success http code from packager when requesting status: " + response.code,
            )
            executor.t(false)
            return
        }
        val body = response.body
        if (body == null) {
            sk.a_2.g("ReactNative", "Got null body response from packager when requesting status")
            executor.t(false)
            return
        }
        // Reading the body with string() consumes it, so this is its only read.
        val bodyString: String = body.string()
        // The match is exact: a body of "packager-status:running" followed by a newline still
        // reports false.
        if ("packager-status:running" != bodyString) {
            sk.a_2.g(
                "ReactNative",
                "Got unexpected response from packager when requesting status: ".plus(bodyString),
            )
            executor.t(false)
            return
        }
        executor.t(true)
    }

    /**
     * The first argument is ignored, and only the second reaches apply.
     */
    override fun b(
        first: Any?,
        second: Any?,
    ): Any? = (delegate as dv.k_2).apply(second)

    override fun d(view: View): Boolean {
        val helper = delegate as b6.g_2
        // Returns true only when both checks pass, and b runs only in that case; an f result of 2
        // blocks it.
        if (b6.g_2.k(view) && helper.f(view) != 2) {
            helper.b(view)
            return true
        }
        return false
    }

    override fun a(requestBody: j60.a_2): ll0.n0_2 = j60.a_2(
        requestBody,
        delegate as ct.l_2,
    )

    /**
     * For a 400x200 bitmap the ratio is 2.0: width 100 alone gives 100x50, height 100 alone gives
     * 200x100, and both give 100x100. At least one must be set, since createScaledBitmap rejects a
     * zero size.
     */
    override fun f(bitmap: Bitmap): Bitmap {
        val ratio = bitmap.width.toDouble() / bitmap.height
        val options = delegate as ResizeOptions
        var dstWidth = 0
        var dstHeight = 0
        val width = options.width
        if (width != null) {
            dstWidth = width
            // toInt truncates, so width 100 at ratio 3.0 gives height 33.
            dstHeight = (width / ratio).toInt()
        }
        val height = options.height
        if (height != null) {
            dstHeight = height
            // Width is derived from height only when no width was given, and a given height always
            // replaces the derived one.
            if (dstWidth == 0) {
                dstWidth = (height * ratio).toInt()
            }
        }
        return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true)
    }

    /**
     * Passes the item's b as a UUID, or null when the item itself is null.
     */
    override fun e(item: lf.a_2?) {
        (delegate as b00.h_2).invoke(item?.b as UUID?)
    }

    override fun get(): Any {
        val context = (delegate as am.a_2).d as Context
        return jb.m_2(
            context,
            ms.i_2(2),
            ms.h_2(2),
        )
    }

    /**
     * The x offset is (2t - 1) times V: t = 0 gives -V, t = 0.5 gives 0 and t = 1 gives V, with no
     * y offset.
     */
    override fun j(t: Float): Any = Matrix().apply {
        (2 * t - 1).times(
            (delegate as ShimmerLayout).V,
        ).let { dx -> setTranslate(dx, 0f) }
    }

    fun notifyVisibilityChanged(
        v: View,
        virtualId: Int,
        isVisible: Boolean,
    ) {
        // On SDK levels below 27 the call does nothing.
        if (Build.VERSION.SDK_INT >= 27) {
            (delegate as AutofillManager).notifyViewVisibilityChanged(v, virtualId, isVisible)
        }
    }

    /**
     * Reads the old item from the i list and the new one from the v list. Two present items are
     * compared with equals, two nulls count as equal, and exactly one null throws AssertionError.
     */
    fun areContentsEqual(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Boolean {
        val diffState = delegate as ca.d_2
        val oldItem = (diffState.i as List<*>)[oldItemPosition]
        val newItem = (diffState.v as List<*>)[newItemPosition]
        if (oldItem != null && newItem != null) {
            return (oldItem as k40.a_2) == (newItem as k40.a_2)
        }
        if (oldItem != null || newItem != null) {
            throw AssertionError()
        }
        return true
    }

    /**
     * Two present items match when their a fields are equal. When either is null the result is
     * true only if both are null, and nothing is thrown.
     */
    fun areItemsEqual(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Boolean {
        val diffState = delegate as ca.d_2
        val oldItem = (diffState.i as List<*>)[oldItemPosition]
        val newItem = (diffState.v as List<*>)[newItemPosition]
        if (oldItem != null && newItem != null) {
            return (oldItem as k40.a_2).a == (newItem as k40.a_2).a
        }
        return oldItem == null && newItem == null
    }

    // Both items must be present before a change payload is asked for.
    fun checkItemsPresent(
        oldItemPosition: Int,
        newItemPosition: Int,
    ) {
        val diffState = delegate as ca.d_2
        val oldItem = (diffState.i as List<*>)[oldItemPosition]
        val newItem = (diffState.v as List<*>)[newItemPosition]
        if (oldItem == null || newItem == null) {
            throw AssertionError()
        }
    }

    fun writeFloat2(`val`: Float) = (delegate as Parcel).writeFloat(`val`)

    fun disconnect2() = (delegate as HttpURLConnection).disconnect()

    fun writeByte2(`val`: Byte) = (delegate as Parcel).writeByte(`val`)

    // Writes the unit type as a byte (0, 1 or 2), then the value when the type is set.
    fun writeSpecifier(packedValue: Long) {
        // The type is compared only against fixed constants, and any type that matches neither set
        // constant still writes kind 0.
        val type = f4.o.b(packedValue)
        var kind = 0
        if (!f4.p_2.a(type, 0L)) {
            if (f4.p_2.a(type, 4294967296L)) {
                kind = 1
            } else if (f4.p_2.a(type, 8589934592L)) {
                kind = 2
            }
        }
        writeByte2(kind.toByte())
        // The float follows whenever the type is non-zero, so a reader takes the byte first and
        // reads a float only when one was written.
        if (!f4.p_2.a(f4.o.b(packedValue), 0L)) {
            writeFloat2(f4.o.c(packedValue))
        }
    }

    fun finishAll() {
        val activities = delegate as w.f_2
        // All activities are finished before clear runs, so the collection is not emptied while
        // the iterator walks it.
        val iterator = w.a_2(activities)
        while (iterator.hasNext()) {
            (iterator.next() as Activity).finish()
        }
        activities.clear()
    }

    // Uses the shared timestamp when one is set, else the unset marker.
    fun updateTimestamp() {
        val player = delegate as i7.g_2
        // The flag and the value are read under the same lock, so they cannot come from two
        // different writes.
        val timestamp = synchronized(w7.a_2.b) {
            if (w7.a_2.c) w7.a_2.d else -9223372036854775807L
        }
        player.K = timestamp
        player.y(true)
    }

    /**
     * For each pointer in jsonForCode.e, a change is built from the current data plus the stored
     * uptime, position and pressed state. The stored state is then updated, so the next call
     * compares against this one. A pointer seen for the first time uses its own uptime and
     * position and counts as not pressed before.
     */
    fun buildDiffResult(
        jsonForCode: jb.e_2,
        deltaValue: j3.v_2?,
    ): jd.n {
        val previous = delegate as w.s_2
        val changes = w.s_2((jsonForCode.e as List<*>).size)
        val pointers = jsonForCode.e as List<*>
        val size = pointers.size
        for (index in 0 until size) {
            val data = pointers[index] as c3.w_2
            val id = data.a
            val previousData = previous.b(id) as c3.v_2?
            val previousUptime: Long
            val previousPosition: Long
            val previousPressed: Boolean
            if (previousData == null) {
                previousUptime = data.b
                previousPosition = data.d
                previousPressed = false
            } else {
                previousUptime = previousData.a
                previousPressed = previousData.c
                // deltaValue must be non-null whenever any pointer has stored state, or the !!
                // throws.
                previousPosition = deltaValue!!.M(previousData.b)
            }
            val changeId = data.a
            // The change is recorded before the stored state is overwritten below, so it always
            // holds the earlier values.
            changes.e(
                changeId,
                c3.u_2(
                    changeId,
                    data.b,
                    data.d,
                    data.e,
                    data.f,
                    previousUptime,
                    previousPosition,
                    previousPressed,
                    data.g,
                    data.i,
                    data.j,
                    data.k,
                    data.l,
                    data.m,
                ),
            )
            val pressed = data.e
            // Only pressed pointers keep stored state, and a released pointer's entry is removed
            // so its next press starts fresh.
            if (pressed) {
                previous.e(id, c3.v_2(data.b, data.c, pressed))
            } else {
                previous.f(id)
            }
        }
        return jd.n(changes, jsonForCode)
    }

    @Throws(IOException::class)
    fun appendEntries(
        sb: StringBuilder,
        iter: Iterator<*>,
    ) {
        // Writes f(key)=f(value) for each entry with joiner.a between entries and none after the
        // last. An empty iterator appends nothing.
        val joiner = delegate as dv.m_2
        if (iter.hasNext()) {
            val entry = iter.next() as Map.Entry<*, *>
            sb.append(dv.m_2.f(entry.key))
            sb.append("=")
            sb.append(dv.m_2.f(entry.value))
            while (iter.hasNext()) {
                sb.append(joiner.a)
                val nextEntry = iter.next() as Map.Entry<*, *>
                sb.append(dv.m_2.f(nextEntry.key))
                sb.append("=")
                sb.append(dv.m_2.f(nextEntry.value))
            }
        }
    }

    /**
     * Returns null when the file is missing or when reading or parsing throws, so callers see only
     * a parsed object or null.
     */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var stream: FileInputStream? = null
        try {
            val file = delegate as File
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            stream = FileInputStream(file)
            return JSONObject(bw.g_2.l(stream))
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            // Runs on every path, including the early return where stream is still null.
            bw.g_2.b(stream, "Error while closing settings cache file.")
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun removeListener(
        activity: Activity,
        listener: xh.f_2,
    ) {
        // Each activity maps to the wrapper installed on its window, and that wrapper's v.d holds
        // the listeners.
        val windowCallbacks = delegate as WeakHashMap<Activity, ci.b_2>
        val wrapper = windowCallbacks[activity]
        if (wrapper != null) {
            val listeners = wrapper.v.d as CopyOnWriteArraySet<xh.f_2>
            listeners.remove(listener)
            // Once the last listener is gone, the original callback i is put back and the
            // activity's entry is dropped.
            if (listeners.size == 0) {
                val window: Window = activity.window
                val callback = window.callback
                // The callback is restored only if the window still holds one of these wrappers,
                // so a callback installed later by someone else is left in place.
                if (callback is ci.b_2 && windowCallbacks.values.contains(callback)) {
                    window.callback = callback.i
                }
                windowCallbacks.remove(activity)
            }
        }
    }

    // Nested classes are looked up in the outer class's scope, top-level ones in their package.
    fun resolveClassDescriptor(javaClass: zh0.n): th0.f_2? {
        // Nested classes resolve their outer class first and return null if that fails. Top-level
        // classes query the package fragment for the package name, and only the first fragment is
        // used.
        val fqName = javaClass.c()
        val declaringClass = javaClass.a.declaringClass
        val outerClass = if (declaringClass != null) zh0.n(declaringClass) else null
        if (outerClass != null) {
            val memberScope = resolveClassDescriptor(outerClass)?.g1()
            // A result that is not a th0.f_2 falls through to return null.
            val descriptor = memberScope?.e(javaClass.e(), bi0.c_2.FROM_JAVA_LOADER)
            if (descriptor is th0.f_2) {
                return descriptor
            }
        } else if (fqName != null) {
            val packageFragment = (delegate as ki0.d_2).a(fqName.b()).firstOrNull() as li0.p_2?
            if (packageFragment != null) {
                return packageFragment.V.d.v(javaClass.e(), javaClass)
            }
        }
        return null
    }

    fun isLoggable(): Boolean {
        // g is called on the logger before its W2 value is used as the tag for the DEBUG-level
        // check.
        val logger = (delegate as ct.m1_2).x
        ct.m1_2.g(logger)
        return Log.isLoggable(logger.W2(), Log.DEBUG)
    }

    /**
     * Each type descriptor is taken from the cache map keyed by class and false. When it is
     * missing, a new one is built, first through g80.f_2 and, if that throws, from typeOf. Both
     * descriptors are passed with the property name to F0, and the return value pairs the name
     * with 1.
     */
    fun registerProperty(property: kh0.w_2): Any {
        val builder = delegate as vd.x1_2
        val name = property.name
        val holderType = (f80.f_2.a_3 as Map<*, *>)[Pair(ComposeFunctionHolder::class, false)] as f80.b_2?
            ?: f80.b_2(
                null,
                runCatching {
                    g80.f_2(
                        xk0.j_2.n0(
                            ub0.p_2.b(
                                ComposeFunctionHolder::class.java,
                                false,
                                arrayOf(ub0.p_2.a(n80.e_2::class.java, false, null)).asList(),
                            ),
                        ),
                        ca0.u2_2.b0,
                    )
                }.getOrNull() ?: xk0.i_2.V(typeOf<ComposeFunctionHolder<n80.e_2>>()),
            )
        val intType = (f80.f_2.a_3 as Map<*, *>)[Pair(Int::class, false)] as f80.b_2?
            ?: f80.b_2(
                null,
                runCatching {
                    g80.f_2(xk0.j_2.n0(ub0.p_2.a), ca0.u2_2.c0)
                }.getOrNull() ?: xk0.i_2.V(typeOf<Int>()),
            )
        builder.F0(name, arrayOf(holderType, intType))
        return ej.v_2(property.name, 1)
    }
}
