/*
 * Factory whose product depends on the variant, and each invoke creates a new object. Variant 0
 * makes a CallbackHolder and registers it with the provider's registry before returning it, so
 * callers never receive an unregistered holder. Any other variant returns a new Store backed by a
 * TaskDispatcher built over the same provider.
 */
package app.lifecycle;

import app.callbacks.CallbackHolder;
import app.dispatch2.TaskDispatcher;

import kotlin.jvm.functions.Function0;

public final class DefaultFactory implements Function0 {
    public final int variant;
    public final StoreProvider provider;

    public DefaultFactory(StoreProvider storeProvider, int i) {
        this.variant = i;
        this.provider = storeProvider;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                CallbackHolder holder = new CallbackHolder();
                this.provider.getRegistry().u(holder);
                return holder;
            default:
                return new Store(new TaskDispatcher(28, this.provider));
        }
    }
}
