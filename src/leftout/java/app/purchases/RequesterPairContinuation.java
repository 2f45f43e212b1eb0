/*
 * Holds the paused state of the static LegacyReactDelegate.process. On resume it records the value
 * in result and sets label's sign bit.
 */
package app.purchases;

import app.coroutine.internal.ContinuationImpl;

public final class RequesterPairContinuation extends ContinuationImpl {
        public LegacyReactDelegate owner;
        public final LegacyReactDelegate outer;
        public Object result;
        public int label;

        public RequesterPairContinuation(LegacyReactDelegate legacyReactDelegate, ContinuationImpl continuation) {
            super(continuation);
            this.outer = legacyReactDelegate;
        }

        @Override
        public final Object invokeSuspend(Object object) {
            this.result = object;
            // Only the sign bit changes; the lower bits still hold the resume point that process
            // reads when it is re-entered.
            this.label |= Integer.MIN_VALUE;
            return LegacyReactDelegate.process(this.outer, this);
        }
    }
