/*
 * Builder chained by a duration in milliseconds; start() yields the TraceRecord.
 */
package tracing;

public interface RecordBuilder {
    RecordBuilder withDurationMillis(long durationMillis);

    TraceRecord start();
}
