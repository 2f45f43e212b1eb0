/*
 * Holds a paywall presentation's current session (a PaywallSession), read anew by each
 * SessionValueProvider call, so the values it gives follow the session as it changes. (The
 * app/paywall/EventStateHolder.kt waiting in src/leftout is another class under the same name: an
 * analytics identity holder.)
 */
package app.paywall

class EventStateHolder(@Volatile var state: Any? = null)
