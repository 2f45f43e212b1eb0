/*
 * Represents a paywall outcome: Success carries an Intent, Failure a FailureReason, and both
 * report a nullable entitlement flag.
 */
package com.velnelia.paywall.ui

import android.content.Intent

sealed class PaywallResult(open val isEntitled: Boolean?) {
    data class Success(val intent: Intent, override val isEntitled: Boolean?) : PaywallResult(isEntitled)
    data class Failure(val reason: FailureReason, override val isEntitled: Boolean?) :
        PaywallResult(isEntitled)
}
