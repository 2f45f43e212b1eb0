/*
 * Follows the host app's activities once the messenger has started: the app is in the foreground
 * while one of its activities is started, and the resumed activity is the one that overlays are
 * presented on.
 */
package app.injector

import android.app.Activity
import android.app.Application
import android.os.Bundle

class LinkListener : Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0
    private var injector: Injector? = null

    val isForeground: Boolean get() = startedActivities > 0

    fun start(application: Application, injector: Injector) {
        this.injector = injector
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities = maxOf(0, startedActivities - 1)
    }

    override fun onActivityResumed(activity: Activity) {
        injector?.overlayPresenter?.value = activity
    }

    override fun onActivityPaused(activity: Activity) {
        injector?.overlayPresenter?.let { if (it.value === activity) it.value = null }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        var instance: LinkListener? = null
    }
}
