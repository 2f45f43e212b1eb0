/*
 * Holds the state of a suspended SourceReference.resolve call: the saved reference, the resumed
 * result, and the label.
 */
package remoteconfig;

public final class ResolveContinuation extends vg0.c_2 {
    public SourceReference L$0;
    public Object result;
    public int label;
    public final SourceReference this$0;

    public ResolveContinuation(SourceReference sourceReference, vg0.c_2 continuation) {
        super(continuation);
        this.this$0 = sourceReference;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // The return value of resolve is returned, so this method reports
        // COROUTINE_SUSPENDED only when resolve suspends again.
        return SourceReference.resolve(this.this$0, this);
    }
}
