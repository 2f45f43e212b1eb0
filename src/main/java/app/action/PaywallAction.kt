/*
 * The paywall's own actions that play a haptic: a press, a product selection, and a purchase's
 * success, cancel or failure, each with its haptic.
 */
package app.action

enum class PaywallAction(val haptic: HapticType) : ButtonAction {
    Press(HapticType.Selection),
    Select(HapticType.Selection),
    Success(HapticType.Success),
    Cancel(HapticType.Warning),
    Fail(HapticType.Error),
}
