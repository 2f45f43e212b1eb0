/*
 * Contract for a failed reward: a reason message, a retry flag and a state to produce.
 */
package app.reward;

import app.player.StateHolder;

public interface RewardFailure extends RewardBase {
    StateHolder createAction();

    boolean isRetryable();

    String reason();
}
