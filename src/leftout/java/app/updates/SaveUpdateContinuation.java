package app.updates;

import config.UpdateConfig;

import continuations.Continuation;

import app.push.UpdateEntity;

import expo.modules.updates.db.UpdatesDatabase;

import app.coroutines.SuspendSource;

/**
 * Holds the suspended state of UpdatesDataSource.saveUpdate. It keeps the database, SuspendSource,
 * update entity and config alive across suspension, and resuming calls saveUpdate with only this
 * continuation.
 */
public final class SaveUpdateContinuation extends Continuation {
    public UpdatesDatabase database;
    public SuspendSource scope;
    public UpdateEntity update;
    public UpdateConfig config;
    public Object result;
    public int label;
    public final UpdatesDataSource owner;

    public SaveUpdateContinuation(UpdatesDataSource updatesDataSource, Continuation continuation) {
        super(continuation);
        this.owner = updatesDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and leaves the low bits unchanged.
        this.label |= 0x80000000;
        return this.owner.saveUpdate(this);
    }
}
