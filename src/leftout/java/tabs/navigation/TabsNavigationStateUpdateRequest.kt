/*
 * Requests a screen key selection with a base provenance and an action origin.
 */
package tabs.navigation

data class TabsNavigationStateUpdateRequest(
    val selectedScreenKey: String,
    val baseProvenance: Int,
    val actionOrigin: ActionOrigin
)
