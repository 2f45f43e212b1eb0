/*
 * Wraps the SharedPreferences used for persisted entitlements. The secondary constructor opens a
 * private file by fixed name.
 */
package app.billing

import android.content.Context
import android.content.SharedPreferences

public class EntitlementStore(@JvmField public val sharedPreferences: SharedPreferences) {
    public constructor(context: Context) : this(
        context.getSharedPreferences("helium_persisted_entitlements", Context.MODE_PRIVATE)
    )
}
