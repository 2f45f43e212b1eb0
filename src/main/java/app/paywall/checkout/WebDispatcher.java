/*
 * An ApiRequest bound to PaddleProvider.INSTANCE and exposed as one shared instance; other
 * providers need the public constructor.
 */
package app.paywall.checkout;

import api.ApiRequest;

public final class WebDispatcher extends ApiRequest {
    public static final WebDispatcher INSTANCE = new WebDispatcher(PaddleProvider.INSTANCE);

    public WebDispatcher(ApiConfig provider) {
        super(provider);
    }
}
