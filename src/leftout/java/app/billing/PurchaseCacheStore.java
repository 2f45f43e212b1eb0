/*
 * Declares a purchase store that is also an EventListener; it reads records by product, id and
 * token or by query, finds failed results and saves purchase ids.
 */
package app.billing;

import app.paywall.FailedResult;

import billing.ProductData;

import checkout.CheckoutContinuation;
import checkout.CheckoutProduct;

import purchase.PurchaseQuery;

import paywall.event.EventListener;

public interface PurchaseCacheStore extends EventListener {
    Object fetchPurchaseRecord(ProductData product, String id, String token, CheckoutContinuation continuation);

    FailedResult findPurchase(String productId, CheckoutProduct product);

    String getStoreName();

    Object loadPurchases(PurchaseQuery query);

    void savePurchaseId(String purchaseId);
}
