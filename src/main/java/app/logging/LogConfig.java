/*
 * Keeps one process-wide AtomicBoolean, initialized to false in the static initializer.
 */
package app.logging;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public abstract class LogConfig {
    public static final AtomicBoolean initialized;

    static {
        Logger.getLogger(LogConfig.class.getName());
        initialized = new AtomicBoolean(false);
    }
}
