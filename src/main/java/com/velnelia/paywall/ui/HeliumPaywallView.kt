/*
 * Hosts a paywall in a full-size FrameLayout and reports its dismiss and close events through a
 * loader of its own. The loader is the per-presentation manager the SDK's core makes at
 * construction and stays null when the SDK is not initialized, and then every event step does nothing. A lifecycle owner is
 * needed before listeners can observe the loader's event tracker, so listeners that arrive early
 * are queued and connected on attach. While the owner is resumed and state is CLOSED_PAYWALLS, a
 * dismissed event is emitted, and detaching removes the helper views, leaves the registry and
 * dispatches a close event.
 */
package com.velnelia.paywall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import app.listener.SecondTryHandler

import com.velnelia.paywall.core.PaywallCoreImpl as PaywallManager
import com.velnelia.paywall.core.HeliumController as PaywallStore

import app.paywall.webview.PaywallViewRegistry
import app.paywall.webview.PaywallWebView

import java.lang.ref.WeakReference

import kotlinx.coroutines.launch

import com.velnelia.paywall.core.ui.PaywallManagerImpl as PaywallLoader
import app.paywall.PaywallSession as PaywallScreen

import paywall.event.EventListener as EventForwarder
import paywall.event.EventType
import paywall.event.PaywallCloseEvent
import paywall.event.PaywallDismissedEvent

/**
 * Hosts a paywall and reports its dismiss and close events.
 */
class HeliumPaywallView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The core keeps only a WeakReference to the loader, so its list of managers does not keep
     * this view's loader alive.
     */
    internal val paywallController: PaywallLoader? = run {
        if (PaywallStore.isInitialized) {
            (PaywallStore.instance as? PaywallManager)?.let { manager ->
                manager.createPaywallManager() as PaywallLoader
            }
        } else null
    }

    /**
     * Registers the listener right away, or keeps it until a lifecycle owner is available.
     */
    fun setPaywallEventHandlers(
        eventListener: EventForwarder
    ) {
        // With no owner yet, the listener is held for connectEventListeners, and a later call
        // replaces an earlier one that is still pending.
        val lifecycleOwner = lifecycleOwner ?: run {
            pendingEventListener = eventListener
            return@setPaywallEventHandlers
        }

        paywallController?.eventTracker?.observe(lifecycleOwner, eventListener)
    }

    private var state: EventType? = null
    /**
     * The lookup may find nothing while the view has no parent, and onAttachedToWindow then tries
     * again.
     */
    private var lifecycleOwner: LifecycleOwner? = findViewTreeLifecycleOwner()
    var loadingView: View? = null

    private fun removeSecondaryLayout() {
        secondaryLayout?.let {
            (it.parent as? ViewGroup)?.removeView(it)
        }
        secondaryLayout = null
    }

    private var secondaryLayout: LinearLayout? = null
    internal var overlayView: PaywallWebView? = null
    private var pendingShow = false

    fun unregisterFromEvents() {
        isAttached = false
        // One pass removes this view's entries and any whose view has already been collected.
        PaywallViewRegistry.paywallViews.removeAll { weakRef ->
            weakRef.get() == null || weakRef.get() === this
        }
    }

    private var pendingEventListener: EventForwarder? = null
    private var placeholderView: View? = null
    internal var trigger: String? = null
    private var paywallScreen: PaywallScreen? = null
    private var tag: Any? = null

    /**
     * Volatile so that a write on one thread is seen by reads on other threads.
     */
    @Volatile
    private var isAttached = false

    private fun connectEventListeners() {
        // Without an owner nothing starts and the pending listener stays queued for the next
        // attempt.
        val owner = lifecycleOwner ?: return
        owner.lifecycleScope.launch {
            // repeatOnLifecycle restarts this block every time the owner reaches RESUMED and
            // cancels it when the owner drops below, so the check runs again on each resume.
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (state == EventType.CLOSED_PAYWALLS) {
                    emitTriggerEvent()
                }
            }
        }
        pendingEventListener?.let {
            paywallController?.eventTracker?.observe(owner, it)
        }
        // Cleared after observing so the same listener is not registered twice.
        pendingEventListener = null
    }

    private fun emitTriggerEvent() {
        unregisterFromEvents()
        trigger?.let {
            val controller = paywallController ?: return
            // The last paywall is preferred and the current load state used otherwise; each
            // missing field falls back to the view's trigger, an empty name, or the controller's
            // trackingEnabled for isSecondTry.
            val paywall = controller.lastPaywall ?: controller.loadState
            val tracker = controller.eventTracker
            tracker.dispatch(
                PaywallDismissedEvent(
                    timestamp = System.currentTimeMillis(),
                    triggerName = paywall?.trigger ?: it,
                    paywallName = paywall?.entity?.templateName ?: "",
                    isSecondTry = paywall?.isSecondTry
                        ?: controller.trackingEnabled,
                    dismissAll = false
                ), paywall
            )
            // The loading and timeout jobs are cancelled only after the event is dispatched.
            controller.loadingJob?.cancel(null)
            controller.timeoutJob?.cancel(null)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val owner = lifecycleOwner
        // The lookup and connection run only if no owner was found earlier, so listeners are not
        // connected again on a later attach.
        if (owner == null) {
            lifecycleOwner = findViewTreeLifecycleOwner()
            connectEventListeners()
        }
        // Only a view with a trigger is marked attached and put in the registry.
        trigger?.let {
            isAttached = true
            PaywallViewRegistry.register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (overlayView?.parent as? ViewGroup)?.removeView(overlayView)

        removeSecondaryLayout()

        unregisterFromEvents()
        val paywall = paywallController?.lastPaywall
        // The non-null assertion holds because lastPaywall can only be non-null when the loader
        // exists.
        if (PaywallStore.isInitialized && paywall != null) {
            paywallController!!.eventTracker.dispatch(
                PaywallCloseEvent(
                    timestamp = System.currentTimeMillis(),
                    triggerName = paywall.trigger,
                    paywallName = paywall.entity?.templateName ?: "unknown",
                    isSecondTry = paywall.isSecondTry
                ), paywall
            )
        }
    }

    /**
     * Placed after every property declaration, so the loader, owner and pending listener are
     * already initialized when connectEventListeners runs.
     */
    init {
        paywallController?.secondTryListener = SecondTryHandler(24, this)
        connectEventListeners()
        // Match the parent's size
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

}
