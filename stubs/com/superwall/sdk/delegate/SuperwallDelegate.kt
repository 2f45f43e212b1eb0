// Stand-in for the Superwall SDK (not served): the delegate that hears the SDK's events, and the
// subscription status the app reports to it.
package com.superwall.sdk.delegate

import com.superwall.sdk.analytics.superwall.SuperwallEventInfo

interface SuperwallDelegate {
    fun handleSuperwallEvent(eventInfo: SuperwallEventInfo) {}
}

enum class SubscriptionStatus { UNKNOWN, INACTIVE, ACTIVE }
