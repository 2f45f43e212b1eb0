package app.paywall

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Provides the current Activity, held through a weak reference
 */
interface ActivityProvider {
    val activity: Activity?

    /**
     * Factory for creating ActivityProvider
     */
    companion object ActivityProviderFactory {
        fun forActivity(activity: Activity): ActivityProvider {
            val weakRef = WeakReference(activity)
            // Holds only a weak reference, so the provider never keeps the Activity alive. Each
            // read resolves it again.
            return object : ActivityProvider {
                override val activity: Activity?
                    get() = resolveActivity(weakRef)
            }
        }

        private fun resolveActivity(ref: WeakReference<Activity>): Activity? {
            val activity = ref.get()
            // Return null if the activity is null OR if it is finishing
            return if (activity?.isFinishing == false) activity else null
        }
    }
}
