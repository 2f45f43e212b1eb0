/*
 * Three frame-timing metric constants, compared by identity like any Java enum.
 */
package app.feature.task;

public enum FrameTimingMetric {
    FLUTTER_BUILD_TIME,
    FLUTTER_RASTER_TIME,
    JS_FRAME_TIME
}
