/*
 * A back callback that, unless consumeBack is set, runs onBackAction, calls f(false) and then asks
 * the dispatcher to d.
 */
package app.paywall.webview;

import kotlin.jvm.functions.Function0;

import app.lifecycle.c0_2;
import app.lifecycle.x_2;

public final class DismissBackCallback extends x_2 {
    public final boolean consumeBack;
    public final Function0 onBackAction;
    public final c0_2 dispatcher;

    public DismissBackCallback(boolean z, Function0 function0, c0_2 dispatcher) {
        super(true);
        this.consumeBack = z;
        this.onBackAction = function0;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void b() {
        // With consumeBack true, b does nothing, and the callback was still created enabled by
        // super(true).
        if (!this.consumeBack) {
            this.onBackAction.invoke();
            f(false);
            this.dispatcher.d();
        }
    }
}
