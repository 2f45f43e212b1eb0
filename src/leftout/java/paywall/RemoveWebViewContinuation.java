/*
 * Runs one of two tasks on the web view kept in PaywallLoader.entitlementProvider, chosen by mode.
 * Mode 0 tears it down: it detaches the view from a ViewGroup parent, destroys it and clears the
 * field. Any other mode resets the view in place and returns Unit, or null when there is no view.
 * The coroutine receiver is not used. create copies only the loader and the mode, and both tasks
 * finish without suspending.
 */
package paywall;

import android.view.ViewGroup;
import android.view.ViewParent;
import app.coroutines.CoroutineScope;
import app.paywall.webview.PaywallWebView;
import continuation.Continuation;
import coroutineimpl.SuspendLambda;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import results.ResultKt;

public final class RemoveWebViewContinuation extends SuspendLambda implements Function2 {
    public final int mode;
    /**
     * The loader whose entitlementProvider field both modes read and mode 0 clears.
     */
    public final PaywallLoader this$0;

    public RemoveWebViewContinuation(PaywallLoader paywallLoader, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.this$0 = paywallLoader;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                return new RemoveWebViewContinuation(this.this$0, continuation, 0);
            default:
                return new RemoveWebViewContinuation(this.this$0, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return switch (this.mode) {
            case 0 -> ((RemoveWebViewContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default -> ((RemoveWebViewContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        };
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = null;
        switch (this.mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                PaywallLoader paywallLoader = this.this$0;
                PaywallWebView paywallWebView = paywallLoader.entitlementProvider;
                if (paywallWebView != null) {
                    ViewParent parent2 = paywallWebView.getParent();
                    // A parent that is not a ViewGroup counts as no parent, so removal is skipped
                    // but destroy still runs.
                    if (!(parent2 instanceof ViewGroup)) {
                        parent2 = null;
                    }
                    ViewGroup viewGroup = (ViewGroup) parent2;
                    if (viewGroup != null) {
                        // The view is detached before destroy, so a destroyed view is never left
                        // attached to its parent.
                        viewGroup.removeView(paywallWebView);
                    }
                    paywallWebView.destroy();
                }
                // Cleared even when it was already null. After this, mode 1 finds no view and
                // returns null.
                paywallLoader.entitlementProvider = null;
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                PaywallLoader paywallLoader2 = this.this$0;
                PaywallWebView paywallWebView2 = paywallLoader2.entitlementProvider;
                if (paywallWebView2 != null) {
                    // Reset keeps the same view instance in the field, unlike mode 0, which
                    // discards it.
                    paywallWebView2.reset();
                    unit = Unit.INSTANCE;
                }
                // Null when there is no web view to reset.
                return unit;
        }
    }
}
