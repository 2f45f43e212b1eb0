/*
 * Builds a PropagatorMapHolder around a given map as a Tracing.Sampler, and a new
 * ThreadLocalTracer on each createTracer call from the config and clock.
 */
package zk;

import el.Logger;
import el.LoggerFactory;
import ek.TracerConfig;
import qj.ClockSource;

import java.util.Map;

public abstract class HeaderMapPropagator {
    public static final Logger LOGGER = LoggerFactory.getLogger(HeaderMapPropagator.class);

    public static class PropagatorMapHolder implements Tracing.Sampler {

        /**
         * Assigned directly in the constructor, so it shares the caller's map rather than copying
         * it.
         */
        public final Map values;

        public PropagatorMapHolder(Map map) {
            this.values = map;
        }
    }

    public static Tracing.Sampler createMapPropagator(Map map) {
        return new PropagatorMapHolder(map);
    }

    public static Tracing.Tracer createTracer(TracerConfig tracerConfig, ClockSource clockSource) {
        return new ThreadLocalTracer(clockSource, new TracerAdapter(tracerConfig));
    }
}
