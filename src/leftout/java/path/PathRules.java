/*
 * Holds the include and exclude wildcard tables and the enabled flag, all read from
 * TracerConfig.current at construction. It also holds shared static separator, cache and
 * PathNormalizer objects.
 */
package path;

import cache.BoundedCache;

import config.TracerConfig;

import app.dispatch7.SwitchDelegate;

import split.Separator;

public final class PathRules {
    public static PathRules instance;
    public static final Separator separator = Separator.of("/");
    public static final SwitchDelegate tokenPool = new SwitchDelegate(27);
    public static final BoundedCache resultCache = new BoundedCache(128, 5);
    public static final PathNormalizer normalizer = new PathNormalizer();
    public final ExcludeCache excludeRules;
    public final boolean enabled;
    public final ExcludeCache includeRules;

    public PathRules() {
        TracerConfig config = TracerConfig.current;
        // Each ExcludeCache removes plain keys from the map it receives, so building this object
        // also strips them from the current config's pattern maps.
        this.excludeRules = new ExcludeCache(config.excludePatterns);
        this.includeRules = new ExcludeCache(config.includePatterns);
        this.enabled = config.rulesEnabled;
    }
}
