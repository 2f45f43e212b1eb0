/*
 * A PaywallException whose shared INSTANCE says checkout URLs must be configured before a paywall
 * is shown; the public constructor allows other messages.
 */
package app.paywall.checkout;

public final class MissingCheckoutUrlException extends PaywallException {
    public static final MissingCheckoutUrlException INSTANCE = new MissingCheckoutUrlException(
            "Checkout URLs not configured. Call Helium.config.enableExternalWebCheckout(...) before presenting a paywall.");

    public MissingCheckoutUrlException(String message) {
        super(message);
    }
}
