/*
 * Interface that maps a ConfigKey to a String, exposing ServiceCompanion's instance as Companion.
 */
package analytics.core;

import org.jetbrains.annotations.NotNull;

public interface JsonSerializer {
    @NotNull
    public static final ServiceCompanion Companion = ServiceCompanion.instance;

    String serialize(ConfigKey configKey);
}
