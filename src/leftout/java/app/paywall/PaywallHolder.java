/*
 * Holds one eagerly created NoOpPaywallHandler, a separate instance from the one in
 * PaywallHolderAlt.
 */
package app.paywall;

public final class PaywallHolder {
    public static final NoOpPaywallHandler INSTANCE = new NoOpPaywallHandler();
}
