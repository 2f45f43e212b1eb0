/*
 * Adapts a TracerConfig to ConfigProvider by holding the reference passed in.
 */
package zk;

import ek.TracerConfig;

public final class TracerAdapter implements ConfigProvider {

    public final TracerConfig config;

    public TracerAdapter(TracerConfig tracerConfig) {
        this.config = tracerConfig;
    }
}
