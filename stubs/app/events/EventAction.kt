// Stand-in for media3's listener event (library internals under an R8 name): the event code that
// DialogPresenter.setMode sends when the surround mode changes.
package app.events

class EventAction(val code: Int)
