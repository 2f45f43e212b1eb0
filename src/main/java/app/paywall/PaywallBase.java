/*
 * Abstract base with no members, so subclasses inherit nothing but the type.
 */
package app.paywall;

public abstract class PaywallBase {
}
