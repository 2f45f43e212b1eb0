/*
 * Builds a media source factory over the upstream data source factory: for kinds 0 to 2 an
 * instance of the given factory class; for kind 3 a progressive media source factory.
 */
package mediasource

import androidx.media3.exoplayer.source.ProgressiveMediaSource
import provider.FactoryProvider
import results.UpstreamFactory

class FactorySupplier(
    @JvmField val source: Any,
    @JvmField val upstream: UpstreamFactory,
    @JvmField val kind: Int,
) : FactoryProvider {
    override fun get(): SourceFactory =
        if (kind == 3) {
            ProgressiveMediaSource.Factory(upstream)
        } else {
            @Suppress("UNCHECKED_CAST")
            (source as Class<out SourceFactory>).getConstructor(UpstreamFactory::class.java).newInstance(upstream)
        }
}
