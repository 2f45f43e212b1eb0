/*
 * A paywall view's own second-try handling, chosen by kind (24: HeliumPaywallView's, used when no
 * screen took it over). The second-try trigger's paywall opens full screen from the view's
 * context, marked as a second try; false when the SDK cannot serve that trigger.
 */
package app.listener

import android.app.Activity
import android.view.View
import app.paywall.PaywallPresentationConfig
import app.paywall.PresentationStyle
import com.velnelia.paywall.core.HeliumController
import com.velnelia.paywall.ui.PaywallActivityConfig
import com.velnelia.paywall.ui.PaywallLaunch
import com.velnelia.paywall.ui.resolvePaywallLaunch
import paywall.StringMatcher

class SecondTryHandler(private val kind: Int, private val view: View) : StringMatcher {
    override fun matches(str: String): Boolean {
        val context = view.context
        val config = PaywallPresentationConfig(fromActivityContext = context as? Activity, presentationStyle = PresentationStyle.SLIDE_UP)
        val launch = resolvePaywallLaunch(context, str, config, null) as? PaywallLaunch.Launch ?: return false
        PaywallActivityConfig.fromIntent(launch.intent)?.withSecondTry()?.putInIntent(launch.intent)
        HeliumController.startPaywallActivity(launch.intent, context, config)
        return true
    }
}
