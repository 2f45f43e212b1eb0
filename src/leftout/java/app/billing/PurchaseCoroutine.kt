/*
 * Turns a callback-based client call into a suspend call. A completable wrapped in a
 * DelegateHolder is the client's callback, and execute waits for it.
 */
package app.billing

import app.coroutines.CoroutineUtils
import app.core3.DelegateHolder

public class PurchaseCoroutine(
    private val kind: Int,
    private val owner: BillingManager,
    private val request: DelegateHolder
) {
    public suspend fun execute(): Any? {
        val client = owner.billingClient
        val completable = CoroutineUtils.createCompletable<Any?>()
        val cont = DelegateHolder()
        cont.delegate = completable
        client.g(request, cont)
        return completable.s()
    }
}
