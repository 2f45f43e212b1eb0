/*
 * The splash screen's keep-on-screen condition and its exit: it keeps the splash until released,
 * then onReady fades the splash view out over duration milliseconds and removes it.
 */
package app.dispatch6

import android.view.ViewGroup
import app.bridge2.ObjectWrapper
import app.loader2.FragmentCallback

class SplashListener(@JvmField val duration: Long) {
    @Volatile
    @JvmField
    var keepOnScreen: Boolean = true

    fun shouldKeepOnScreen(): Boolean = keepOnScreen

    fun onReady(provider: ObjectWrapper) {
        val view = (provider.delegate as FragmentCallback).rootView()
        view.animate().alpha(0f).setDuration(duration).withEndAction {
            (view.parent as? ViewGroup)?.removeView(view)
        }.start()
    }
}
