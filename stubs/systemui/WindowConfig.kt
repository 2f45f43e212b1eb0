// The tree's name for androidx.core's WindowCompat.setDecorFitsSystemWindows, as an extension of
// the window a paywall dialog configures (false: the dialog draws edge to edge).
package systemui

import android.view.Window
import androidx.core.view.WindowCompat

fun Window.configureWindow(decorFitsSystemWindows: Boolean) = WindowCompat.setDecorFitsSystemWindows(this, decorFitsSystemWindows)
