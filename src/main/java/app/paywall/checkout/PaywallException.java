/*
 * Checked base of the paywall errors; the subclasses here only pass a message.
 */
package app.paywall.checkout;

public abstract class PaywallException extends Exception {
    public PaywallException(String message) {
        super(message);
    }
}
