/*
 * The reason code each diagnostic event type stands for: the code of the SDK's unavailable reason
 * whose report PaywallHost gives under that type. Types with no such reason have none, and the
 * diagnostic shows their generic report.
 */
package com.velnelia.paywall.ui.diagnostic

import paywall.event.EventType
import paywall.event.PaywallUnavailableReason

internal val EventType.code: String?
    get() = when (this) {
        EventType.SESSION_STARTED -> PaywallUnavailableReason.NOT_INITIALIZED
        EventType.NOT_CONFIGURED -> PaywallUnavailableReason.MISSING_CONTEXT
        EventType.CALL_ALREADY_IN_PROGRESS -> PaywallUnavailableReason.TRIGGER_HAS_NO_PAYWALL
        EventType.PAYWALL_NOT_SHOWN -> PaywallUnavailableReason.NO_PRODUCTS_ANDROID
        EventType.PRODUCTS_ITEM_ERROR -> PaywallUnavailableReason.STRIPE_NO_CUSTOM_USER_ID
        EventType.PAYWALL_NOT_AVAILABLE_INELIGIBLE -> PaywallUnavailableReason.PAYWALLS_NOT_DOWNLOAD
        EventType.PAYWALL_PRESENTATION_FAILED -> PaywallUnavailableReason.PAYWALLS_DOWNLOAD_FAILED
        EventType.DOWNLOAD_NOT_SHOWN -> PaywallUnavailableReason.PAYWALL_BUNDLE_MISSING
        EventType.RESTORE_START -> PaywallUnavailableReason.ALREADY_PRESENTED
        else -> null
    }?.code
