/*
 * The screen that hosts a paywall (its activity or dialog fragment), as the paywall's code hands
 * it a command: the paywall is done, with or without a purchase, and may or may not close the
 * activity.
 */
package helium.purchase

interface PurchaseFlow {
    fun handleCommand(command: PurchaseOptions)
}

/** [success]: the paywall ended with a purchase or restore; [allowActivityFinish]: the host may close. */
data class PurchaseOptions(val success: Boolean = false, val allowActivityFinish: Boolean = true)
