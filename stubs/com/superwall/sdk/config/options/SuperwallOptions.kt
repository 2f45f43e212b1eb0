// Stand-in for the Superwall SDK (not served): its options at configure time.
package com.superwall.sdk.config.options

class PaywallOptions {
    var shouldPreload: Boolean = true
}

class SuperwallOptions {
    var paywalls: PaywallOptions = PaywallOptions()
}
