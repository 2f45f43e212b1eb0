/*
 * The name under which the product cache knows its entries.
 */
package app.billing

typealias ProductCacheEntry = CachedProduct
