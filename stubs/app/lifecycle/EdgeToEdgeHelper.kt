// The tree's name for androidx.activity's EdgeToEdge.enable (activity 1.8; the build serves 1.7):
// the activity draws behind transparent system bars and its views take the insets themselves.
package app.lifecycle

import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.core.view.WindowCompat

object EdgeToEdgeHelper {
    fun enable(activity: ComponentActivity) {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }
}
