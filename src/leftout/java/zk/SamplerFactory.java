/*
 * Factories for boolean-flag samplers and for ThreadLocalTracers. It also holds the strings "1"
 * and "0" in TRUE_VALUE and FALSE_VALUE.
 */
package zk;

import el.Logger;
import el.LoggerFactory;
import ek.TracerConfig;
import qj.ClockSource;

public abstract class SamplerFactory {
    public static final String FALSE_VALUE;
    public static final Logger LOGGER = LoggerFactory.getLogger(SamplerFactory.class);
    public static final String TRUE_VALUE;

    public static final class AlwaysSampler extends BooleanSampler {
        public AlwaysSampler(boolean sampled) {
            super(sampled);
        }
    }

    /**
     * Base for the two samplers: the flag is fixed at construction, and AlwaysSampler and
     * NeverSampler add only a distinct type.
     */
    public abstract static class BooleanSampler implements Tracing.Sampler {

        public final boolean sampled;

        public BooleanSampler(boolean sampled) {
            this.sampled = sampled;
        }
    }

    public static final class NeverSampler extends BooleanSampler {
        public NeverSampler(boolean sampled) {
            super(sampled);
        }
    }

    static {
        TRUE_VALUE = String.valueOf(1);
        FALSE_VALUE = String.valueOf(0);
    }

    /**
     * Stores the given flag unchanged in an AlwaysSampler; createOffSampler does the same with a
     * NeverSampler.
     */
    public static Tracing.Sampler createOnSampler(boolean sampled) {
        return new AlwaysSampler(sampled);
    }

    public static Tracing.Tracer createTracer(TracerConfig tracerConfig, ClockSource clockSource) {
        return new ThreadLocalTracer(clockSource, new TracerAdapter(tracerConfig));
    }

    /**
     * Builds a tracer exactly as createTracer does; each call returns a new tracer.
     */
    public static Tracing.Tracer createTracerAlt(TracerConfig tracerConfig, ClockSource clockSource) {
        return new ThreadLocalTracer(clockSource, new TracerAdapter(tracerConfig));
    }

    public static Tracing.Sampler createOffSampler(boolean sampled) {
        return new NeverSampler(sampled);
    }
}
