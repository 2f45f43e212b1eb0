/*
 * Tracks the activity currently in the foreground through activity lifecycle callbacks and exposes
 * it as the ActivityProvider activity. onActivityResumed records the activity. onActivityPaused
 * clears it only if the paused activity is still the recorded one, so a late pause from an older
 * activity cannot wipe a newer one. A weak reference keeps the tracked activity from being held in
 * memory.
 */
package app.paywall

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

internal class ActivityTracker : Application.ActivityLifecycleCallbacks, ActivityProvider {

    var currentActivityRef: WeakReference<Activity?> = WeakReference(null)

    override val activity: Activity?
        get() {
            val activity = currentActivityRef.get()
            // Returns null once the activity has been collected or is finishing.
            return if (activity?.isFinishing == false) activity else null
        }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Don't need to implement.
    }

    override fun onActivityStarted(activity: Activity) {
        // Don't need to implement.
    }

    override fun onActivityStopped(activity: Activity) {
        // Don't need to implement.
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Don't need to implement.
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Don't need to implement.
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivityRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentActivityRef.get() === activity) {
            currentActivityRef = WeakReference(null)
        }
    }
}
