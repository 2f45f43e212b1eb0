/*
 * Shows an HTML5 video fullscreen by adding its view to the current activity's content view. It
 * hides the web view, or the web view's whole root when that root differs from the content view's,
 * as with a dialog. customView and customViewCallback act as shared state: non-null means
 * fullscreen is active, and a second show request is refused at once. While fullscreen, the client
 * listens to the React context's lifecycle and orientation is unlocked. Hiding reverses every step
 * and restores originalOrientation.
 */
package app.webview

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient

/**
 * Chrome client for displaying fullscreen video.
 */
class FullscreenChromeClient(
    webView: ReactWebView,
    val activity: Activity,
    val originalOrientation: Int
) : VideoChromeClient(webView) {

    override fun getDefaultVideoPoster(): Bitmap {
        // A newly created ARGB_8888 bitmap is fully transparent, so the default poster is a blank
        // 50x50 image.
        return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
    }

    override fun onHideCustomView() {
        // Nothing is shown, so there is nothing to undo.
        if (customView == null) return

        val webView = webView!!
        val decor = webView.themedReactContext.d.currentActivity!!.findViewById<ViewGroup>(android.R.id.content)

        if (decor.rootView != webView.rootView) {
            // Show root view of react native activity in case the custom view is shown over a dialog.
            webView.rootView.visibility = View.VISIBLE
        } else {
            webView.visibility = View.VISIBLE
        }

        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        decor.removeView(customView)

        customViewCallback!!.onCustomViewHidden()
        // Clearing both fields lets the next onShowCustomView go ahead instead of refusing.
        customView = null
        customViewCallback = null

        activity.requestedOrientation = originalOrientation
        webView.themedReactContext.removeLifecycleEventListener(this)
    }

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }

        customView = view
        customViewCallback = callback
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        // The flags go on the custom view itself. They hide the status and navigation bars, and
        // IMMERSIVE_STICKY lets the bars reappear only briefly after a swipe.
        val decorView = view
        val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        decorView.systemUiVisibility = flags;
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen insets. onHideCustomView
        // clears it.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        view.setBackgroundColor(Color.BLACK)

        // Add the custom view to the view hierarchy.
        val webView = webView
        val decor = webView!!.themedReactContext.d.currentActivity!!.findViewById<ViewGroup>(android.R.id.content)
        decor.addView(view, VideoChromeClient.FULLSCREEN_LAYOUT)

        if (decor.rootView != webView.rootView) {
            // Hide the root view of the react native activity as well in case
            // the custom view is shown over a dialog.
            webView.rootView.visibility = View.GONE
        } else {
            webView.visibility = View.GONE
        }
        webView.themedReactContext.addLifecycleEventListener(this)
    }
}
