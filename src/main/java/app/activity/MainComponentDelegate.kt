/*
 * Registers the main activity with the base manager as "main" and reports the constructor's fabric
 * flag.
 */
package app.activity

import com.facebook.react.ReactActivityDelegate
import com.lorreria.lorreria.MainActivity

class MainComponentDelegate(
    activity: MainActivity,
    val fabricEnabled: Boolean
) : ReactActivityDelegate(activity, "main") {

    override fun isFabricEnabled(): Boolean = fabricEnabled
}
