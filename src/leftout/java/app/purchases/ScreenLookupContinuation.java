/*
 * Keeps the paused state of SelectionMode.lookupScreen. invokeSuspend stores the resumed value,
 * sets label's sign bit, and calls lookupScreen again with null as the first argument and itself
 * as the continuation. name is a slot kept between suspensions.
 */
package app.purchases;

import app.coroutine.internal.ContinuationImpl;

public final class ScreenLookupContinuation extends ContinuationImpl {
        public final SelectionMode outer;
        public Object result;
        public int label;
        public String name;

        public ScreenLookupContinuation(SelectionMode selectionMode, ContinuationImpl continuation) {
            super(continuation);
            this.outer = selectionMode;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            return this.outer.lookupScreen(null, this);
        }
    }
