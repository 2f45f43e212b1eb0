/*
 * Declares an empty abstract base type with no fields or methods.
 */
package paywall;

public abstract class PaywallBase {
}
