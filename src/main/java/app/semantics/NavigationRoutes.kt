/*
 * Keys of semantics properties.
 */
package app.semantics

object NavigationRoutes {
    const val disabled = "Disabled"
    const val stateDescription = "StateDescription"
}
