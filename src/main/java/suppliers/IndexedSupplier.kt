/*
 * Supplies a media source factory made from the given class with its no-argument constructor.
 */
package suppliers

import mediasource.SourceFactory
import provider.FactoryProvider

class IndexedSupplier(@JvmField val kind: Int, @JvmField val source: Any) : FactoryProvider {
    override fun get(): SourceFactory {
        @Suppress("UNCHECKED_CAST")
        return (source as Class<out SourceFactory>).getConstructor().newInstance()
    }
}
