/*
 * Aliases upstream.UpstreamFactory into this package for the helper's factory casts.
 */
package results

typealias UpstreamFactory = upstream.UpstreamFactory
