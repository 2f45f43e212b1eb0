/*
 * Suspension frame for ArticleSheet.writeValue. On resume it records the result, sets bit 31 of
 * stateBits and calls writeValue again with itself. owner, key and value are held on the frame.
 */
package analytics.core;

import coroutines.Continuation;
import sheets.ArticleSheet;
import suspending.ContinuationImpl;

public final class KeyValueSuspendContinuation extends ContinuationImpl {

    public int stateBits;
    public Object result;
    public AnalyticsClient owner;
    public String key;
    public String value;

    public KeyValueSuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;

        stateBits |= Integer.MIN_VALUE;

        return ArticleSheet.writeValue(null, this);
    }
}
