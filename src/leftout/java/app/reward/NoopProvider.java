/*
 * Stateless RewardOutcome shared through the single INSTANCE field.
 */
package app.reward;

public final class NoopProvider implements RewardOutcome {
    public static final NoopProvider INSTANCE = new NoopProvider();
}
