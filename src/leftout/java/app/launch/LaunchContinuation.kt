/*
 * Suspending lifecycle steps for an ActivityHost: startApp waits on the host's state, completes
 * readyJob, then builds a HostedAppDelegate and installs it into the existing delegate before
 * loading the main component. The pause, resume and leave steps first await readyJob, so none of
 * them reaches the delegate before startApp signals readiness.
 */
package app.launch

import android.util.Log
import app.runtime.HostedAppDelegate
import app.runtime.ReactActivityDelegate

internal suspend fun ActivityHost.startApp() {
    await(state.value)
    // Completing here releases every step suspended on readyJob.await(), and it happens before the
    // new delegate is installed.
    readyJob.complete(Unit)
    if (isWideColorGamutEnabled) {
        activity.window.colorMode = 1
    }
    val createLaunchOptions = composeLaunchOptions()
    val plainActivity = getPlainActivity()
    val reactHost = getReactHost()
    delegate.mainComponentName
    val reactDelegate = HostedAppDelegate(plainActivity, reactHost, createLaunchOptions)
    // Swap the delegate's private field for the newly built one
    val field = ReactActivityDelegate::class.java.getDeclaredField("e")
    field.isAccessible = true
    field.set(delegate, reactDelegate)
    if (delegate.mainComponentName != null) {
        loadMainComponent(this, delegate.mainComponentName, false)
    }
}

internal suspend fun ActivityHost.pauseApp() {
    readyJob.await()
    for (listener in listeners) {
        listener.beforePause(activity)
    }
    // With a state value present, an exception from onPause is logged and swallowed; otherwise it
    // propagates to the caller.
    if (state.value != null) {
        try {
            delegate.onPause()
        } catch (e: Exception) {
            Log.e(ActivityHost.TAG, "Exception occurred during onPause with delayed app loading", e)
        }
    } else {
        delegate.onPause()
    }
}

internal suspend fun ActivityHost.resumeApp() {
    readyJob.await()
    delegate.onResume()
    listeners.forEach { l ->
        l.afterResume(activity)
    }
}

internal suspend fun ActivityHost.leaveApp() {
    readyJob.await()
    for (listener in listeners) {
        listener.javaClass
    }
    delegate.onUserLeaveHint()
}
