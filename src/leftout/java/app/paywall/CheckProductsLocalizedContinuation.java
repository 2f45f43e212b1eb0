package app.paywall;

import java.util.List;

import coroutines.internal.Continuation;

/**
 * Saves the state of the static PaywallManager.checkProductsLocalized across suspensions: L$0 the
 * manager, L$1 a List, J$0 a long local, plus the resume label and result.
 */
public final class CheckProductsLocalizedContinuation extends Continuation {
    public PaywallManager L$0;
    public List L$1;
    public long J$0;
    public Object result;
    public int label;
    public final PaywallManager this$0;

    public CheckProductsLocalizedContinuation(PaywallManager paywallManager, Continuation continuation) {
        super(continuation);
        this.this$0 = paywallManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Because the method is static, the owning manager is passed explicitly as the first
        // argument; the sign bit marks this as a resume.
        return PaywallManager.checkProductsLocalized(this.this$0, null, this);
    }
}
