package app.updates;

import continuations.Continuation;

import app.push.PushPayload;
import app.push.UpdateEntity;

import app.bridge3.HttpRequest;
import app.bridge3.HttpResponse;
import app.bridge3.ResponseBody;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the suspended state of UpdatesController.extractUpdate. The callback, current and new
 * update entities, force flag, id, manifest and its JSON, metadata, HTTP request and response,
 * body and the temporary and final files are all stored here. This lets each suspension point
 * resume with the values it had gathered.
 */
public final class ExtractUpdateContinuation extends Continuation {
    public Function2 callback;
    public UpdateEntity currentUpdate;
    public boolean forceDownload;
    public String id;
    public PushPayload manifest;
    public JSONObject manifestJson;
    public UpdateEntity newUpdate;
    public final UpdatesController owner;
    public File tempFile;
    public Object result;
    public int label;
    public UpdateMetadata headers;
    public ResponseBody writer;
    public HttpRequest stream;
    public HttpResponse reader;
    public File finalFile;

    public ExtractUpdateContinuation(UpdatesController updatesController, Continuation continuation) {
        super(continuation);
        this.owner = updatesController;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException, JSONException {
        this.result = obj;
        this.label |= 0x80000000;
        // Eleven nulls and a false take the place of the real arguments, so only these fields
        // carry state into the resumed call.
        return this.owner.extractUpdate(null, null, null, null, null, null, null, false, null, null, null, this);
    }
}
