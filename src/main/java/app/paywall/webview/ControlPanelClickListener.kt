/*
 * Handles the control panel buttons, chosen by mode. One clears the search field and reloads, one
 * presents a fallback paywall as a preview, one closes the screen, and the last reloads. The
 * fallback path needs the SDK instance to be a PaywallManager and the fallback lookup to return
 * EntitySuccess. Otherwise it only shows a toast and presents nothing.
 */
package app.paywall.webview

import android.view.View
import android.widget.Toast
import app.paywall.config.PaywallConfigRepository
import app.paywall.config.PaywallLookup.Found as EntitySuccess
import app.paywall.config.PaywallTriggerStore as c0_2
import app.paywall.PaywallPresentationConfig
import com.velnelia.paywall.core.HeliumController as PaywallSdk
import com.velnelia.paywall.core.PaywallCoreImpl as PaywallManager
import com.velnelia.paywall.ui.ControlPanelActivity

internal class ControlPanelClickListener(
    private val activity: ControlPanelActivity,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            RELOAD_WITHOUT_SEARCH -> {
                // The field is emptied before startLoading, so the reload runs with no search
                // text.
                activity.searchInput.text.clear()
                activity.startLoading()
            }
            FALLBACK_BUTTON -> {
                val manager = PaywallSdk.instance as? PaywallManager
                if (manager == null) {
                    Toast.makeText(activity, "Acme is not initialized", Toast.LENGTH_SHORT).show()
                    return
                }
                val configRepository = manager.paywallStore
                val fallback = configRepository.getConfig("hlm_android_default_flbk")
                if (fallback is EntitySuccess) {
                    // The trigger is rewritten to the preview trigger so that the entity matches
                    // the trigger passed to presentPaywall below.
                    val fallbackTrigger = fallback.entity.copy(
                        trigger = "helium_preview_trigger",
                    )
                    val triggerHolder = (configRepository as PaywallConfigRepository).triggerStore as c0_2
                    // Both writes happen under the holder's monitor, so code that locks the same
                    // object sees them change together.
                    synchronized(triggerHolder) {
                        triggerHolder.preview = fallbackTrigger
                        triggerHolder.previewSecondTry = null
                    }
                    PaywallSdk.present(
                        trigger = "helium_preview_trigger",
                        config = PaywallPresentationConfig(
                            fromActivityContext = activity,
                            dontShowIfAlreadyEntitled = false,
                        ),
                        null,
                        null,
                        null,
                    )
                } else {
                    Toast.makeText(activity, "No fallback paywall configured", Toast.LENGTH_SHORT).show()
                }
            }
            // Mode RELOAD and any unknown mode fall through to the reload branch.
            BACK_BUTTON -> activity.finish()
            else -> activity.startLoading()
        }
    }

    companion object {
        /**
         * These values are the mode numbers onClick switches on. RELOAD has no branch of its own.
         */
        const val FALLBACK_BUTTON = 0
        const val BACK_BUTTON = 1
        const val RELOAD_WITHOUT_SEARCH = 2
        const val RELOAD = 3
    }
}
