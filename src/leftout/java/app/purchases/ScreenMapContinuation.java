/*
 * Holds the paused state of SelectionMode.mapScreens. The resume counter here is named state
 * rather than label. Two LinkedHashMaps, an owner and an index are kept on this object between
 * suspensions.
 */
package app.purchases;

import java.util.LinkedHashMap;

import app.coroutine.internal.ContinuationImpl;

public final class ScreenMapContinuation extends ContinuationImpl {
        public final SelectionMode outer;
        public Object result;
        public int state;
        public SelectionMode owner;
        public LinkedHashMap first;
        public LinkedHashMap second;
        public int index;

        public ScreenMapContinuation(SelectionMode selectionMode, ContinuationImpl continuation) {
            super(continuation);
            this.outer = selectionMode;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.state |= Integer.MIN_VALUE;
            // The int argument is always 0 on resume, so any position has to come from the index
            // field.
            return this.outer.mapScreens(0, this);
        }
    }
