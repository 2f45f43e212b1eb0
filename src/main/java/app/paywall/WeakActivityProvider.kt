/*
 * Supplies an Activity without keeping it alive, and yields null once it has been collected or is
 * finishing.
 */
package app.paywall

import android.app.Activity
import java.lang.ref.WeakReference

internal class WeakActivityProvider(private val activityRef: WeakReference<Activity>) : ActivityProvider {
    override val activity: Activity?
        get() = activityRef.get()?.takeIf { !it.isFinishing }
}
