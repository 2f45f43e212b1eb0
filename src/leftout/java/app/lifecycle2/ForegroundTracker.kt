/*
 * Counts started and resumed activities and calls the callback only on zero-to-one and one-to-zero
 * edges, so moving between activities reports nothing. The flags keep repeats out: inBackground
 * makes resume and pause alternate, and notStarted lets only one start fire until a stop clears
 * it. A stop fires only after a pause has set inBackground back to true.
 */
package app.lifecycle2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

// Reports app-wide transitions when the first activity starts or resumes and when the last one pauses or stops.
class ForegroundTracker(val callback: ForegroundCallback) :
    Application.ActivityLifecycleCallbacks {
    val resumedCount = AtomicInteger(0)
    val startedCount = AtomicInteger(0)
    val inBackground = AtomicBoolean(true)
    val notStarted = AtomicBoolean(true);

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        // Both conditions must hold, so a second first-start without an intervening stop is
        // ignored.
        if (startedCount.incrementAndGet() == 1 && notStarted.getAndSet(false)) {
            callback.onAppStarted()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (resumedCount.incrementAndGet() == 1 && inBackground.getAndSet(false)) {
            callback.onAppResumed()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumedCount.decrementAndGet() == 0 && !inBackground.getAndSet(true)) {
            callback.onAppPaused()

        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount.decrementAndGet() == 0 && inBackground.get()) {
            callback.onAppStopped()
            // Re-arms the start edge so the next first activity start reports again.
            notStarted.set(true);
        }

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
