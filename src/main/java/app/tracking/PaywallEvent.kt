/*
 * An event of the paywall that is tracked.
 */
package app.tracking

interface PaywallEvent
