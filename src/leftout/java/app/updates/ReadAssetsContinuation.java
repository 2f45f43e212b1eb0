/*
 * Holds the suspended state of ManifestLoader.readAssets. The manifest response is kept here
 * because resuming calls readAssets with two null arguments.
 */
package app.updates;

import continuations.Continuation;

public final class ReadAssetsContinuation extends Continuation {
    public ManifestResponse response;
    public Object result;
    public int label;
    public final ManifestLoader owner;

    public ReadAssetsContinuation(ManifestLoader manifestLoader, Continuation continuation) {
        super(continuation);
        this.owner = manifestLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.readAssets(null, null, this);
    }
}
