/*
 * Holds the resume state for LoadRequest.await, with no saved locals, only the resumed result and
 * the label.
 */
package remoteconfig;

public final class AwaitContinuation extends vg0.c_2 {
    public Object result;
    public int label;
    public final LoadRequest this$0;

    public AwaitContinuation(LoadRequest storageResolver, vg0.c_2 continuation) {
        super(continuation);
        this.this$0 = storageResolver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks this call as a resumption before await runs again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.await(this);
    }
}
