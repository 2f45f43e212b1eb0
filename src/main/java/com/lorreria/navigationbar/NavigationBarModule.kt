/*
 * Places a ProtectionView over the current activity's decor view, colored with the stored color,
 * and reports button-navigation changes to JavaScript. setColor parses the color, then stores it
 * and attaches or recolors the view on the UI thread. Host resume reattaches the view, and host
 * destroy or invalidate removes it. The view's callback and its removal both pass through
 * updateButtonNavigation, which emits only when the flag changes.
 */
package com.lorreria.navigationbar

import android.graphics.Color
import android.view.ViewGroup
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.UiThreadUtil
import vn.ReactModule
import zd.ProtectionView

@ReactModule(name = NavigationBarModule.NAME)
class NavigationBarModule(context: ReactApplicationContext) :
    NativeNavigationBarSpec(context),
    LifecycleEventListener {
    /**
     * Null until setColor runs, and attachProtection returns early while it is null, so a resume
     * before any setColor adds no view.
     */
    private var backgroundColor: Int? = null
    private var protection: ProtectionView? = null

    /**
     * Volatile so isButtonNavigation sees writes made on other threads.
     */
    @Volatile
    private var buttonNavigation = false

    init {
        context.addLifecycleEventListener(this)
    }

    private fun attachProtection() {
        val color = backgroundColor ?: return
        val activity = reactApplicationContext.currentActivity ?: return
        val window = activity.window ?: return
        val decor = window.decorView as? ViewGroup ?: return

        // Re-create the protection view when it is not attached to the current decor view
        if (protection?.parent !== decor) {
            removeProtection()
            val view = ProtectionView(window) { updateButtonNavigation(it) }
            decor.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            protection = view
        }
        protection?.setColor(color)
    }

    private fun removeProtection() {
        protection?.let { (it.parent as? ViewGroup)?.removeView(it) }
        protection = null
        // Removal resets the flag, so JavaScript hears false if true had been reported.
        updateButtonNavigation(false)
    }

    private fun updateButtonNavigation(isButton: Boolean) {
        if (buttonNavigation == isButton) return
        buttonNavigation = isButton
        // With no active React instance the flag still changes but no event is emitted.
        if (reactApplicationContext.hasActiveReactInstance()) {
            emitOnButtonNavigationChanged(isButton)
        }
    }

    override fun getName() = NAME

    override fun setColor(color: String) {
        // Parsing runs on the caller's thread, so an invalid string throws
        // IllegalArgumentException there, before any state changes.
        val parsed = Color.parseColor(color)
        UiThreadUtil.runOnUiThread {
            backgroundColor = parsed
            attachProtection()
        }
    }

    override fun isButtonNavigation() = buttonNavigation

    override fun invalidate() {
        reactApplicationContext.removeLifecycleEventListener(this)
        // View removal is posted to the UI thread, where view hierarchy changes must happen.
        UiThreadUtil.runOnUiThread { removeProtection() }
        super.invalidate()
    }

    override fun onHostResume() {
        attachProtection()
    }

    override fun onHostPause() {}

    override fun onHostDestroy() {
        removeProtection()
    }

    companion object {
        const val NAME = "NativeNavigationBar"
    }
}
