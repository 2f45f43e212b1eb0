/*
 * Exposes the manager's fetchProducts through a function adapter. Equality and hash follow the
 * bound function reference, so two adapters over one manager are equal whatever their kind.
 */
package app.paywall

import kotlin.jvm.internal.FunctionAdapter

internal class FetchProductsAdapter(
    private val manager: PaywallManager,
    private val kind: Int,
) : FunctionAdapter {
    suspend fun fetchProducts(list: List<Any?>): Any? = manager.fetchProducts(list)

    override val functionDelegate: Function<*>
        get() = manager::fetchProducts

    override fun equals(other: Any?): Boolean =
        other is FetchProductsAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
