/*
 * A PaywallException for a paywall with no web bundle URL; every throw of INSTANCE shares one
 * object and the stack trace captured when it was built.
 */
package app.paywall.checkout;

public final class MissingWebBundleException extends PaywallException {
    public static final MissingWebBundleException INSTANCE = new MissingWebBundleException("No web paywall bundle URL available for this paywall.");

    public MissingWebBundleException(String message) {
        super(message);
    }
}
