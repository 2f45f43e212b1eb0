/*
 * Supplies the media source factory for one content type.
 */
package provider

import mediasource.SourceFactory

fun interface FactoryProvider {
    fun get(): SourceFactory
}
