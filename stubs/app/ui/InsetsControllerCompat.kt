// Stand-in for an obfuscated member of androidx.core's WindowInsetsControllerCompat (R8 name, not
// served under it): shows or hides the soft keyboard.
package app.ui

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun WindowInsetsControllerCompat.a(show: Boolean) {
    if (show) show(WindowInsetsCompat.Type.ime()) else hide(WindowInsetsCompat.Type.ime())
}
