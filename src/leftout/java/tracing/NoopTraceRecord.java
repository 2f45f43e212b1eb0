/*
 * TraceRecord whose setters all discard their input. getPayload always returns null, and getTiming
 * builds a new TaggedHolder(5) on every call, so nothing written through this record can be read
 * back.
 */
package tracing;

import app.core4.TaggedHolder;

public final class NoopTraceRecord implements TraceRecord {
    @Override
    public final Timing getTiming() {
        return new TaggedHolder(5);
    }

    @Override
    public final void setMetric(String name, Number value) {
    }

    @Override
    public final void setLabel(Object value, String name) {
    }

    @Override
    public final void setAttribute(String name, String value) {
    }

    @Override
    public final void setStartTime(long time) {
    }

    @Override
    public final void setFlag(String name, boolean value) {
    }

    @Override
    public final Object getPayload() {
        return null;
    }
}
