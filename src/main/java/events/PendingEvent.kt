/*
 * An event waiting to be delivered to a listener.
 */
package events

interface PendingEvent
