/*
 * Holds the suspended state of PaywallManager.retryConfigDownload between resumptions: L$0, L$1
 * and Z$0 keep locals across a suspension, label records the resume point, and result carries the
 * value delivered on resume.
 */
package app.paywall;

import coroutines.internal.Continuation;

public final class RetryConfigDownloadContinuation extends Continuation {
    public PaywallManager L$0;
    public String L$1;
    public boolean Z$0;
    public Object result;
    public int label;
    public final PaywallManager this$0;

    public RetryConfigDownloadContinuation(PaywallManager paywallManager, Continuation continuation) {
        super(continuation);
        this.this$0 = paywallManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label flags this call as a resumption, so retryConfigDownload
        // continues from this object instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.retryConfigDownload(null, false, this);
    }
}
