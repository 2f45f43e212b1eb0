/*
 * Holds the suspended state of SecureStoreEngine.setItem. Its fields keep the key, value, options,
 * preferences, name and fallback flag across a suspension, because resuming calls setItem with
 * null and false in place of those arguments.
 */
package app.auth;

import android.content.SharedPreferences;

import continuations.Continuation;

import expo.modules.securestore.SecureStoreOptions;

public final class SecureStoreSetContinuation extends Continuation {
    public boolean allowFallback;
    public String key;
    public SharedPreferences prefs;
    public Object result;
    public int label;
    public String name;
    public final SecureStoreEngine owner;
    public SecureStoreOptions options;
    public String value;

    public SecureStoreSetContinuation(SecureStoreEngine secureStoreEngine, Continuation continuation) {
        super(continuation);
        this.owner = secureStoreEngine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and leaves the low bits unchanged.
        this.label |= 0x80000000;
        return this.owner.setItem(null, null, null, false, this);
    }
}
