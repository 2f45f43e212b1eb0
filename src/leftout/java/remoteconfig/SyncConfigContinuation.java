/*
 * Holds the resume state for the static LoadRequest.syncConfig, saving a sync scope and a request
 * along with the result and label.
 */
package remoteconfig;

public final class SyncConfigContinuation extends vg0.c_2 {
    public SyncScope L$0;
    public LoadRequest L$1;
    public Object result;
    public int label;
    public final LoadRequest this$0;

    public SyncConfigContinuation(LoadRequest syncCoordinator, vg0.c_2 continuation) {
        super(continuation);
        this.this$0 = syncCoordinator;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Passes this holder back with a null scope argument and the owning request.
        return LoadRequest.syncConfig(this.this$0, null, this);
    }
}
