/*
 * Holds a selector number and one untyped payload, and on each invoke runs the branch the selector
 * picks, casting the payload to that branch's type. The branch returns a value computed on demand:
 * a directory, a storage key, a log message, a logger, a database helper or a start timestamp.
 * Branches run only for their side effects return Unit. Nothing is cached, so every call
 * recomputes, and a payload that does not match the selector fails only at invoke time with a
 * ClassCastException.
 */
package app.dispatch

import ab.b0_2
import android.app.Application
import android.database.sqlite.SQLiteOpenHelper
import android.os.SystemClock
import com.datadog.android.rum.DdRumContentProvider
import ct.y0_2
import app.coroutines.e0_2
import g3.i0_2
import g3.w1_2
import i3.f0_2
import app.callbacks.d2_2
import app.callbacks.e1_2
import app.callbacks.m0_2
import app.callbacks.n1_2
import app.callbacks.r1_2
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import app.ui2.jc_2
import app.coroutine.z_2
import app.helpers.v_2

class DeferredValueSupplier : Lambda<Any?>, () -> Any? {

    /**
     * Picks the branch in invoke. Values 0 to 28 each have their own branch, and any other value
     * falls through to the final message branch.
     */
    @JvmField
    val kind: Int

    /**
     * Read only through the cast in the selected branch; its type is never checked at
     * construction.
     */
    @JvmField
    val payload: Any?

    constructor(kind: Int, payload: Any?) : super(0) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * Always selects branch 11, the start-time computation, with the given provider as payload.
     */
    constructor(provider: ff.b_2) : super(0) {
        kind = 11
        kg.b_2.a
        this.payload = provider
    }

    override fun invoke(): Any? = when (kind) {
        0 -> {
            e10.o(payload as ByteArray)
        }
        // Returns the rc_files directory under the application cache dir, creating it and any
        // missing parents first; the File is returned whether or not mkdirs succeeds.
        1 -> {
            val application = (payload as km.o).e as Application
            val cacheDir = application.cacheDir
            val file = File(cacheDir, "rc_files")
            if (!file.exists()) {
                file.mkdirs()
            }
            file
        }
        2 -> {
            (payload as b3.d_2).d
        }
        3 -> {
            (payload as b3.i_2).j1()
        }
        4 -> {
            // The key is the cache's n() value followed by .subscriberAttributes, so each distinct
            // n() gets its own key; branch 10 builds its key the same way with a different suffix.
            val cache = (payload as jb.l_2).e as mz.i_2
            "${cache.n()}.subscriberAttributes"
        }
        5 -> {
            val source = payload as b0_2
            val key = source.e()
            (source.b as da.o).d(key)
        }
        6 -> {
            val message = "RUM feature received an event with unknown value of \"type\" property=%s."
            String.format(Locale.US, message, (payload as Map<*, *>)["type"])
        }
        7 -> {
            // Configures a builder with the payload's a and b and the DdLogs name, then reads the
            // logs feature from the builder's core only if that feature is registered; context
            // stays null otherwise.
            val builder = y0_2(ae.b_2.a(null))
            builder.b = true
            val config = payload as dj.b_2
            builder.d = config.a
            builder.c = config.b
            builder.a = "DdLogs"
            val sdkCore = builder.e as he.a_2
            var context: qg.c_2? = null
            val feature = sdkCore.getFeature("logs")
            if (feature != null) {
                context = feature.b() as qg.c_2
            }
            // b was set to true just above, so this always yields the combined handler: the
            // builder's handler paired with a tg.i_2 named from sdkCore.u(), or unknown when that
            // is null.
            val handler: tg.h_2 = if (builder.b) {
                tg.a_2(arrayOf<tg.h_2>(builder.a(sdkCore, context), tg.i_2(sdkCore.u() ?: "unknown")))
            } else {
                builder.a(sdkCore, context)
            }
            pg.b_2(handler)
        }
        8 -> {
            v_2.g((payload as ef.c_2).w, "BackPressuredBlockingQueue reached capacity:")
        }
        9 -> {
            "Dropped scheduled item in LoggingScheduledThreadPoolExecutor queue: " + (payload as Runnable)
        }
        10 -> {
            val cache = (payload as jb.c_2).e as mz.i_2
            "${cache.n()}.amazon.tokens"
        }
        11 -> {
            var startTime: Long
            if (kg.b_2.b.c) {
                (payload as ff.b_2).a.invoke() as xk0.i_2
                // Converts elapsed uptime since process start from ms to ns and subtracts it from
                // nanoTime, giving the start on the nanoTime clock; 2,000 ms of uptime at nanoTime
                // 9,000,000,000 gives 7,000,000,000.
                val uptime = SystemClock.uptimeMillis() - android.os.Process.getStartUptimeMillis()
                startTime = System.nanoTime() - TimeUnit.MILLISECONDS.toNanos(uptime)
                val providerCreateTime = DdRumContentProvider.e
                // The derived start is replaced by the provider creation time when it is later
                // than that time, or earlier by more than ff.b_2.c; with the provider at
                // 5,000,000,000, a derived 6,000,000,000 becomes 5,000,000,000.
                val isAfterProvider = startTime > providerCreateTime
                val isTooEarly = providerCreateTime - startTime > ff.b_2.c
                if (isAfterProvider || isTooEarly) {
                    startTime = providerCreateTime
                }
            } else {
                // When kg.b_2.b.c is false, the provider creation time is used directly.
                startTime = DdRumContentProvider.e
            }
            startTime
        }
        12 -> {
            val v = payload as i0_2
            // l() runs only while g holds false, and is skipped when c is null.
            if (!(v.g.value as Boolean)) {
                v.c?.l()
            }
            Unit
        }
        13 -> {
            val owner = (payload as w1_2).a()
            val node = owner.d
            val count = ((node.o() as s1.b_2).e as s1.e_2).i
            // Work happens only when owner.Y differs from the count read from the node; when they
            // match, the branch returns Unit at once.
            if (owner.Y != count) {
                val map = owner.x
                val values = map.c
                val metadata = map.a
                val lastIndex = metadata.size - 2
                // Walk the map's control bytes and flag the value of every occupied slot.
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        // Skips a whole group of eight control bytes when none has its high bit
                        // clear. Each byte below 128, tested per slot, marks an occupied slot
                        // whose value at index i*8+j gets d set to true.
                        if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // The last group scans 7 slots and the others 8. For i below
                            // lastIndex, i - lastIndex is negative, its inverse is non-negative
                            // and the shift gives 0; at i == lastIndex the inverse is -1 and the
                            // shift gives 1.
                            val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until slotCount) {
                                if ((slot and 0xffL) < 128L) {
                                    (values[(i shl 3) + j] as i0_2).d = true
                                }
                                // Moves the next control byte into the low 8 bits for the next j.
                                slot = slot shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                // After flagging, f0_2.V is called when node.S is set and r0.e is false; when S is
                // null, f0_2.X is called instead, unless node.q() is true.
                if (node.S != null) {
                    if (!node.r0.e) {
                        f0_2.V(node, false, 7)
                    }
                } else if (!node.q()) {
                    f0_2.X(node, false, 7)
                }
            }
            Unit
        }
        14 -> {
            // Sets both flags on the delegate; the second is skipped when q is null.
            val delegate = (payload as f0_2).r0
            delegate.p.l0 = true
            delegate.q?.f0 = true
            Unit
        }
        15 -> payload as n2.c_2
        16 -> {
            val sdkCore = (payload as ii.e_2).d
                ?: throw UninitializedPropertyAccessException("lateinit property sdkCore has not been initialized")
            sdkCore.p("rum-activity-tracking")
        }
        17 -> {
            e0_2.i((payload as m0_2).i, null)
            Unit
        }
        18 -> {
            Unit
        }
        19 -> {
            (payload as e1_2).b.value as jc_2
        }
        20 -> {
            val view = (payload as n1_2).a
            if (f4.l_2.a(0L, 0L)) {
                j3.j0_2.h(view)
            } else {
                val size = z_2.c(view.context).x(ox.a_2.J(0L))
                r1_2(0L, size)
            }
        }
        21 -> {
            val store = (payload as d2_2).a.d as c2.c_2
            // a() runs and i becomes true only while e is false. If i is already true, the
            // double-entry message goes to d2.a_2.a before a() is reached.
            if (!store.e) {
                if (store.i) {
                    d2.a_2.a("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                }
                store.a()
                store.i = true
            }
            Unit
        }
        22 -> {
            ((payload as kotlin.jvm.internal.k0_2).d as Function0<*>).invoke()
            Unit
        }
        23 -> {
            val popup = payload as j4.v_2
            // Returns true only when the popup has coordinates, their u() is true and
            // popupContentSize is non-null; any missing piece gives false.
            val coordinates = j4.v_2.m(popup)
            (if (coordinates != null && coordinates.u()) coordinates else null) != null &&
                popup.popupContentSize != null
        }
        24 -> {
            String.format(Locale.US, "Already seen telemetry event with identity=%s, rejecting.", payload as ji.d_2)
        }
        25 -> {
            val scope = payload as com.datadog.android.rum.internal.domain.scope.d_2
            String.format(
                Locale.US,
                "The computed duration for your resource: %s was 0 or negative. In order to keep the resource event we forced it to 1ns.",
                scope.c
            )
        }
        26 -> {
            val f = payload as la.h_2
            val name = f.e
            // With a non-null name and v set, the database goes in noBackupFilesDir by absolute
            // path; otherwise e is passed unchanged, including when it is null.
            val helper: SQLiteOpenHelper = if (name != null && f.v) {
                val file = File(f.d.noBackupFilesDir, name)
                la.g_2(f.d, file.absolutePath, la.c_2(0), f.i, f.w)
            } else {
                la.g_2(f.d, f.e, la.c_2(0), f.i, f.w)
            }
            // Write-ahead logging follows y before the helper is returned, so every helper from
            // this branch carries that setting.
            helper.setWriteAheadLoggingEnabled(f.y)
            helper
        }
        27 -> {
            (payload as le.j_2).I().l
        }
        28 -> {
            String.format(Locale.US, "SDK core already has \"%s\" listener registered.", payload as de.b_2)
        }
        else -> {
            // Reached for every kind not listed above, so its payload must be a de.a_2.
            String.format(
                Locale.US,
                "Feature \"%s\" is being registered, but no SDK instance is available. Make sure the SDK is properly initialized.",
                (payload as de.a_2).name
            )
        }
    }
}
