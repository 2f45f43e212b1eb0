/*
 * Keeps the state of a suspended IntroOfferEligibilityOverride.applyIntroOfferEligibility call:
 * the localized price, the product id, the resume value and the step label. It re-enters that call
 * when resumed.
 */
package paywall;

import com.velnelia.paywall.core.LocalizedPriceData;
import coroutineimpl.ContinuationImpl;

public final class PriceContinuation extends ContinuationImpl {
    public LocalizedPriceData price;
    public String productId;
    public Object result;
    public int label;
    public final IntroOfferEligibilityOverride this$0;

    public PriceContinuation(IntroOfferEligibilityOverride introOfferEligibilityOverride, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = introOfferEligibilityOverride;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the resume so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // Re-enters applyIntroOfferEligibility with this object, which lets the call pick up price
        // and productId from these fields rather than from its arguments.
        return this.this$0.applyIntroOfferEligibility(null, null, this);
    }
}
