/*
 * A single Function0 serves three lazy factories chosen by index: the manager provider's value, a
 * new PurchaseRestorer, or a PurchaseHandler.
 */
package app.billing

public class LazyProvider(private val owner: PlayBillingRepository, private val index: Int) : Function0<Any?> {
    public override fun invoke(): Any? = when (index) {
        0 -> owner.billingClientManagerProvider.invoke()
        1 -> PurchaseRestorer(owner.billingClientManager, owner.retryCodes, owner.logger, owner.coroutineScope)
        else -> PurchaseHandler(owner.billingClientManager, owner.retryCodes ?: emptySet())
    }
}
