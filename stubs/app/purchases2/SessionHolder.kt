// Stand-in for media3's audio-capabilities owner (library internals under an R8 name, not
// served): holds the audio session controller that DialogPresenter.setMode updates.
package app.purchases2

class SessionHolder(val controller: Any?)
