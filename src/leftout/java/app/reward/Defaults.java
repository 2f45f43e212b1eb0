/*
 * Gives every implementer the shared BlockStyleNone.DEFAULT_FEATURES value as a constant.
 */
package app.reward;

public interface Defaults {
    public static final BlockStyleNone defaultFeatures = BlockStyleNone.DEFAULT_FEATURES;
}
