/*
 * Registers the main activity with the base manager as "main" and reports the constructor's fabric
 * flag.
 */
package app.activity

import app.runtime.BillingClientManager
import com.lorreria.lorreria.MainActivity

class MainComponentDelegate(
    activity: MainActivity,
    val fabricEnabled: Boolean
) : BillingClientManager(activity, "main") {

    override fun isFabricEnabled(): Boolean = fabricEnabled
}
