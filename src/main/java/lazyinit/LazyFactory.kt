/*
 * Lazy values whose factory runs on the first read of value, once.
 */
package lazyinit

interface LazyValue<T> {
    val value: T
}

object LazyFactory {
    @JvmStatic
    fun <T> create(factory: () -> T): LazyValue<T> =
        object : LazyValue<T> {
            override val value: T by lazy(factory)
        }
}
