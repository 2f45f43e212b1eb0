/*
 * Presents a paywall in its own activity, configured from the launching intent, and reports the
 * outcome to the caller as an activity result. onCreate cancels and finishes early when the
 * paywall store is not initialized or the intent carries no config. Otherwise it keeps the config,
 * installs insets listeners, hands the paywall view to InteropUtils with this activity in three
 * roles, and adds a back-press callback. matches starts a second-try paywall for request code
 * 12901, and an OK result from that child closes this activity with OK as well.
 */
package com.velnelia.paywall.ui

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.Window

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import app.callback.ActionCallback

import app.common.withUiModeContext

import app.imagepicker.bridge.InsetsHandler
import app.imagepicker.bridge.Patterns

import com.velnelia.paywall.ui.PaywallViewSetup as InteropUtils

import app.lifecycle.ActivityHost
import app.lifecycle.EdgeToEdgeHelper

import app.paywall.PaywallPresentationConfig
import com.velnelia.paywall.core.HeliumController as PaywallStore
import app.paywall.PresentationStyle

import app.paywall.webview.DismissBackCallback
import com.velnelia.paywall.core.ui.PaywallManager
import java.lang.ref.WeakReference
import com.velnelia.paywall.ui.PaywallLaunch.NotLaunched as Failure
import com.velnelia.paywall.ui.PaywallLaunch.Launch as Success

import com.velnelia.paywall.ui.resolvePaywallLaunch as presentFromTriggerInternal

import helium.purchase.PurchaseFlow
import helium.purchase.PurchaseOptions

import com.lorreria.lorreria.R

import paywall.StringMatcher

import paywall.event.PaywallViewType

class HeliumPaywallActivity : ActivityHost(), PurchaseFlow, StringMatcher {
    /**
     * Assigned only after both onCreate checks pass, so the early-exit paths reach finish with it
     * still unset.
     */
    private lateinit var activityConfig: PaywallActivityConfig
    private lateinit var paywallView: HeliumPaywallView

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(withUiModeContext(newBase))
    }

    /**
     * A successful command becomes RESULT_OK and anything else RESULT_CANCELED; the activity
     * closes in both cases.
     */
    override fun handleCommand(command: PurchaseOptions) {
        setResult(if (command.success) RESULT_OK else RESULT_CANCELED)
        finish()
    }

    override fun finish() {
        // When onCreate exits before the config is assigned, slide-up is used, so the early-cancel
        // path also slides out.
        val style = if (this::activityConfig.isInitialized) {
            activityConfig.resolvedPresentationStyle()
        } else {
            PresentationStyle.SLIDE_UP
        }
        when (style) {
            PresentationStyle.SLIDE_UP -> {
                // overridePendingTransition runs right after super.finish so that slide_out_down
                // replaces the default exit animation; 0 means no enter animation for the activity
                // shown beneath.
                super.finish()
                overridePendingTransition(0, R.anim.slide_out_down)
            }

            else -> super.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than OK, and OK results with other request codes, leave this activity
        // open.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Request code of the paywall opened on a second try
                12901 -> {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must be called before content is added, so it runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        actionBar?.hide()
        EdgeToEdgeHelper.enable(this)

        setContentView(R.layout.activity_helium_paywall)

        if (!PaywallStore.isInitialized) {
            Log.e("Helium", "Helium has not been initialized. You need to call Helium.initialize() before launching the paywall. See the documentation for more details: https://docs.paywall-sdk.example/sdk/quickstart-android#initialize")
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val config = PaywallActivityConfig.fromIntent(intent)
        if (config == null) {
            Log.e("Helium", "PaywallActivityConfig was not provided to HeliumPaywallActivity")
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // From here on activityConfig is set, which matches and the resolved finish animation rely
        // on.
        activityConfig = config
        presented = WeakReference(this)
        paywallView = findViewById(R.id.helium_paywall_view)

        val contentView: View = findViewById(android.R.id.content)

        ViewCompat.setOnApplyWindowInsetsListener(
            contentView,
            InsetsHandler(3)
        )

        // In fullscreen mode the decor view gets its own insets listener as well.
        if (activityConfig.fullscreen) {
            // The decor-view listener is added only in fullscreen mode; otherwise only the content
            // view gets one.
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            controller.show(WindowInsetsCompat.Type.systemBars())

            ViewCompat.setOnApplyWindowInsetsListener(
                window.decorView,
                Patterns(3, controller)
            )
        }
        InteropUtils.setupPaywallView(
            paywallView,
            activityConfig,
            PaywallViewType.PRESENTED,
            this,
            this,
            this
        )

        val dismiss = ActionCallback(24, this)
        // The callback is bound to this activity's lifecycle, and the config's
        // disableSystemBackNavigation flag is passed to it as disabled.
        onBackPressedDispatcher.addCallback(
            this,
            DismissBackCallback(
                activityConfig.disableSystemBackNavigation,
                dismiss,
                onBackPressedDispatcher
            )
        )
    }

    override fun onDestroy() {
        if (presented?.get() === this) presented = null
        super.onDestroy()
    }

    override fun matches(trigger: String): Boolean {

        // Re-reads the config from the intent; when it is missing, only a slide-up style is passed
        // and the other settings keep their defaults.
        val newActivityConfig = PaywallActivityConfig.fromIntent(intent)
        val result = presentFromTriggerInternal(
            this,
            trigger,
            if (newActivityConfig != null) PaywallPresentationConfig(
                disableSystemBackNavigation = newActivityConfig.disableSystemBackNavigation,
                fullscreen = newActivityConfig.fullscreen,
                loadingBudgetInMs = newActivityConfig.loadingBudgetInMs,
                presentationStyle = newActivityConfig.resolvedPresentationStyle()
            ) else PaywallPresentationConfig(presentationStyle = PresentationStyle.SLIDE_UP),
            null
        )
        return when (result) {
            is Failure -> false
            is Success -> {
                // The second-try copy of the config, carrying this trigger, must be written into
                // the returned intent before the launch so that the child activity can read it.
                activityConfig.withSecondTry().copy(trigger).putInIntent(result.intent)
                // Code 12901 is the value onActivityResult matches, and the child enters with
                // slide_in_up over an unanimated parent.
                startActivityForResult(result.intent, 12901, ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_up, R.anim.no_animation).toBundle())

                true
            }
        }

    }

    companion object {
        /** The paywall on screen: present shows one at a time, and dismiss closes it. */
        private var presented: WeakReference<HeliumPaywallActivity>? = null
        private var prewarmed = false

        fun isPresented(): Boolean = presented?.get()?.isFinishing == false

        fun dismiss() {
            presented?.get()?.handleCommand(PurchaseOptions(success = false))
        }

        /**
         * Once per process, builds a throwaway paywall web view when the main thread is next idle,
         * so that the first paywall's web view starts faster.
         */
        fun prewarm() {
            val context = PaywallManager.appContext ?: return
            if (prewarmed) return
            prewarmed = true
            Looper.getMainLooper().queue.addIdleHandler(paywall.IdlePrefetchHandler(context))
        }
    }
}
