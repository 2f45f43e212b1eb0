/*
 * Predicate that is true for each key absent from the store's current key set.
 */
package app.navigation

import support.state.SavedStateStore

internal class MissingKeyFilter(val savedState: SavedStateStore, val kind: Int) : Function1<String, Boolean> {
    override fun invoke(key: String): Boolean {
        return key !in savedState.keys()
    }
}
