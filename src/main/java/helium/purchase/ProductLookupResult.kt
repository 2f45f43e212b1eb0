/*
 * Outcome of looking up one paywall product in the store: found, not found, or failed in a way
 * that may pass on a retry.
 */
package helium.purchase

sealed class ProductLookupResult
