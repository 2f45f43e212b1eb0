/*
 * Declares an abstract class that has no members of its own.
 */
package app.paywall.webview;

public abstract class PaywallMarker {
}
