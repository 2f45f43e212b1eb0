/*
 * Gesture kinds passed to Telemetry's trackTiming, trackInteraction and trackGesture methods.
 */
package app.feature.task;

public enum GestureType {
    TAP,
    SCROLL,
    SWIPE,
    CLICK,
    BACK,
    CUSTOM
}
