/*
 * Names an event and lays out its properties as a map, keyed by the event's property names, with
 * the event's name under "type": the form in which events are logged and handed to JS.
 */
package app.billing.event

import kotlin.reflect.full.memberProperties

object EventPropertiesMapper {

    // PaywallOpen gives "paywallOpen", UserAllocatedEvent gives "userAllocated".
    fun getEventName(event: TimedEvent): String =
        event::class.java.simpleName.removeSuffix("Event").replaceFirstChar { it.lowercaseChar() }

    fun toMap(event: TimedEvent): Map<String, Any?> =
        event::class.memberProperties.associate { it.name to it.getter.call(event) } +
            ("type" to getEventName(event))
}
