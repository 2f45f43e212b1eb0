/*
 * Follows the same pattern as the other map factories: ConfigMapHolder keeps a map reference as a
 * Tracing.Sampler, and createTracer pairs the clock with an adapted TracerConfig.
 */
package zk;

import el.Logger;
import el.LoggerFactory;
import ek.TracerConfig;
import qj.ClockSource;

import java.util.Map;

public abstract class MapSamplerConfig {
    public static final int MAX_DEPTH = 15;
    public static final Logger LOGGER = LoggerFactory.getLogger(MapSamplerConfig.class);

    public static class ConfigMapHolder implements Tracing.Sampler {

        public final Map values;

        public ConfigMapHolder(Map map) {
            this.values = map;
        }
    }

    /**
     * There is no null check here, so a null map is stored as it is.
     */
    public static Tracing.Sampler createMapSampler(Map map) {
        return new ConfigMapHolder(map);
    }

    public static Tracing.Tracer createTracer(TracerConfig tracerConfig, ClockSource clockSource) {
        return new ThreadLocalTracer(clockSource, new TracerAdapter(tracerConfig));
    }
}
