/*
 * Holds Defaults.DEFAULT as the shared Tracker; reading Executor2.Companion first makes Executor2
 * initialise before that read.
 */
package config.holder;

import core.Defaults;
import core.Executor2;
import tracking.Tracker;

public abstract class AnalyticsHolder {
    public static final Tracker instance;

    static {
        Executor2.Companion.getClass();
        instance = Defaults.DEFAULT;
    }
}
