/*
 * Holds the state of a suspended LoadRequest.fetchWorkflows call: the saved scope and list, the
 * result passed on resumption, and the resume label.
 */
package remoteconfig;

import java.util.List;

public final class FetchWorkflowsContinuation extends vg0.c_2 {
    public SyncScope L$0;
    public List L$1;
    public Object result;
    public int label;
    public final LoadRequest this$0;

    public FetchWorkflowsContinuation(LoadRequest workflowsSyncStrategy, vg0.c_2 continuation) {
        super(continuation);
        this.this$0 = workflowsSyncStrategy;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks a resumption, and the null arguments are passed because the call's
        // state lives in this object.
        this.label |= Integer.MIN_VALUE;
        return LoadRequest.fetchWorkflows(this.this$0, null, null, this);
    }
}
