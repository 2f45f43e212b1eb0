/*
 * Pairs a billing response code with the product details that a query returned.
 */
package app.billing

import com.android.billingclient.api.ProductDetails

data class ProductDetailsQueryResult(
    val responseCode: Int,
    val productDetails: List<ProductDetails>
)
