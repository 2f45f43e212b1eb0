/*
 * Static factories for tracing pieces: createMapSampler wraps a map as a Tracing.Sampler, and
 * createTracer builds a ThreadLocalTracer from a clock and a config wrapped in TracerAdapter.
 */
package zk;

import el.Logger;
import el.LoggerFactory;
import ek.TracerConfig;
import qj.ClockSource;

import java.util.Map;

public abstract class BaggageMapFactory {
    public static final Logger LOGGER = LoggerFactory.getLogger(BaggageMapFactory.class);

    public static class BaggageMapHolder implements Tracing.Sampler {

        /**
         * Holds the same object the caller passed, not a copy, so later changes to that map show
         * here.
         */
        public final Map values;

        public BaggageMapHolder(Map map) {
            this.values = map;
        }
    }

    public static Tracing.Sampler createMapSampler(Map map) {
        return new BaggageMapHolder(map);
    }

    public static Tracing.Tracer createTracer(TracerConfig tracerConfig, ClockSource clockSource) {
        return new ThreadLocalTracer(clockSource, new TracerAdapter(tracerConfig));
    }
}
