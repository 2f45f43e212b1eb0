/*
 * An event known by a name and an id.
 */
package app.events

interface NamedEvent {
    fun getEventName(): String

    fun getEventId(): String
}
