/*
 * Holds the suspended state of SecureStoreEngine.getItem. The key and options stay on this object
 * across a suspension, because resuming calls getItem with null arguments.
 */
package app.auth;

import continuations.Continuation;

import expo.modules.securestore.SecureStoreOptions;

public final class SecureStoreGetContinuation extends Continuation {
    public String key;
    public SecureStoreOptions options;
    public Object result;
    public int label;
    public final SecureStoreEngine owner;

    public SecureStoreGetContinuation(SecureStoreEngine secureStoreEngine, Continuation continuation) {
        super(continuation);
        this.owner = secureStoreEngine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and leaves the lower bits unchanged.
        this.label |= 0x80000000;
        return this.owner.getItem(null, null, null, this);
    }
}
