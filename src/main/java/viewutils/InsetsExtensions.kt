package viewutils

import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import m6.e_2

/**
 * Retrieves the [m6.e_2] associated with a given sides of this window.
 *
 * @param typeMask the concrete insets types to be queried.
 *
 * @return the insets of the given types or [m6.e_2.NONE] if there are no window insets.
 */
fun View.getInsets(
    typeMask: Int,
    insets: WindowInsets? = rootWindowInsets,
    ignoringVisibility: Boolean = false,
): e_2 {
    // Missing insets, as on a detached view, yield e_2.NONE rather than null.
    insets ?: return e_2.NONE
    val insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets)
    // ignoringVisibility chooses getInsetsIgnoringVisibility instead of getInsets. Both receive the same type mask.
    return if (ignoringVisibility) {
        insetsCompat.getInsetsIgnoringVisibility(typeMask)
    } else {
        insetsCompat.getInsets(typeMask)
    }
}
