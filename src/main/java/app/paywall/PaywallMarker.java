/*
 * Member-less interface that only tags implementing classes with a shared type.
 */
package app.paywall;

public interface PaywallMarker {
}
