/*
 * A base class for dispatchers, stored in a context under ContinuationInterceptor.Key, that
 * decides how lookups answer both the plain interceptor key and polymorphic keys such as
 * CoroutineDispatcher.Key. Subclasses must supply dispatch, while dispatchYield, isDispatchNeeded
 * and limitedParallelism have defaults they may override. get and minusKey are final and apply the
 * same key tests, so a key that finds this element also removes it.
 */
package app.coroutines

import dispatching.DispatchHelpers
import dispatching.LimitedDispatcher
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@OptIn(ExperimentalStdlibApi::class)
public abstract class CoroutineDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor.Key), ContinuationInterceptor {

    public companion object {
        /**
         * The key is built on ContinuationInterceptor.Key with SwitchFunction1(0), which yields
         * the element only when it is a CoroutineDispatcher.
         */
        @JvmField
        public val Key = Measurement(ContinuationInterceptor.Key, SwitchFunction1(0))
    }

    public final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is AbstractCoroutineContextKey<*, *>) {
            val ownKey = this.key
            // A polymorphic key that is neither this element's key nor has that key as its e
            // leaves the context unchanged.
            if (ownKey !== key && key.e !== ownKey) {
                return this
            }
            // Removal happens only when the key's d function returns non-null for this element, so
            // CoroutineDispatcher.Key removes any dispatcher.
            if (key.d.invoke(this) != null) {
                return EmptyCoroutineContext
            }
        } else if (ContinuationInterceptor.Key === key) {
            return EmptyCoroutineContext
        }
        return this
    }

    public abstract fun dispatch(context: CoroutineContext, block: Runnable)

    public open fun dispatchYield(context: CoroutineContext, block: Runnable): Unit =
        DispatchHelpers.safeDispatch(this, context, block)

    /**
     * Returns `true` if the execution of the coroutine should be performed with [dispatch] method.
     */
    public open fun isDispatchNeeded(context: CoroutineContext): Boolean = this !is ExitTransitionConverter

    @Suppress("UNCHECKED_CAST")
    public final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key is AbstractCoroutineContextKey<*, *>) {
            val ownKey = this.key
            if (ownKey !== key && key.e !== ownKey) {
                return null
            }
            // The same key tests as minusKey apply here. The element is returned only when d
            // yields non-null, which keeps get and minusKey in agreement.
            val element = key.d.invoke(this) as CoroutineContext.Element?
            if (element != null) {
                return element as E
            }
        } else if (ContinuationInterceptor.Key === key) {
            return this as E
        }
        return null
    }

    /**
     * Returns a view of this dispatcher that [dispatches][dispatch] execution of blocks
     * with a limited [parallelism].
     */
    public open fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        // Parallelism is checked before the LimitedDispatcher wrapping this dispatcher is created.
        DispatchHelpers.checkParallelism(parallelism)
        return LimitedDispatcher(this, parallelism)
    }

    /**
     * The text is the simple class name followed by the hex address from CoroutineUtils.
     */
    override fun toString(): String = "${javaClass.simpleName}@${CoroutineUtils.hexAddress(this)}"
}
