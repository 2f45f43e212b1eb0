/*
 * The facade's process-wide pieces: the backend environment, the application's components, the
 * slide-up animation pair and the restore dialog's texts.
 */
package sdk

import android.app.Application
import app.paywall.ActivityProvider
import app.paywall.ActivityTracker
import app.paywall.RestorePurchaseConfig
import com.lorreria.lorreria.R

enum class HeliumEnvironment {
    SANDBOX,
    PRODUCTION;

    fun label(): String = name.lowercase()
}

/** The application's components; the activity in front is the one purchases are launched from. */
class AppComponents(val application: Application) :
    ActivityProvider by (ActivityTracker().also { application.registerActivityLifecycleCallbacks(it) })

object PaywallAnimations {
    val slideUpEnter: Int get() = R.anim.slide_in_up
    val slideUpExit: Int get() = R.anim.no_animation
}

/** The texts of the dialog shown when a restore finds no purchase; the defaults until set. */
class RestoreTracker {
    @Volatile internal var config: RestorePurchaseConfig = RestorePurchaseConfig.noPurchasesFound
        private set

    fun setStrings(title: String?, message: String?, buttonText: String?) {
        if (title != null && message != null) config = RestorePurchaseConfig(title, message, buttonText)
    }

    fun clear() {
        config = RestorePurchaseConfig.noPurchasesFound
    }
}
