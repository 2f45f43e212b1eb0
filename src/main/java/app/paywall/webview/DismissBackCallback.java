/*
 * A back callback that, unless consumeBack is set, runs onBackAction, disables itself and then asks
 * the dispatcher to go back.
 */
package app.paywall.webview;

import kotlin.jvm.functions.Function0;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

public final class DismissBackCallback extends OnBackPressedCallback {
    public final boolean consumeBack;
    public final Function0 onBackAction;
    public final OnBackPressedDispatcher dispatcher;

    public DismissBackCallback(boolean consumeBack, Function0 onBackAction, OnBackPressedDispatcher dispatcher) {
        super(true);
        this.consumeBack = consumeBack;
        this.onBackAction = onBackAction;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void handleOnBackPressed() {
        // With consumeBack true, handleOnBackPressed does nothing, and the callback was still created enabled by
        // super(true).
        if (!this.consumeBack) {
            this.onBackAction.invoke();
            setEnabled(false);
            this.dispatcher.onBackPressed();
        }
    }
}
