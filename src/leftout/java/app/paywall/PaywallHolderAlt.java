package app.paywall;

/**
 * Holds its own eagerly created NoOpPaywallHandler, distinct from PaywallHolder's instance.
 */
public final class PaywallHolderAlt {
    public static final NoOpPaywallHandler INSTANCE = new NoOpPaywallHandler();
}
