/*
 * Holds the resume state for LoadRequest.checkStorage: the saved request, the result passed on
 * resumption, and the label.
 */
package remoteconfig;

public final class CheckStorageContinuation extends vg0.c_2 {
    public LoadRequest L$0;
    public Object result;
    public int label;
    public final LoadRequest this$0;

    public CheckStorageContinuation(LoadRequest storageResolver, vg0.c_2 continuation) {
        super(continuation);
        this.this$0 = storageResolver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Resumes through the instance method and returns whatever checkStorage yields.
        return this.this$0.checkStorage(this);
    }
}
