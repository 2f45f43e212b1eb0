/*
 * Holds the suspended state of UpdatesController.parseManifest. The manifest payload and update id
 * are kept here because resuming calls parseManifest with null for every argument.
 */
package app.updates;

import continuations.Continuation;

import app.push.PushPayload;

import java.io.IOException;

public final class ManifestParseContinuation extends Continuation {
    public PushPayload manifest;
    public String updateId;
    public Object result;
    public int label;
    public final UpdatesController owner;

    public ManifestParseContinuation(UpdatesController updatesController, Continuation continuation) {
        super(continuation);
        this.owner = updatesController;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException {
        this.result = obj;
        // Sets the sign bit of label and leaves the low bits unchanged.
        this.label |= 0x80000000;
        return this.owner.parseManifest(null, null, null, null, null, null, null, this);
    }
}
