/*
 * Holds per-user configuration state whose fields may each be unknown; EMPTY leaves all three
 * unset.
 */
package app.paywall

internal data class HeliumConfigurationUserState(
    val isFirstHeliumSession: Boolean?,
    val heliumFirstSeenDate: Long?,
    val userSeed: Int?,
) {
    companion object {
        val EMPTY = HeliumConfigurationUserState(null, null, null)
    }
}
