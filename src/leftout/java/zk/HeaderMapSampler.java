/*
 * Wraps a map in a SamplerMapHolder typed as Tracing.Sampler, and builds tracers by adapting a
 * TracerConfig through TracerAdapter into a ThreadLocalTracer.
 */
package zk;

import el.Logger;
import el.LoggerFactory;
import ek.TracerConfig;
import qj.ClockSource;

import java.util.Map;

public abstract class HeaderMapSampler {
    public static final Logger LOGGER = LoggerFactory.getLogger(HeaderMapSampler.class);

    public static class SamplerMapHolder implements Tracing.Sampler {

        public final Map values;

        public SamplerMapHolder(Map map) {
            this.values = map;
        }
    }

    public static Tracing.Sampler createMapSampler(Map map) {
        return new SamplerMapHolder(map);
    }

    /**
     * Each call yields a fresh tracer with its own ThreadLocal; nothing is cached.
     */
    public static Tracing.Tracer createTracer(TracerConfig tracerConfig, ClockSource clockSource) {
        return new ThreadLocalTracer(clockSource, new TracerAdapter(tracerConfig));
    }
}
