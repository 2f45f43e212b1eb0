/*
 * Reads a decor view's root window insets to get the top system-bar inset and whether the IME is
 * visible.
 */
package viewutils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

internal fun getSystemBarsInset(decorView: View): Int {
    val insetsCompat = ViewCompat.getRootWindowInsets(decorView) ?: return 0
    return getSystemBarsInsetSize(insetsCompat)
}

private fun getSystemBarsInsetSize(insetsCompat: WindowInsetsCompat): Int {
    // Adding displayCutout to the mask makes top the larger of the system-bar and cutout heights.
    val safeInsets = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
    return safeInsets.top
}

internal fun isImeVisible(decorView: View): Boolean? {
    // With no insets this returns null rather than false, unlike the 0 returned above.
    val insetsCompat = ViewCompat.getRootWindowInsets(decorView) ?: return null
    return insetsCompat.isVisible(WindowInsetsCompat.Type.ime())
}
