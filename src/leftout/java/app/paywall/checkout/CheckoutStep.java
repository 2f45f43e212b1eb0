/*
 * Declares a checkout step run with a coroutines.Continuation, returning an untyped Object.
 */
package app.paywall.checkout;

public interface CheckoutStep {
    Object execute(coroutines.Continuation cont);
}
