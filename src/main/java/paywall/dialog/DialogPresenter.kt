/*
 * Coordinates a presenter whose general-purpose fields take different meanings depending on which
 * of three constructors built it: a paywall dialog with a dimming overlay, a set of paywall
 * purchase providers, or a surround-sound monitor. Each method casts those fields back to the
 * types its matching constructor stored, so setMode needs the surround-sound constructor and
 * toggleVisibility the dialog constructor. toggleVisibility walks a state machine from DISMISSED
 * to PRESENTING, or from PRESENTED through DISMISSING to DISMISSED, and notifies an optional
 * listener at each step. Dismissing a visible bottom sheet runs a slide-and-fade animation before
 * the dialog closes.
 */
package paywall.dialog

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.media.AudioDeviceInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import app.audio.AudioRouteInfo
import workdata.DelegatingBridge
import app.callbacks.ActionCallback
import app.dimming.DimmingManager
import app.dispatch6.AudioSessionController
import app.dispatch6.SettingsObserver
import app.dispatch6.SurroundMode
import app.dispatch6.SurroundStateListener
import app.events.EventAction
import logging.Logger as Logger2
import app.multi.MultiServiceHolder
import paywall.SessionValueProvider as PaywallValueProvider
import app.billing.EntitlementsSync as PaywallConfiguration
import app.billing.PurchaseCacheStore as PurchaseDelegate
import app.paywall.PaywallSession
import app.paywall.checkout.StripeProvider
import app.paywall.config.PaywallTriggerEntity
import app.purchases2.SessionHolder
import app.views.PaywallView
import com.facebook.react.devsupport.AppEventReceiver
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DialogPresenter {
    val host: Any
    val target: Any?
    var presentsModally: Boolean = false
    val dimmingManager: Any?
    val listener: Any?
    var callbacks: Any? = null
    var state: Any? = null
    var selection: Any? = null
    var animation: Any? = null
    var presenterState: Any? = null

    constructor(
        dialog: PaywallDialog,
        container: FrameLayout?,
        dimmingManager: DimmingManager,
        onNativeDismiss: ActionCallback
    ) {
        this.host = dialog
        this.target = container
        this.dimmingManager = dimmingManager
        this.listener = onNativeDismiss
        // New presenters start DISMISSED, the only state from which toggleVisibility can show the
        // dialog.
        this.state = PresentationState.DISMISSED
        // The bridge keeps the dimming manager so the dismiss animation can reach its overlay view
        // through selection.
        val bridge = DelegatingBridge()
        bridge.dimmingManager = dimmingManager
        this.selection = bridge
        val nativeDismiss = ActionCallback(11, this)
        // Groups the dialog, dimming manager and native dismiss callback under presenterState.
        val serviceHolder = MultiServiceHolder()
        serviceHolder.dialog = dialog
        serviceHolder.dimmingManager = dimmingManager
        serviceHolder.onNativeDismiss = nativeDismiss
        this.presenterState = serviceHolder
    }

    constructor(
        context: Context,
        triggerName: String,
        paywallTemplateNameProvider: PaywallValueProvider,
        isDebug: Boolean,
        delegate: PurchaseDelegate,
        productLoader: PaywallConfiguration,
        logger: Logger2,
        paywallEntityProvider: PaywallValueProvider,
        stripeProductIdsProvider: () -> Unit,
        paywallSessionProvider: PaywallValueProvider
    ) {
        // Stores the arguments without wiring them, and the fields do not follow the argument
        // roles: for example, the logger lands in state and the delegate in listener.
        this.host = context
        this.target = triggerName
        this.dimmingManager = paywallTemplateNameProvider
        this.presentsModally = isDebug
        this.listener = delegate
        this.callbacks = productLoader
        this.state = logger
        this.selection = paywallEntityProvider
        this.animation = stripeProductIdsProvider
        this.presenterState = paywallSessionProvider
    }

    // What the checkout strategies read of the fields the purchase-provider constructor stores.
    val entitlements: PurchaseDelegate get() = listener as PurchaseDelegate
    val billingClient: PaywallConfiguration get() = callbacks as PaywallConfiguration
    val logger: Logger2 get() = state as Logger2

    fun dimmingManager(): String = (dimmingManager as PaywallValueProvider)() as String

    fun state(): PaywallTriggerEntity? = (selection as PaywallValueProvider)() as PaywallTriggerEntity?

    fun listener(): PaywallSession? = (presenterState as PaywallValueProvider)() as PaywallSession?

    /** The trigger's Stripe products, which the purchase delegate sells by id. */
    fun knownProducts(): Set<String> = state()?.let(StripeProvider::productIds).orEmpty()

    constructor(
        context: Context,
        component: SessionHolder,
        audioSessionController: AudioRouteInfo,
        surroundSoundDevice: AudioDeviceInfo?
    ) {
        // The application context keeps the presenter from holding on to a shorter-lived context
        // such as an activity.
        this.host = context.applicationContext
        this.target = component
        this.presenterState = audioSessionController
        this.animation = surroundSoundDevice
        // The handler uses the calling thread's looper, or the main looper on threads that have
        // none, and is stored in dimmingManager.
        val myLooper = Looper.myLooper()
        val looper = myLooper ?: Looper.getMainLooper()
        val handler = Handler(looper, null)
        this.dimmingManager = handler
        this.listener = SurroundStateListener(this)
        this.callbacks = AppEventReceiver(3, this)
        val defaultMode = SurroundMode.DEFAULT
        // Build.MANUFACTURER is compared with case-sensitive equals, so a value such as amazon
        // would not match.
        val manufacturer = Build.MANUFACTURER
        // Only these manufacturers expose the external surround sound setting
        val uri = if (manufacturer.equals("Amazon") || manufacturer.equals("Xiaomi")) {
            Settings.Global.getUriFor("external_surround_sound_enabled")
        } else {
            null
        }
        // Without a settings URI no observer is created and state stays null.
        this.state = if (uri != null) {
            SettingsObserver(this, handler, (this.host as Context).getContentResolver(), uri)
        } else {
            null
        }
    }

    fun setMode(mode: SurroundMode) {
        // Nothing happens unless presentsModally is set and the mode differs from the one last
        // stored in selection, so repeating the same mode is a no-op.
        if (this.presentsModally && mode != this.selection) {
            this.selection = mode
            val holder = this.target as SessionHolder
            val controller = holder.controller as AudioSessionController
            // refresh runs before surroundMode is read, so the comparison below uses the
            // controller's current value.
            controller.refresh()
            val current = controller.surroundMode
            // When the controller reports no mode, the new mode is still recorded in selection,
            // but the controller is left unchanged and no event is sent.
            if (current != null && mode != current) {
                controller.surroundMode = mode
                controller.eventDispatcher?.dispatch(-1, EventAction(8))
            }
        }
    }

    fun toggleVisibility() {
        // The cast requires a PaywallDialog host, which only the dialog constructor supplies.
        val host = this.host as PaywallDialog
        if (this.presentsModally) {
            // In the modal branch only DISMISSED reacts; every other state leaves the dialog as it
            // is.
            if (this.state == PresentationState.DISMISSED) {
                this.state = PresentationState.PRESENTING
                (this.callbacks as PresentationListener?)?.onPresenting()
                // The show listener is set before show() so that it sees the dialog appear.
                host.setOnShowListener(ShowListener(this))
                host.show()
                return
            }
        } else {
            val target = this.target as View?
            if (this.state == PresentationState.PRESENTED) {
                this.state = PresentationState.DISMISSING
                (this.callbacks as PresentationListener?)?.onDismissing()
                // State 5 is the hidden sheet; a visible one slides out before dismissal
                if (target != null && BottomSheetBehavior.from(target).state != 5) {
                    val animation = this.animation as AnimatorSet?
                    val wasRunning = animation != null && animation.isRunning
                    // Listeners are removed before cancel, so the old set's end listener does not
                    // fire for the cancelled run.
                    animation?.removeAllListeners()
                    animation?.cancel()
                    (this.dimmingManager as DimmingManager).isDismissing = true
                    val selection = this.selection as DelegatingBridge
                    val host2 = selection.dimmingManager as DimmingManager
                    // A running animation hands over its current offset and overlay alpha;
                    // otherwise the slide starts at 0 and the alpha at 0.3. For an 800 px sheet
                    // with nothing running, translationY goes from 0 to 800 and alpha from 0.3 to
                    // 0 over 250 ms.
                    val intValue = if (wasRunning) target.translationY else 0.0f
                    val floatValue = if (wasRunning) (host2.overlayView as PaywallView).alpha else 0.3f
                    val ofFloat = ValueAnimator.ofFloat(intValue, target.height.toFloat())
                    ofFloat.addUpdateListener(TranslationYUpdater(target, 1))
                    val ofFloat2 = ValueAnimator.ofFloat(floatValue, 0.0f)
                    ofFloat2.addUpdateListener(AlphaUpdater(selection, 1))
                    val animatorSet = AnimatorSet()
                    animatorSet.playTogether(ofFloat, ofFloat2)
                    animatorSet.setDuration(250L)
                    animatorSet.addListener(AnimatorEndListener(this, animatorSet, 1))
                    animatorSet.start()
                    // Keeping the set lets a later dismissal cancel it and continue from where it
                    // stopped.
                    this.animation = animatorSet
                    return
                }
                // Reached when there is no target view or the sheet is already hidden, so the
                // dialog closes at once.
                host.dismiss()
                // The state is checked again after dismiss(), so DISMISSED and onDismissed apply
                // only if nothing moved the state during that call.
                if (this.state == PresentationState.DISMISSING) {
                    this.state = PresentationState.DISMISSED
                    (this.callbacks as PresentationListener?)?.onDismissed()
                    // The follow-up call sees DISMISSED, which only the modal branch acts on.
                    toggleVisibility()
                }
            }
        }
    }
}
