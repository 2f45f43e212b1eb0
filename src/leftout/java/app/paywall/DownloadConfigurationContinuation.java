/*
 * Carries the suspended state of PaywallManager.downloadConfiguration. The L$ fields keep the
 * manager, a ConfigResult and a BundleDownloadStatus; J$0, Z$0 and I$0 keep a long, a boolean and
 * an int local; label marks where to resume.
 */
package app.paywall;

import app.config.ConfigResult;

import coroutines.internal.Continuation;

public final class DownloadConfigurationContinuation extends Continuation {
    public int label;
    public PaywallManager L$0;
    public ConfigResult L$1;
    public BundleDownloadStatus L$2;
    public long J$0;
    public boolean Z$0;
    public int I$0;
    public Object result;
    public final PaywallManager this$0;

    public DownloadConfigurationContinuation(PaywallManager paywallManager, Continuation continuation) {
        super(continuation);
        this.this$0 = paywallManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit flags a resumption, so downloadConfiguration continues from this object
        // rather than starting a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.downloadConfiguration(0L, this);
    }
}
