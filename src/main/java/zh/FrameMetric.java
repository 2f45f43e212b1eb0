/*
 * Three frame timing metrics; allValues returns a fresh array of them in declaration order.
 */
package zh;

public enum FrameMetric {
    FLUTTER_BUILD_TIME,
    FLUTTER_RASTER_TIME,
    JS_FRAME_TIME;

    FrameMetric() {
    }

    public static final FrameMetric[] allValues() {
        return new FrameMetric[]{FLUTTER_BUILD_TIME, FLUTTER_RASTER_TIME, JS_FRAME_TIME};
    }
}
