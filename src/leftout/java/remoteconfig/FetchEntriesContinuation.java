/*
 * Holds the state of a suspended LoadRequest.fetchEntries call: the saved request and two strings,
 * the resumed result, and the label.
 */
package remoteconfig;

public final class FetchEntriesContinuation extends vg0.c_2 {
    public LoadRequest L$0;
    public String L$1;
    public String L$2;
    public Object result;
    public int label;
    public final LoadRequest this$0;

    public FetchEntriesContinuation(LoadRequest configSyncStrategy, vg0.c_2 continuation) {
        super(continuation);
        this.this$0 = configSyncStrategy;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks a resumption, and the null arguments are passed because the call's
        // state lives in this object.
        this.label |= Integer.MIN_VALUE;
        return LoadRequest.fetchEntries(this.this$0, null, null, this);
    }
}
