/*
 * Two constants telling synthetic traffic apart from real user traffic.
 */
package app.feature.task;

public enum TrafficOrigin {
    SYNTHETICS,
    USER
}
