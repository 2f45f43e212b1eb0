/*
 * Zero-argument lambda that returns a value chosen by caseIndex. Case 0 is a US-locale message
 * naming the SDK instance that has no RUM monitor, and cases 1 and 2 return the host itself. Case
 * 3 pairs the host's elapsed nanoseconds with a wall-clock time shifted by their offset from
 * System.nanoTime. Case 4 snapshots the current clock pair, and any other index returns
 * System.nanoTime.
 */
package app.feature.task

import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import host.SdkHost
import timing.TimeSnapshot

class RumCoreSupplier(@JvmField val sdkCore: SdkHost, @JvmField val caseIndex: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val name = sdkCore.getName()
            val locale = java.util.Locale.US
            val format = "No RumMonitor for the SDK instance with name %s found, returning no-op implementation."
            val args = arrayOf(name)
            String.format(locale, format, *args)
        }
        1 -> sdkCore
        2 -> sdkCore
        3 -> {
            // Pair the given monotonic time with the matching wall-clock time.
            val nanoTime = sdkCore.getElapsed()
            sdkCore.getDispatcher()
            val now = System.currentTimeMillis()
            // Example: an elapsed value of 5,000,000,000 ns against a System.nanoTime of
            // 3,000,000,000 gives a 2,000 ms offset, which is added to now.
            val nanoDelta = nanoTime - System.nanoTime()
            val wallClockMillis = TimeUnit.NANOSECONDS.toMillis(nanoDelta)
            TimeSnapshot(wallClockMillis + now, nanoTime)
        }
        4 -> {
            sdkCore.getDispatcher()
            val now2 = System.currentTimeMillis()
            val nanoTime2 = System.nanoTime()
            TimeSnapshot(now2, nanoTime2)
        }
        else -> {
            sdkCore.getDispatcher()
            System.nanoTime()
        }
    }
}
