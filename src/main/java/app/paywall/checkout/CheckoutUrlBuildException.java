/*
 * A PaywallException for a failed build of the enriched checkout URL; INSTANCE is created once, at
 * class initialization, and then reused.
 */
package app.paywall.checkout;

public final class CheckoutUrlBuildException extends PaywallException {
    public static final CheckoutUrlBuildException INSTANCE = new CheckoutUrlBuildException("Failed to build enriched checkout URL.");

    public CheckoutUrlBuildException(String message) {
        super(message);
    }
}
