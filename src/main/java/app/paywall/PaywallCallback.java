/*
 * Empty interface declaring no methods, so implementers gain only the type.
 */
package app.paywall;

public interface PaywallCallback {
}
