/*
 * Keeps the view's background on the color from BackgroundColors.backgroundColor for its context,
 * recomputing it on attach, on configuration change and on every inset pass. Outside calls to
 * setBackgroundColor do nothing, so only the super calls made from these callbacks can change the
 * color.
 */
package app.ui.insets

import android.content.res.Configuration
import android.view.WindowInsets

import com.facebook.react.uimanager.ThemedReactContext

import views.InsetAwareView

/**
 * A view whose background color always follows [BackgroundColors.backgroundColor]; background
 * colors set from outside are ignored.
 */
class SafeAreaView(private val reactContext: ThemedReactContext) : InsetAwareView(reactContext) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        super.setBackgroundColor(BackgroundColors.backgroundColor(reactContext))
    }

    override fun setBackgroundColor(color: Int) {
        // No-op. The background color is only set internally through the super implementation.
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        super.setBackgroundColor(BackgroundColors.backgroundColor(reactContext))
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // Reapply the background color on every inset update.
        super.setBackgroundColor(BackgroundColors.backgroundColor(reactContext))
        // The insets go to the base class unchanged, so InsetAwareView's own inset handling still
        // runs after the color is set.
        return super.onApplyWindowInsets(insets)
    }
}
