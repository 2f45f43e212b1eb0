// Stand-in for media3's audio attributes / route (library internals under an R8 name), kept by
// DialogPresenter's surround-sound constructor.
package app.audio

class AudioRouteInfo
