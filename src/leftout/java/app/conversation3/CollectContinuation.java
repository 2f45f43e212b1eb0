/*
 * Holds the suspended state of LazyListVisibleItemsFlow.d between resumptions: invokeSuspend saves
 * the incoming result, flags label and calls d again with a null value and this object.
 */
package app.conversation3;

public final class CollectContinuation extends vg0.c_2 {
    public Object result;
    public int label;
    public final LazyListVisibleItemsFlow this$0;

    public CollectContinuation(LazyListVisibleItemsFlow owner, tg0.a_2 continuation) {
        super(continuation);
        this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this$0.d(null, this);
    }
}
