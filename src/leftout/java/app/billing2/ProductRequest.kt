/*
 * Bundles a product query's SKUs and marketplace with callbacks for results and for errors.
 */
package app.billing2

import app.store.RequestCallback

data class ProductRequest(
    val skuList: List<String>,
    val marketplace: String,
    val onReceive: RequestCallback,
    val onError: RequestCallback
) {
    override fun toString(): String {
        return "Request(skuList=$skuList, marketplace=$marketplace, onReceive=$onReceive, onError=$onError)"
    }
}
