package app.paywall;

import java.util.List;

import app.config.HtmlBundle;
import app.config.PaywallTriggerEntity;

import coroutines.internal.Continuation;

/**
 * Resumption frame for PaywallManager.setPreviewPaywalls, which keeps eight locals across
 * suspensions: the manager, two Lists, a Boolean, a PreviewSecondTryBundle, a PaywallTriggerEntity
 * and two HtmlBundles, along with label and result.
 */
public final class SetPreviewPaywallsContinuation extends Continuation {
    public HtmlBundle L$7;
    public Object result;
    public int label;
    public PaywallManager L$0;
    public List L$1;
    public List L$2;
    public Boolean L$3;
    public PreviewSecondTryBundle L$4;
    public PaywallTriggerEntity L$5;
    public HtmlBundle L$6;
    public final PaywallManager this$0;

    public SetPreviewPaywallsContinuation(PaywallManager paywallManager, Continuation continuation) {
        super(continuation);
        this.this$0 = paywallManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit flags a resumption, so setPreviewPaywalls continues from these saved fields
        // rather than from the six null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.setPreviewPaywalls(null, null, null, null, null, null, this);
    }
}
