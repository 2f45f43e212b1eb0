/*
 * Holds the suspended state of UpdatesController.readManifest. The directory, update id and open
 * request stream are kept here, since resuming calls readManifest with null for all five
 * arguments.
 */
package app.updates;

import continuations.Continuation;

import app.bridge3.HttpRequest;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public final class ReadManifestContinuation extends Continuation {
    public File directory;
    public String updateId;
    public HttpRequest stream;
    public Object result;
    public int label;
    public final UpdatesController owner;

    public ReadManifestContinuation(UpdatesController updatesController, Continuation continuation) {
        super(continuation);
        this.owner = updatesController;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException, JSONException {
        this.result = obj;
        // Sets the sign bit of label and leaves the low bits unchanged.
        this.label |= 0x80000000;
        return this.owner.readManifest(null, null, null, null, null, this);
    }
}
