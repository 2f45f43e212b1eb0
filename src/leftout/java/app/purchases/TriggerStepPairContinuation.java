/*
 * Holds the paused state of ArticleMetadata.processPair. Resumption is driven by result and label,
 * while owner, name and value are slots this object keeps between suspensions.
 */
package app.purchases;

import app.coroutine.Continuation;
import app.coroutine.internal.ContinuationImpl;

public final class TriggerStepPairContinuation extends ContinuationImpl {
        public final ArticleMetadata outer;
        public Object result;
        public int label;
        public ArticleMetadata owner;
        public String name;
        public Object value;

        public TriggerStepPairContinuation(ArticleMetadata articleMetadata, Continuation continuation) {
            super(continuation);
            this.outer = articleMetadata;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // Sets the sign bit and leaves the low bits, the saved resume point, untouched. On
            // every resume processPair gets null for both leading arguments.
            this.label |= Integer.MIN_VALUE;
            return this.outer.processPair(null, null, this);
        }
    }
