/*
 * Activity lifecycle callbacks for one activity, registered on its application; kind chooses the
 * job. Kind 1 copies the legacy light-bar flags onto the insets controller once the activity has
 * been created, and unregisters itself when the activity is destroyed.
 */
package callbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.lorreria.lorreria.MainActivity

class ActivityCallbacks(
    @JvmField val activity: Activity,
    @JvmField val application: Application,
    @JvmField val kind: Int,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityPostCreated(created: Activity, savedInstanceState: Bundle?) {
        if (kind == 1 && created === activity) {
            MainActivity.applyAppearanceFlags(activity as MainActivity)
        }
    }

    override fun onActivityDestroyed(destroyed: Activity) {
        if (destroyed === activity) {
            application.unregisterActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityCreated(created: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(started: Activity) {}

    override fun onActivityResumed(resumed: Activity) {}

    override fun onActivityPaused(paused: Activity) {}

    override fun onActivityStopped(stopped: Activity) {}

    override fun onActivitySaveInstanceState(saved: Activity, outState: Bundle) {}
}
