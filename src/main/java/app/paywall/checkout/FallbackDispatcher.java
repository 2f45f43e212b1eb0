/*
 * Same shape as WebDispatcher, but its shared INSTANCE wraps StripeProvider.INSTANCE, so only the
 * provider given to ApiRequest differs.
 */
package app.paywall.checkout;

import api.ApiRequest;

public final class FallbackDispatcher extends ApiRequest {
    public static final FallbackDispatcher INSTANCE = new FallbackDispatcher(StripeProvider.INSTANCE);

    public FallbackDispatcher(ApiConfig provider) {
        super(provider);
    }
}
