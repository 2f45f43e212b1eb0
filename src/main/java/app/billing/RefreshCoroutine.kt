/*
 * Runs one entitlement refresh chosen by kind: 0 refreshes with false, 1 refreshes with true, and
 * any other value waits, then refreshes with false. The delay suspends, so cancelling the calling
 * job drops the pending refresh.
 */
package app.billing

import kotlinx.coroutines.delay

class RefreshCoroutine(
    private val manager: EntitlementsSync,
    private val kind: Int
) {

    suspend fun invoke() {
        when (kind) {
            0 -> {
                manager.refreshEntitlements(false)
            }
            1 -> {
                manager.refreshEntitlements(true)
            }
            else -> {
                // Delayed refresh after 30 seconds.
                delay(30000L)
                manager.refreshEntitlements(false)
            }
        }
    }


}
