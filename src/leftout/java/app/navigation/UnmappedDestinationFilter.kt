/*
 * Predicate that is true for back-stack entries whose destination id has no navigator registered
 * in the owner's navigators map.
 */
package app.navigation

import support.state.NavBackStackEntry

internal class UnmappedDestinationFilter(val owner: NavigatorProvider, val kind: Int) :
    Function1<NavBackStackEntry, Boolean> {
    override fun invoke(destination: NavBackStackEntry): Boolean {
        return !owner.navigators.containsKey(destination.destination.id)
    }
}
