/*
 * Stateless RewardOutcome shared through the single INSTANCE field.
 */
package app.reward;

public final class NullPackage implements RewardOutcome {
    public static final NullPackage INSTANCE = new NullPackage();
}
