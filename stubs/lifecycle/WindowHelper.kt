// The tree's other name for androidx.activity's ComponentActivity.enableEdgeToEdge (see
// app/lifecycle/EdgeToEdgeHelper), as the paywall's diagnostic screen calls it.
package lifecycle

import androidx.activity.ComponentActivity
import app.lifecycle.EdgeToEdgeHelper

object WindowHelper {
    fun enableEdgeToEdge(activity: ComponentActivity) = EdgeToEdgeHelper.enable(activity)
}
