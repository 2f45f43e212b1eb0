/*
 * The store country, once the billing service has reported it.
 */
package com.velnelia.paywall.core.store

sealed class StoreConfigResult {
    data class Success(val countryCode: String) : StoreConfigResult()
}
