/*
 * Applies the shouldEnableScroll flag from a PaywallSuccessResult to the loader's web view, if one
 * is present, and returns Unit without suspending. Both modes run the same steps. create copies
 * the loader, options and mode into a fresh instance, and invoke runs that instance at once,
 * ignoring the CoroutineScope receiver apart from its cast.
 */
package paywall;

import app.coroutines.CoroutineScope;
import app.paywall.webview.ScrollLockWebView;
import continuation.Continuation;
import coroutineimpl.SuspendLambda;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import results.ResultKt;

public final class SetScrollingContinuation extends SuspendLambda implements Function2 {
    /**
     * The options captured at construction. Only shouldEnableScroll is read from them.
     */
    public final PaywallSuccessResult $options;
    public final int mode;
    public final PaywallLoader this$0;

    /**
     * mode is kept and copied on create, but both invokeSuspend branches behave the same whatever
     * its value.
     */
    public SetScrollingContinuation(PaywallLoader paywallLoader, PaywallSuccessResult paywallSuccessResult, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.this$0 = paywallLoader;
        this.$options = paywallSuccessResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                PaywallSuccessResult paywallSuccessResult = this.$options;
                // A new instance per invocation carries the same loader and options, so each run
                // reads the web view current at that moment.
                return new SetScrollingContinuation(this.this$0, paywallSuccessResult, continuation, 0);
            default:
                PaywallSuccessResult paywallSuccessResult2 = this.$options;
                return new SetScrollingContinuation(this.this$0, paywallSuccessResult2, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return switch (this.mode) {
            case 0 -> ((SetScrollingContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default -> ((SetScrollingContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        };
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                ScrollLockWebView scrollLockWebView = this.this$0.entitlementProvider;
                // When the loader has no web view, nothing is changed and Unit is still returned.
                if (scrollLockWebView != null) {
                    scrollLockWebView.setScrollingEnabled(this.$options.getShouldEnableScroll());
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                ScrollLockWebView scrollLockWebView2 = this.this$0.entitlementProvider;
                if (scrollLockWebView2 != null) {
                    scrollLockWebView2.setScrollingEnabled(this.$options.getShouldEnableScroll());
                }
                return Unit.INSTANCE;
        }
    }
}
