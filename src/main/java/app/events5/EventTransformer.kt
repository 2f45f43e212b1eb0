/*
 * Turns incoming data into the event that is passed on.
 */
package app.events5

interface EventTransformer {
    fun toEvent(data: Any): Any
}
