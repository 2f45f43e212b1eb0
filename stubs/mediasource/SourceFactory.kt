// The tree's name for media3's MediaSource.Factory (served).
package mediasource

typealias SourceFactory = androidx.media3.exoplayer.source.MediaSource.Factory
