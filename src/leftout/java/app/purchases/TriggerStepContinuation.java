/*
 * Holds the paused state of ArticleMetadata.processStep. When resumed, it stores the incoming
 * value in result and calls processStep again with itself.
 */
package app.purchases;

import app.coroutine.internal.ContinuationImpl;

public final class TriggerStepContinuation extends ContinuationImpl {
        public final ArticleMetadata outer;
        public Object result;
        public int label;

        public TriggerStepContinuation(ArticleMetadata articleMetadata, ContinuationImpl continuation) {
            super(continuation);
            this.outer = articleMetadata;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // Sets the sign bit of label and keeps its low bits, which hold the resume point, so
            // the re-entered call can tell it is resuming.
            this.label |= Integer.MIN_VALUE;
            return this.outer.processStep(this);
        }
    }
