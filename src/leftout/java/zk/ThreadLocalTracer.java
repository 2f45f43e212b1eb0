/*
 * Tracer holding a config provider, a clock and its own ThreadLocal slot, created empty for each
 * instance, so every thread starts with no value.
 */
package zk;

import qj.ClockSource;

public class ThreadLocalTracer implements Tracing.Tracer {

    public final ConfigProvider configProvider;

    public final ClockSource clock;

    public final ThreadLocal threadLocal;

    public ThreadLocalTracer(ClockSource clockSource, ConfigProvider configProvider) {
        this.configProvider = configProvider;
        this.clock = clockSource;
        this.threadLocal = new ThreadLocal();
    }
}
