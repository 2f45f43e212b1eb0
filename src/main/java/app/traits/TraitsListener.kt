/*
 * Told when the user's traits are set, so they outlast the process, and when they are dropped.
 */
package app.traits

import com.velnelia.paywall.core.HeliumUserTraits

interface TraitsListener {
    fun save(traits: HeliumUserTraits)

    fun clear()
}
