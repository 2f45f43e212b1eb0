/*
 * Shows a paywall in a full-size dialog built from a JSON config passed in the fragment arguments.
 * onCreateDialog decodes that config to pick a window animation and builds a themed
 * ComponentDialog. onViewCreated decodes it again, sets the system bar appearance and insets,
 * binds the HeliumPaywallView with this fragment as its purchase handler, and installs a back
 * callback. A restored instance is dismissed instead of rebuilt, and any purchase command from the
 * paywall view also dismisses the dialog.
 */
package app.paywall.webview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import app.imagepicker.bridge.InsetsHandler as InsetsListener
import app.imagepicker.bridge.Patterns as SystemBarsInsetsListener
import app.callback.ActionCallback
import com.lorreria.lorreria.R
import com.velnelia.paywall.ui.HeliumPaywallView
import com.velnelia.paywall.ui.PaywallActivityConfig
import app.common.withUiModeContext
import paywall.event.PaywallViewType
import com.velnelia.paywall.ui.PaywallViewSetup as InteropUtils
import app.paywall.webview.WindowServiceContext as PaywallThemeContext
import app.paywall.webview.DismissBackCallback as PaywallBackCallback
import app.paywall.PresentationStyle
import helium.purchase.PurchaseFlow
import helium.purchase.PurchaseOptions
import systemui.configureWindow
import app.platform.UrlUtils.Companion.isDarkTheme

class PaywallDialogFragment : DialogFragment(), PurchaseFlow {

    /**
     * Assigned only in onViewCreated on a fresh start; on a restored instance it is never set, and
     * reading it throws.
     */
    lateinit var paywallView: HeliumPaywallView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment recreated from saved state is closed, because the paywall is only ever set up
        // from fresh arguments.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_helium_paywall, container, false)
    }

    override fun onStart() {
        // Runs once the dialog window exists and stretches it in both directions so the paywall
        // fills the screen.
        super.onStart()
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Restored instances were already dismissed in onCreate, so nothing is wired up for them.
        if (savedInstanceState != null) return

        val configJson = arguments?.getString("paywall_activity_config")
        val activityConfig = configJson?.let {
            PaywallActivityConfig.json.decodeFromString(PaywallActivityConfig.serializer(), it)
        }

        // A missing argument or a config that decodes to nothing leaves nothing to show, so the
        // dialog closes.
        if (activityConfig == null) {
            dismissAllowingStateLoss()
            return
        }

        val window = requireDialog().window
        if (window == null) {
            dismissAllowingStateLoss()
            return
        }

        window.configureWindow(false)

        // A light theme gets dark bar icons and a dark theme gets light ones, so the icons stay
        // readable.
        val isLight = !isDarkTheme(view.context)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = isLight
        controller.isAppearanceLightNavigationBars = isLight

        val isFullScreen = activityConfig.fullscreen
        ViewCompat.setOnApplyWindowInsetsListener(view, InsetsListener(3))

        // In fullscreen mode the system bars are still shown explicitly, and the decor view gets
        // its own insets listener holding the same controller.
        if (isFullScreen) {
            val barsController = WindowInsetsControllerCompat(window, window.decorView)
            barsController.show(WindowInsetsCompat.Type.systemBars())
            ViewCompat.setOnApplyWindowInsetsListener(
                window.decorView,
                SystemBarsInsetsListener(3, barsController)
            )
        }

        paywallView = view.findViewById(R.id.helium_paywall_view)

        InteropUtils.setupPaywallView(
            paywallView = paywallView,
            activityConfig = activityConfig,
            viewType = PaywallViewType.DIALOG,
            purchaseHandler = this,
            viewLifecycleOwner = viewLifecycleOwner,
            null,
        )

        // Back presses go through a callback that honours the config's back-navigation setting.
        val componentDialog = requireDialog() as ComponentDialog
        val disableSystemBackNavigation = activityConfig.disableSystemBackNavigation
        val onBack = ActionCallback(25, this)
        val dispatcher = componentDialog.onBackPressedDispatcher
        // Registering with the dialog as lifecycle owner removes the callback when the dialog is
        // destroyed. The dispatcher itself is also handed to the callback.
        dispatcher.addCallback(
            componentDialog,
            PaywallBackCallback(disableSystemBackNavigation, onBack, dispatcher)
        )
    }

    override fun handleCommand(command: PurchaseOptions) {
        // Every command dismisses the dialog, whatever its options.
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val themedContext = withUiModeContext(activity)
        // Lookup failures are swallowed. The activity's manifest theme is used, and the
        // application theme replaces it when the lookup fails or the activity declares none (theme
        // 0).
        val info = runCatching { activity.packageManager.getActivityInfo(activity.componentName, 0) }.getOrNull()
        val themeId = if (info != null && info.theme != 0) info.theme else activity.applicationInfo.theme
        val dialog = ComponentDialog(
            PaywallThemeContext(activity, themedContext, themeId),
            R.style.ThemeOverlay_Helium_Paywall_DialogFragment
        )

        val configJson = arguments?.getString("paywall_activity_config")
        val activityConfig = configJson?.let {
            PaywallActivityConfig.json.decodeFromString(PaywallActivityConfig.serializer(), it)
        }
        // A null config or another style leaves the window's default animation; for example,
        // SLIDE_LEFT selects PaywallSlideLeftAnimation.
        val animStyle = when (activityConfig?.resolvedPresentationStyle()) {
            PresentationStyle.SLIDE_UP -> R.style.PaywallSlideAnimation
            PresentationStyle.SLIDE_LEFT -> R.style.PaywallSlideLeftAnimation
            else -> null
        }
        if (animStyle != null) {
            dialog.window?.setWindowAnimations(animStyle)
        }

        return dialog
    }
}
