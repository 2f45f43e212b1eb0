/*
 * Resource categories taken by Telemetry's trackResource method to classify a loaded resource.
 */
package app.feature.task;

public enum ResourceType {
    BEACON,
    FETCH,
    XHR,
    DOCUMENT,
    NATIVE,
    UNKNOWN,
    IMAGE,
    JS,
    FONT,
    CSS,
    MEDIA,
    OTHER,
}
