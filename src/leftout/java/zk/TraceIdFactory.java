/*
 * Abstract type with setters for origin, priority plus mechanism, and trace id. fromConfig reads
 * the size from TracerConfig, and ofSize turns it into a SpanIdGenerator returned as an
 * EmptySpanSupplier.
 */
package zk;

import al.SpanIdGenerator;
import ek.TracerConfig;

public abstract class TraceIdFactory {

    public interface EmptySpanSupplier {
        TraceIdFactory empty();
    }

    public enum PropagationStyle {
        DATADOG,
        W3C;

        /**
         * Computed in the static block from values(), so it is 2 here and follows any change to
         * the list of constants.
         */
        public static final int COUNT;

        static {
            COUNT = values().length;
        }

        public static PropagationStyle[] allValues() {
            return new PropagationStyle[]{DATADOG, W3C};
        }
    }

    public static EmptySpanSupplier ofSize(int size) {
        return new SpanIdGenerator(size);
    }

    public abstract void setOrigin(CharSequence origin);

    public abstract void setPriority(int priority, int mechanism);

    public abstract void setTraceId(long traceId);

    public static EmptySpanSupplier fromConfig(TracerConfig tracerConfig) {
        return ofSize(tracerConfig.getSize());
    }
}
