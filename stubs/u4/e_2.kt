// Stand-in for an obfuscated class of the app's libraries (R8 name of androidx.core's
// ActivityCompat): request permissions, as app/util2/TaskHolder kind 6 calls it.
package u4

import android.app.Activity
import androidx.core.app.ActivityCompat

object e_2 {
    @JvmStatic
    fun i(activity: Activity, permissions: Array<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
}
