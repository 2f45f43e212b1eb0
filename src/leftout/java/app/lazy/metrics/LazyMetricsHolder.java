/*
 * MetricsScope subclass that passes its nj0.k_2 to super and shares a static value built from
 * LazyDefaults.metricsInitializer.
 */
package app.lazy.metrics;

import pg0.w_2;

public final class LazyMetricsHolder extends MetricsScope {
    public static final w_2 lazyValue = pg0.m_2.b(LazyDefaults.metricsInitializer);

    public LazyMetricsHolder(nj0.k_2 extra) {
        super(extra);
    }
}
