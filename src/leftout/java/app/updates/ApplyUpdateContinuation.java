/*
 * Holds the suspended state of UpdatesDataSource.applyUpdate. It keeps the config, update entity
 * and database between suspension points, and resuming calls applyUpdate again with only this
 * continuation.
 */
package app.updates;

import config.UpdateConfig;

import continuations.Continuation;

import app.push.UpdateEntity;

import expo.modules.updates.db.UpdatesDatabase;

public final class ApplyUpdateContinuation extends Continuation {
    public UpdateConfig config;
    public UpdateEntity update;
    public Object result;
    public int label;
    public final UpdatesDataSource owner;
    public UpdatesDatabase database;

    public ApplyUpdateContinuation(UpdatesDataSource updatesDataSource, Continuation continuation) {
        super(continuation);
        this.owner = updatesDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and leaves the low bits unchanged.
        this.label |= 0x80000000;
        return this.owner.applyUpdate(this);
    }
}
