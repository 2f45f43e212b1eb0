/*
 * A reward failure for a server-side rejection that is never retryable and carries two optional
 * reason strings. One or both strings feed the message, and only the fallback feeds the rejection
 * state.
 */
package app.reward;

import app.player.StateHolder;
import app.rewardstate.RejectionState;

import http.exchange.CommonUtils;

import kotlin.text.StringsKt;

public final class RewardRejection implements RewardFailure {
    public final String fallbackReason;
    public final String primaryReason;

    public RewardRejection(String str, String str2) {
        this.primaryReason = str;
        this.fallbackReason = str2;
    }

    @Override // app.reward.RewardFailure
    public final StateHolder createAction() {
        // The state receives only fallbackReason, never primaryReason.
        return new RejectionState(this.fallbackReason);
    }

    @Override // app.reward.RewardFailure
    public final boolean isRetryable() {
        return false;
    }

    @Override // app.reward.RewardFailure
    public final String reason() {
        String str = this.primaryReason;
        // A non-null primaryReason for which StringsKt.L is false is returned as is. Otherwise the
        // generic message is used, with fallbackReason appended when it passes the same test, e.g.
        // "expired" gives "...verification (reason: expired).".
        if (str != null && !StringsKt.L(str)) {
            return str;
        }
        String str2 = this.fallbackReason;
        return (str2 == null || StringsKt.L(str2)) ? "Reward verification was rejected by AdMob server-side verification." : CommonUtils.concatThree("Reward verification was rejected by AdMob server-side verification (reason: ", str2, ").");
    }
}
