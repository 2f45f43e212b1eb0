package viewutils

import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import androidx.core.graphics.Insets

/**
 * Retrieves the [Insets] associated with a given sides of this window.
 *
 * @param typeMask the concrete insets types to be queried.
 *
 * @return the insets of the given types or [Insets.NONE] if there are no window insets.
 */
fun View.getInsets(
    typeMask: Int,
    insets: WindowInsets? = rootWindowInsets,
    ignoringVisibility: Boolean = false,
): Insets {
    // Missing insets, as on a detached view, yield Insets.NONE rather than null.
    insets ?: return Insets.NONE
    val insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets)
    // ignoringVisibility chooses getInsetsIgnoringVisibility instead of getInsets. Both receive the same type mask.
    return if (ignoringVisibility) {
        insetsCompat.getInsetsIgnoringVisibility(typeMask)
    } else {
        insetsCompat.getInsets(typeMask)
    }
}
