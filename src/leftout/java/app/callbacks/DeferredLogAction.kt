/*
 * Holds five no-argument actions that share the fields debug, captureA and captureB, with id
 * choosing the body. The bodies remove a key from a locked cache, pass a result count on, reset a
 * target's flag, or build one of several log messages. The two secondary constructors map named
 * arguments onto the shared fields and fix id to 1 or 4.
 */
package app.callbacks

import java.util.LinkedHashMap
import java.util.UUID
import kotlin.jvm.internal.Lambda

// Several no-argument lambdas merged into one class; [id] selects which body runs and
// [debug], [captureA] and [captureB] hold the captured values.
class DeferredLogAction(
    val debug: Boolean,
    val captureA: Any?,
    val captureB: Any?,
    val id: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * cached is stored in debug, so branch 1 passes it as the second format value; true yields
     * "Created: true".
     */
    constructor(logPrefix: kz.d0_2, username: String, cached: Boolean) : this(cached, logPrefix, username, 1)
    /**
     * isLive is stored in debug and chooses which not-found message branch 4 uses.
     */
    constructor(logPrefix: kz.d0_2, isLive: Boolean, queried: Set<*>) : this(isLive, logPrefix, queried, 4)

    override fun invoke(): Any? = when (id) {
        0 -> {
            if (debug) {
                val store = captureA as k9.t_2
                val key = captureB as String
                val cache = store.d as ia.b_2
                // The removal holds the monitor of cache.f, so it cannot interleave with other
                // code that locks the same object; when debug is false, nothing is removed.
                synchronized(cache.f as mk.c_2) {
                    (cache.g as LinkedHashMap<String, *>).remove(key) as ga.d_2?
                }
            }
            Unit
        }
        1 -> {
            val builder = StringBuilder()
                .append((captureA as kz.d0_2).a().joinToString("")).append(' ')
            f7.y_2.t(arrayOf<Any?>(captureB as String, debug), 2, "Logged in successfully as %s. Created: %s", "format(...)", builder)
        }
        2 -> {
            if (debug) {
                val counter = captureA as tl.c_2
                val results = captureB as List<*>
                counter.e(results.size)
            }
            Unit
        }
        // Unlike branch 2, only the count update depends on debug; clearing i and calling d always
        // happen.
        3 -> {
            val target = captureA as pz.p0_2
            if (debug) {
                target.c.e((captureB as List<*>).size)
            }
            val uuid: UUID = pz.p0_2.l
            target.i.set(false)
            target.d()
            Unit
        }
        else -> {
            val builder = StringBuilder()
                .append((captureA as kz.d0_2).a().joinToString("")).append(' ')
            val format = if (debug) "Could not find ProductDetails for %s \nThere is a problem with your configuration in the RevenueCat dashboard. More info here: https://errors.rev.cat/configuring-products" else "Could not find ProductDetails for %s \nThere is a problem with your configuration in Play Store Developer Console. More info here: https://errors.rev.cat/configuring-products"
            // Set elements are joined with ", ", so a set of a and b becomes the single value "a,
            // b", which matches the count of 1.
            f7.y_2.t(arrayOf<Any?>((captureB as Set<*>).joinToString(", ")), 1, format, "format(...)", builder)
        }
    }
}
