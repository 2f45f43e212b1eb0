/*
 * Runs a subscription query when kind is 0 and an in-app product query otherwise, using the lazily
 * created helper.
 */
package app.billing

public class EntitlementLoader(private val kind: Int, private val owner: PlayBillingRepository) {
    public suspend fun load(): Any? = when (kind) {
        0 -> owner.lazyClientHelper.value.querySubscriptions()
        else -> owner.lazyClientHelper.value.queryInAppProducts()
    }
}
