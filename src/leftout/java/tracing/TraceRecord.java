/*
 * Record under trace: named metrics, labels, attributes and flags, a start time, its Timing and a
 * payload.
 */
package tracing;

public interface TraceRecord {
    Timing getTiming();

    void setMetric(String name, Number value);

    void setLabel(Object value, String name);

    void setAttribute(String name, String value);

    void setStartTime(long time);

    void setFlag(String name, boolean value);

    Object getPayload();
}
