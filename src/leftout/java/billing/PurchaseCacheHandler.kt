/*
 * Serves many unrelated roles through one class, each built on the two untyped fields
 * sharedPreferences and json. The constructor used decides what those fields hold, and each method
 * casts them to the types it needs, so only the methods that match the chosen constructor can run
 * without a ClassCastException. The main role keeps transaction metadata per purchase token in a
 * private preferences store. e writes an entry, h reads it and f removes entries, all under the
 * same key derived from a hash of the token. The other methods decode XML drawables, memoise hex
 * digests, parse constraint sets, forward touch events, control recording, and relay callback
 * results to an executor or a result object.
 */
package billing

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.Window
import app.miraren.core.interfaces.MethodCallResult
import com.facebook.react.uimanager.events.EventDispatcher
import g3.y1_2
import g3.z1_2
import java.io.IOException
import java.lang.reflect.Method
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import app.tasks6.w1_2
import zy.j0_2
import zy.p0_2

class PurchaseCacheHandler : z1_2, kj0.f_2, w1_2, fe.a_2, wm0.g_2, kv.i0_2, pm.b_2 {
    var sharedPreferences: Any? = null
    var json: Any? = null

    /**
     * Opens a private preferences file whose name ends with the api key, so each key gets its own
     * store; e, f and h rely on this store and on json serialising the data.
     */
    constructor(context: Context, apiKey: String) {
        val prefs = context.getSharedPreferences(
            "com.revenuecat.purchases.transaction_metadata.$apiKey",
            Context.MODE_PRIVATE
        )
        val defaultJson = j0_2.a
        sharedPreferences = prefs
        json = defaultJson
    }

    constructor(json: Any?, sharedPreferences: Any?) {
        this.json = json
        this.sharedPreferences = sharedPreferences
    }

    /**
     * Takes the same two values as the two-argument form, in the reverse order.
     */
    constructor(sharedPreferences: Any?, json: Any?, flag: Boolean) {
        this.sharedPreferences = sharedPreferences
        this.json = json
    }

    /**
     * kind selects the field types: 19 gives two hash maps; 24 gives the cache and pool that k
     * casts to; any other value gives the linked map and lock that g needs.
     */
    constructor(kind: Int) {
        when (kind) {
            19 -> {
                sharedPreferences = HashMap<Any?, Any?>()
                json = HashMap<Any?, Any?>()
            }
            24 -> {
                sharedPreferences = h7.f0_2(1000L, 2)
                json = rd.d_2.a(10, mm.e_2(16))
            }
            else -> {
                sharedPreferences = LinkedHashMap<Any?, Any?>()
                json = ReentrantLock()
            }
        }
    }

    /**
     * Leaves both fields null, so every method that casts them fails until they are assigned.
     */
    constructor() {
    }

    // probabilities outside [0, 1] fall back to 1.0
    constructor(probability: Double) {
        json = HashMap<Any, Any>(0)
        val p = if (probability < 0.0 || probability > 1.0) 1.0 else probability
        // For example, 0.25 passes through unchanged, while 1.2 or -0.1 becomes 1.0 before
        // reaching tj.a_2.
        sharedPreferences = tj.a_2(p)
    }

    /**
     * Completes the same result object that onSuccess uses, passing the throwable wrapped in an
     * Exception along with the bundle list gathered so far.
     */
    override fun onFailure(t: Throwable) {
        (this.json as MethodCallResult<Any?>).onComplete(Exception(t), this.sharedPreferences as ArrayList<*>)
    }

    /**
     * Runs the callback on the executor held by json rather than on the calling thread; the tag 1
     * marks a failure, while onResponse uses 0.
     */
    override fun onFailure(call: wm0.d_2, t: Throwable) {
        val executor = (this.json as qc0.g_2).i as Executor
        val callback = this.sharedPreferences as wm0.g_2
        executor.execute(wm0.l_2(this, callback, t, 1))
    }

    override fun a() {
        val s = this.sharedPreferences as lm.c_2
        app.executor.R(Unit)
        return
    }

    /**
     * Ages every element of observed by one step and evicts elements that have already reached the
     * limit.
     */
    override fun b(observed: y1_2) {
        val counts = this.json as w.f0_2
        counts.a()
        val entries = observed.e as w.h0_2
        val elements = entries.b
        val links = entries.c
        var index = entries.e
        // Int.MAX_VALUE marks the end of the linked chain of entry indices, starting from
        // entries.e.
        while (index != Int.MAX_VALUE) {
            // Reads the next index before the element can be removed, so removal does not break
            // the walk; the index sits in bits 31 to 61 of the link, so a link of (5L shl 31)
            // leads to index 5.
            val next = ((links[index] shr 31) and 0x7fffffffL).toInt()
            val element = elements[index]
            val key = (this.sharedPreferences as o0.g0_2).b(element)
            val slot = counts.d(key)
            // A negative slot means the key has no count yet and is treated as 0. An element seen
            // for the first time is stored with count 1, and on the pass after it reaches 7 it is
            // removed.
            var count = if (slot >= 0) counts.c[slot] else 0
            // entries whose count reached 7 are removed, the others are counted up
            if (count == 7) {
                observed.remove(element)
            } else {
                count++
                counts.h(count, key)
            }
            index = next
        }
        return
    }

    override fun c() {
        var s = this.json as t9.e0_2
        s.c.R(true)
        return
    }

    override fun d(input: Any?, input2: Any?): Boolean {
        var d = this.sharedPreferences as o0.g0_2
        // Compares by the keys that o0.g0_2.b derives, so two distinct objects with equal keys
        // count as equal.
        return d.b(input) == d.b(input2)
    }

    // Caches the transaction metadata for a purchase token unless it is already cached.
    @Synchronized
    fun e(purchaseToken: String, data: mz.l_2) {
        // e, f and h must build the key from the same hash; if they differ, the entries written
        // here can no longer be found or cleared.
        var hashedToken = kz.g0_2.n(purchaseToken)
        var key = "local_transaction_metadata_" + hashedToken
        var prefs = sharedPreferences as SharedPreferences
        // The first write for a token wins, and later data for the same token is ignored until f
        // removes the entry.
        if (prefs.contains(key)) {
            var level = p0_2.DEBUG
            // Logs only when the configured level kz.n.a orders at or below DEBUG.
            if (kz.n.a.compareTo(level) <= 0) {
                kz.g0_2.a_3.d(
                    "[Purchases] - " + level.name,
                    "Purchase data already cached for token: " + purchaseToken + ". Skipping cache."
                )
            }
            return
        }
        try {
            var metaKey = "local_transaction_metadata_" + hashedToken
            var serialized = (json as uk0.n).d(
                mz.l_2.Companion.serializer(),
                data
            )
            var editor = prefs.edit()
            editor.putString(metaKey, serialized)
            // apply makes the new value visible to later reads on this object at once and writes
            // it to disk in the background.
            editor.apply()
            var level2 = p0_2.DEBUG
            if (kz.n.a.compareTo(level2) <= 0) {
                kz.g0_2.a_3.d(
                    "[Purchases] - " + level2.name,
                    "Local transaction metadata cache updated"
                )
            }
        } catch (ex: pk0.h_2) {
            kz.g0_2.a_3.h("Failed to serialize local transaction metadata", ex)
        }
    }

    // Removes the cached transaction metadata of the given purchase tokens.
    @Synchronized
    fun f(purchaseTokens: Set<String>) {
        // An empty set returns before an editor is created.
        if (purchaseTokens.isEmpty()) return
        var hashedTokens = ArrayList<String>(purchaseTokens.size)
        for (token in purchaseTokens) {
            hashedTokens.add(kz.g0_2.n(token))
        }
        var prefs = sharedPreferences as SharedPreferences
        var editor = prefs.edit()
        var removed = 0
        for (hashed in hashedTokens) {
            var keyToRemove = "local_transaction_metadata_" + hashed
            // Checks the stored values, so removed counts only keys that were present. For tokens
            // {A, B} where only A is cached, removed is 1 and the VERBOSE message is logged.
            if ((sharedPreferences as SharedPreferences).contains(keyToRemove)) {
                editor.remove(keyToRemove)
                removed++
            }
        }
        // All removals are committed with a single apply.
        editor.apply()
        if (removed > 0) {
            var level = p0_2.VERBOSE
            if (kz.n.a.compareTo(level) <= 0) {
                kz.g0_2.a_3.i(
                    "[Purchases] - " + level.name,
                    "Cleared local transaction metadata for " + removed + " token(s)"
                )
            }
        } else {
            var level = p0_2.DEBUG
            if (kz.n.a.compareTo(level) <= 0) {
                kz.g0_2.a_3.d(
                    "[Purchases] - " + level.name,
                    "No transaction metadata found to clear from local cache."
                )
            }
        }
    }

    // Returns a snapshot of the pending entries and clears them.
    fun g(): Map<String, String> {
        // Needs the LinkedHashMap and ReentrantLock from the fallback branch of the Int
        // constructor.
        val cache = sharedPreferences as LinkedHashMap<String, String>
        val lock = json as ReentrantLock
        lock.lock()
        try {
            // Copying and clearing under one lock means no entry can be added between the two
            // steps; entries added afterwards wait for the next call.
            val snapshot = cache.toMap()
            cache.clear()
            return snapshot
        } finally {
            lock.unlock()
        }
    }

    // Reads the cached transaction metadata; unreadable entries are removed.
    fun h(purchaseToken: String): mz.l_2? {
        // Builds the same key as e and f.
        var key = "local_transaction_metadata_" + kz.g0_2.n(purchaseToken)
        var prefs = this.sharedPreferences as SharedPreferences
        var string = prefs.getString(key, null)
        // A token that was never cached, or whose entry was removed, gives null.
        if (string == null) return null
        try {
            return (this.json as uk0.n).b(string, mz.l_2.Companion.serializer()) as mz.l_2?
        } catch (ex: pk0.h_2) {
            // Removes the unreadable entry, so later reads return null at once instead of failing
            // again.
            kz.g0_2.a_3.h("Failed to deserialize local transaction metadata. Clearing cache.", ex)
            var editor = prefs.edit()
            editor.remove(key)
            editor.apply()
            return null
        }
    }

    // Decodes the XML drawable resource named by the encoded image's source uri.
    override fun i(encodedImage: rm.i_2, opts: Int, qualityInfo: rm.m_2, options: lm.b_2): rm.c_2? {
        try {
            var uri = encodedImage.V
            if (uri == null) throw IllegalStateException("No source in encoded image")
            var resourceId = this.l(uri)
            val resources = this.sharedPreferences as Resources
            // The theme argument is null, so the drawable is loaded without a theme.
            var drawable: Drawable? = resources.getDrawable(resourceId, null)
            if (drawable != null) {
                val image = rm.h_2()
                image.v = drawable
                return image
            }
            return null
        } catch (ex: Throwable) {
            sk.a_2.h("XmlFormatDecoder", "Cannot decode xml", ex)
            return null
        }
    }

    override fun j(writer: fe.b_2, element: Any?, eventType: fe.c_2): Boolean {
        var event = element as wg.o
        // When no bytes are produced, the method returns false without writing.
        var bytes = a.a_2.Z(this.sharedPreferences as m3.a_2, event, this.json as be.d_2) ?: return false
        // Locking on this keeps writes from several threads from interleaving on the writer.
        synchronized(this) {
            return writer.a(fe.f_2(bytes, fe.f_2.c), eventType)
        }
    }

    // Hex digest of the key, memoised in an LRU cache.
    fun k(input: uc.f_2): String {
        val cache = this.sharedPreferences as h7.f0_2
        // Only the lookup and the store hold the cache monitor, so a slow digest does not block
        // other callers. Two threads may compute the same key at once and store equal strings.
        val cached = synchronized(cache) {
            cache.a(input) as String?
        }
        val safeKey = cached ?: run {
            val pool = this.json as jb.s_2
            // The container is borrowed from the pool and returned in the finally block, even when
            // hashing throws.
            val container = pool.g() as yc.e_2
            try {
                input.b(container.d)
                val digest = container.d.digest()
                val chars = qd.l_2.b
                // chars is a shared buffer, so filling it and copying it into a String must happen
                // under its lock.
                synchronized(chars) {
                    for (i in digest.indices) {
                        val byte = digest[i]
                        val i2 = i * 2
                        val hex = qd.l_2.a
                        // Each byte becomes two characters, high nibble first. For example, 0xA7
                        // gives the entries at indices 10 and 7 of qd.l_2.a.
                        chars[i2] = hex[(byte.toInt() and 0xff) ushr 4]
                        chars[i2 + 1] = hex[byte.toInt() and 0xf]
                    }
                    String(chars)
                }
            } finally {
                pool.e(container)
            }
        }
        synchronized(cache) {
            cache.d(input, safeKey)
            return safeKey
        }
    }

    // Resolves a res:/ or android.resource uri to its resource id, memoised per uri string.
    fun l(input: String): Int {
        var map = this.json as ConcurrentHashMap<String, Int>
        // A hit skips parsing; only successful resolutions are stored, so rejected uris are parsed
        // again on every call.
        return map.get(input) ?: run {
            var uri = Uri.parse(input)
            val scheme = zk.a_2.b(uri)
            for (s in listOf("res", "android.resource")) {
                if (s == scheme) {
                    val firstSegment = uri.pathSegments.firstOrNull()
                    // The id must be the first path segment. For example, res:/42 resolves to 42,
                    // while res:/drawable/icon throws.
                    var v = firstSegment?.toIntOrNull()
                    if (v != null) {
                        map.put(input, v)
                        return@run v
                    }
                    val path = uri.path
                    throw IllegalStateException("Unable to read resource ID from $path".toString())
                }
            }
            // Any scheme other than the two listed, such as https, ends up here.
            throw IllegalStateException("Unsupported uri $uri".toString())
        }
    }

    fun m(event: MotionEvent, dispatcher: EventDispatcher, flag: Boolean) {
        val touchDispatcher = this.sharedPreferences as com.facebook.react.uimanager.g_2
        // When the method value is null, the event is not forwarded.
        val method = (this.json as pg0.w_2<*>).value as Method?
        if (method != null) {
            // The three-parameter variant receives the flag; the two-parameter variant is called
            // without it. Exceptions from invoke propagate to the caller.
            if (method.parameterCount == 3) {
                method.invoke(touchDispatcher, event, dispatcher, flag)
                return
            }
            method.invoke(touchDispatcher, event, dispatcher)
        }
    }

    // On a release not consumed by the gesture detector, reports the pending tap or scroll.
    fun n(event: MotionEvent) {
        val detector = (this.json as cx.c_2).d as GestureDetector
        // Acts only on a release that the detector did not consume; other events only feed the
        // detector.
        if (!detector.onTouchEvent(event) && event.actionMasked == MotionEvent.ACTION_UP) {
            val listener = this.sharedPreferences as oh.b_2
            val window = listener.e.get() as Window?
            val decorView: View? = window?.decorView
            val pendingAction = listener.T
            // Without a pending action, the release counts as a tap. It is reported only if the
            // target found at V, W is the same as the target under the release point, so pressing
            // on one view and releasing on another reports nothing.
            if (pendingAction == null) {
                if (decorView != null) {
                    var tapTarget: ii.g_2? = listener.b(decorView, listener.V, listener.W, false)
                    val releaseTarget = listener.b(decorView, event.x, event.y, false)
                    if (tapTarget != null) {
                        if (tapTarget != releaseTarget) {
                            tapTarget = null
                        }
                        if (tapTarget != null) {
                            listener.d(tapTarget, event.x, event.y)
                        }
                    }
                }
            } else {
                // With a pending action, that action is reported for the stored target U together
                // with the attributes built from the event; nothing is reported when the window or
                // the target is missing.
                val monitor = ah.c_2.a(listener.d)
                val scrollTarget = listener.U
                if (decorView != null && scrollTarget != null) {
                    val attributes = listener.c(scrollTarget, event)
                    xk0.l_2.N(listener.v, scrollTarget)
                    monitor.t(pendingAction, "", attributes)
                }
            }
            // Resets the gesture state on every unconsumed release, so the next gesture starts
            // without stale targets or coordinates.
            listener.U = null
            listener.T = null
            listener.W = 0.0f
            listener.V = 0.0f
        }
    }

    // Parses a constraint set from XML and stores it under the id attribute of the tag.
    fun o(context: Context, parser: XmlResourceParser) {
        val constraintSet = q4.n()
        var attributeCount = parser.attributeCount
        for (i in 0 until attributeCount) {
            var attributeName = parser.getAttributeName(i)
            var attributeValue = parser.getAttributeValue(i)
            if (attributeName == null || attributeValue == null) continue
            // Only the id attribute is used, and the method returns after handling the first one;
            // a tag without an id stores nothing.
            if ("id" != attributeName) continue
            var identifier = -1
            if (attributeValue.contains("/")) {
                var nameStart = attributeValue.indexOf('/') + 1
                var resourceName = attributeValue.substring(nameStart)
                var resources = context.resources
                identifier = resources.getIdentifier(resourceName, "id", context.packageName)
            }
            if (identifier == -1) {
                // When no resource id was found, the value after the first character is parsed as
                // a number. A one-character value logs an error and leaves -1.
                identifier = if (attributeValue.length > 1) Integer.parseInt(attributeValue.substring(1)) else {
                    Log.e("ConstraintLayoutStates", "error in parsing id")
                    identifier
                }
            }
            try {
                var eventType = parser.eventType
                var constraint: q4.i_2? = null
                loop@ while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType != XmlPullParser.START_DOCUMENT) {
                        if (eventType != XmlPullParser.START_TAG) {
                            if (eventType == XmlPullParser.END_TAG) {
                                when (parser.name.lowercase(Locale.ROOT)) {
                                    "guideline", "constraint", "constraintoverride" -> {
                                        // Closing a constraint tag files it in the set under its a
                                        // field. Closing tags are matched in lowercase, while
                                        // opening tags are matched with their exact case.
                                        constraintSet.c.put(constraint!!.a, constraint)
                                        constraint = null
                                    }
                                    "constraintset" -> break@loop
                                }
                            }
                        } else {
                            when (parser.name) {
                                "CustomAttribute", "CustomMethod" -> {
                                    // Child tags outside a Constraint throw a RuntimeException
                                    // that includes the parser's line number. The catch clauses
                                    // below do not handle it, so it reaches the caller.
                                    if (constraint == null) {
                                        val line = parser.lineNumber
                                        throw RuntimeException("XML parser error must be within a Constraint $line")
                                    }
                                    q4.b_2.a(context, parser, constraint.f)
                                }

                                "PropertySet" -> {
                                    if (constraint == null) {
                                        val line = parser.lineNumber
                                        throw RuntimeException("XML parser error must be within a Constraint $line")
                                    }
                                    var attr = Xml.asAttributeSet(parser)
                                    constraint.b.a(context, attr)
                                }

                                "Guideline" -> {
                                    constraint = q4.n.d(context, Xml.asAttributeSet(parser), false)
                                    // Marks the new constraint as a guideline through d.a.
                                    constraint.d.a = true
                                }

                                "Transform" -> {
                                    if (constraint == null) {
                                        val line = parser.lineNumber
                                        throw RuntimeException("XML parser error must be within a Constraint $line")
                                    }
                                    var attr = Xml.asAttributeSet(parser)
                                    constraint.e.a(context, attr)
                                }

                                "Constraint" -> {
                                    constraint = q4.n.d(context, Xml.asAttributeSet(parser), false)
                                }

                                "ConstraintOverride" -> {
                                    // The true argument is the only difference from the plain
                                    // Constraint case.
                                    constraint = q4.n.d(context, Xml.asAttributeSet(parser), true)
                                }

                                "Layout" -> {
                                    if (constraint == null) {
                                        val line = parser.lineNumber
                                        throw RuntimeException("XML parser error must be within a Constraint $line")
                                    }
                                    constraint.d.a(context, Xml.asAttributeSet(parser))
                                }

                                "Motion" -> {
                                    if (constraint == null) {
                                        val line = parser.lineNumber
                                        throw RuntimeException("XML parser error must be within a Constraint $line")
                                    }
                                    var attr = Xml.asAttributeSet(parser)
                                    constraint.c.a(context, attr)
                                }

                                "Barrier" -> {
                                    constraint = q4.n.d(context, Xml.asAttributeSet(parser), false)
                                    // Marks the new constraint as a barrier by setting d.h0 to 1.
                                    constraint.d.h0 = 1
                                }
                            }
                        }
                    } else {
                        parser.name
                    }
                    eventType = parser.next()
                }
            } catch (ex: XmlPullParserException) {
                Log.e("ConstraintSet", "Error parsing XML resource", ex)
            } catch (ex: IOException) {
                Log.e("ConstraintSet", "Error parsing XML resource", ex)
            }
            (this.json as SparseArray<Any?>).put(identifier, constraintSet)
            return
        }
    }

    override fun onResponse(call: wm0.d_2, response: wm0.i0_2) {
        val executor = (this.json as qc0.g_2).i as Executor
        var callback = this.sharedPreferences as wm0.g_2
        // The tag 0 marks a response, while onFailure uses 1; both go through the same executor.
        var task = wm0.l_2(this, callback, response, 0)
        executor.execute(task)
        return
    }

    override fun onSuccess(input: Any?) {
        var bundles = this.sharedPreferences as ArrayList<Bundle>
        val items = input as List<xk0.o>
        for (item in items) {
            val bundle = Bundle()
            // Each item becomes one Bundle holding a notification bundle and a trigger bundle.
            bundle.putBundle("notification", xk0.i_2.h(item.b))
            bundle.putBundle("trigger", xk0.i_2.h(item.c))
            bundles.add(bundle)
        }
        var methodCallResult = this.json as MethodCallResult<Any?>
        // A null error together with the list reports success to the same result object that
        // onFailure uses.
        methodCallResult.onComplete(null, bundles)
        return
    }

    // Starts recording; returns Unit on success, a failure value otherwise.
    fun p(): Any {
        val logger = json as jx.a_2
        val recorderManager = sharedPreferences as sd0.l_2

        return try {
            // A manager whose state is not sd0.f_2.a is reset first, so starting always begins
            // from that state.
            if (recorderManager.h.d.value != sd0.f_2.a) {
                recorderManager.a()
            }
            val result = recorderManager.e()
            // On failure, whether returned or thrown, the error is logged, the manager is reset,
            // and the value built by a.a_2.u is returned instead of Unit.
            when (result) {
                is sd0.b_2 -> Unit
                is sd0.a_2 -> {
                    logger.b("Failed to start recording: ${result.a}")
                    recorderManager.a()
                    a.a_2.u(bm.a0_2(result.a))
                }
            }
        } catch (e: Exception) {
            logger.d(6, e, "Failed to start recording")
            recorderManager.a()
            a.a_2.u(e)
        }
    }

    // Stops recording; returns the recording on success, a failure value otherwise.
    fun q(): Any {
        val logger = json as jx.a_2
        val recorderManager = sharedPreferences as sd0.l_2

        return try {
            val result = recorderManager.g()
            when (result) {
                is sd0.j_2 -> {
                    val file = result.b
                    val uri = result.a
                    val durationMs = result.c
                    // The result's file, uri and duration are passed to qd0.i_2 in the order
                    // duration, uri, file.
                    qd0.i_2(durationMs, uri, file)
                }
                is sd0.i_2 -> {
                    logger.b("Failed to stop recording: ${result.a}")
                    recorderManager.a()
                    val error = result.a
                    a.a_2.u(bm.a0_2(error))
                }
            }
        } catch (e: Exception) {
            logger.d(6, e, "Failed to stop recording")
            recorderManager.a()
            a.a_2.u(e)
        }
    }

    override fun s(classId: xi0.b_2): kj0.e_2? {
        var classFinder = this.sharedPreferences as m.s_2
        var deserializer = this.json as qi0.e_2
        // Returns null when no class is found for classId; otherwise the found class goes to the
        // deserializer held in json.
        var found = w4.d_2.z(classFinder, classId, ui0.f_2.g) ?: return null
        zh0.c_2.a(found.a).equals(classId)
        return deserializer.g(found)
    }
}
