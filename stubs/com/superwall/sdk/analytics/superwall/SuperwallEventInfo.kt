// Stand-in for the Superwall SDK (not served): an event it tells its delegate of, by raw name, with
// its parameters.
package com.superwall.sdk.analytics.superwall

class SuperwallEvent(val rawName: String)

class SuperwallEventInfo(val event: SuperwallEvent, val params: Map<String, Any?>)
