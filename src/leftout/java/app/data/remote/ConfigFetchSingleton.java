/*
 * Holds one shared MultiHolder, created at class load by LazyStore.create from an a0_2 and an
 * ActionDispatcher.
 */
package app.data.remote;

import app.store.LazyStore;
import app.support.MultiHolder;
import app.text.input.ActionDispatcher;

import app.bridge4.a0_2;

public abstract class ConfigFetchSingleton {
    public static final MultiHolder configFetchStore = LazyStore.create(new a0_2(22), new ActionDispatcher(13));
}
