/*
 * Holds the resume state for LoadRequest.refreshScope, saving the request, the sync scope and a
 * string along with the result and label.
 */
package remoteconfig;

public final class RefreshScopeContinuation extends vg0.c_2 {
    public LoadRequest L$0;
    public SyncScope L$1;
    public String L$2;
    public Object result;
    public int label;
    public final LoadRequest this$0;

    public RefreshScopeContinuation(LoadRequest syncCoordinator, vg0.c_2 continuation) {
        super(continuation);
        this.this$0 = syncCoordinator;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Both arguments are passed as null, and resumption relies on the fields saved in this
        // object.
        return this.this$0.refreshScope(null, null, this);
    }
}
