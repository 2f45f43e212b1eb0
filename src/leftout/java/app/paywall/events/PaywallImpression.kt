/*
 * Pairs creation metadata with paywall data as an impression that always reports itself valid.
 */
package app.paywall.events

import tracking.Impressionable

internal data class PaywallImpression(
    val creationData: CreationData = CreationData(),
    val data: PaywallData,
) : Impressionable {

    override val isValid: Boolean
        get() = true

    override fun toString(): String = "Impression(creationData=$creationData, data=$data)"
}
