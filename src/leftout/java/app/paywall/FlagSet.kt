/*
 * Looks up per-listener booleans and treats any listener missing from the map as disabled.
 */
package app.paywall

class FlagSet(val flags: Map<PresentationListener, Boolean>) {
    fun isEnabled(flag: PresentationListener) = flags[flag] ?: false

    companion object {
        val EMPTY = FlagSet(emptyMap())
    }
}
