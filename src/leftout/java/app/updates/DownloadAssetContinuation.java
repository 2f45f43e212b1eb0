/*
 * Holds the suspended state of UpdateInstaller.downloadAsset. The telemetry holder, database and
 * update info are kept here because resuming passes null for all eight arguments.
 */
package app.updates;

import continuations.Continuation;

import expo.modules.updates.db.UpdatesDatabase;

import analytics.core.TelemetryHolder;

public final class DownloadAssetContinuation extends Continuation {
    public TelemetryHolder lock;
    public UpdatesDatabase database;
    public UpdateInfo update;
    public Object result;
    public int label;
    public final UpdateInstaller owner;

    public DownloadAssetContinuation(UpdateInstaller updateInstaller, Continuation continuation) {
        super(continuation);
        this.owner = updateInstaller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and leaves the low bits unchanged.
        this.label |= 0x80000000;
        return this.owner.downloadAsset(null, null, null, null, null, null, null, null, this);
    }
}
