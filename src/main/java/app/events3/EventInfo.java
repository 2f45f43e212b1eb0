/*
 * Read-only contract exposing an event's name and identifier as strings.
 */
package app.events3;

public interface EventInfo {
    String getEventName();
    String getEventId();
}
