/*
 * A PaywallException for when the enriched checkout URL cannot be opened in a browser, with one
 * shared INSTANCE.
 */
package app.paywall.checkout;

public final class BrowserOpenException extends PaywallException {
    public static final BrowserOpenException INSTANCE = new BrowserOpenException("Could not open enriched checkout URL in browser.");

    public BrowserOpenException(String message) {
        super(message);
    }
}
