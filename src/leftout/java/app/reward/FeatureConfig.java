/*
 * Wraps one Policy as mode in a final field, so a config never changes. DEFAULT uses
 * BlockStyleNone.DEFAULT_MODE.
 */
package app.reward;

public final class FeatureConfig {
    public static final FeatureConfig DEFAULT = new FeatureConfig(BlockStyleNone.DEFAULT_MODE);
    public final Policy mode;

    public FeatureConfig(Policy policy) {
        this.mode = policy;
    }
}
