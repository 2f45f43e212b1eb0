/*
 * What a paywall's button does, as its haptics see it: one of the paywall's own actions, one of
 * them on a product, or a custom action named by the page. Its haptic (e) is the action's own, the
 * product action's, or the one a custom action's name gives (success, selection, cancel, failure);
 * an action without one plays nothing.
 */
package app.action

interface ButtonAction {
    val e: HapticType?
        get() = when (this) {
            is PaywallAction -> haptic
            is ProductAction -> action.haptic
            is CustomAction -> HapticType.forName(value)
            else -> null
        }
}
