/*
 * What the HeliumPaywallSdk module returns to JS: a trigger's paywall info (or why there is none)
 * and whether the user is entitled to a trigger's paywall.
 */
package expo.modules.paywallsdk

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

class PaywallInfoResult : Record {
    @Field var templateName: String? = null
    @Field var shouldShow: Boolean? = null
    @Field var errorMsg: String? = null
}

class HasEntitlementResult : Record {
    @Field var hasEntitlement: Boolean? = null
}
