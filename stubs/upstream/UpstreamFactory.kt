// The tree's name for media3's DataSource.Factory (served): the upstream of new media source factories.
package upstream

typealias UpstreamFactory = androidx.media3.datasource.DataSource.Factory
