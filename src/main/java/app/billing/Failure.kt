/*
 * Failure outcome: response code, optional debug message, and the fromLaunch flag.
 */
package app.billing

data class Failure(
    val responseCode: Int,
    val debugMessage: String?,
    val fromLaunch: Boolean
) : PurchaseStoreBase()
