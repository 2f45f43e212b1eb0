/*
 * Checkout strategy that looks up the product through the billing client and maps each lookup
 * outcome to a Resolved result, so it never returns null.
 */
package checkout

import app.paywall.FailedResult
import paywall.dialog.DialogPresenter
import helium.purchase.NotFound
import helium.purchase.RetryableError
import helium.purchase.Success

/**
 * Resolves the product through billing and starts its purchase.
 */
class ProductLookupStrategy(private val strategyContext: DialogPresenter) : CheckoutStrategy {
    override suspend fun checkout(productId: String): CheckoutResult? {
        return when (val resolution = strategyContext.billingClient.fetchProduct(productId)) {
            is Success -> {
                // The status is whatever savePurchaseId returns for the product details, base plan
                // and offer, and the resolved product is passed along.
                Resolved(
                    status = strategyContext.entitlements.makePurchase(
                        resolution.product.productDetails,
                        resolution.product.basePlanId,
                        resolution.product.offerId
                    ),
                    productResult = resolution.product,
                    isCustomDelegateProduct = false,
                )
            }
            is NotFound -> {
                // Not found and retryable errors both become FailedResult with the resolver's
                // reason appended; only the message wording marks the retryable case as temporary.
                Resolved(
                    status = FailedResult(
                        exception = IllegalStateException("Could not find matching product for $productId. ${resolution.reason}")
                    ),
                    productResult = null,
                    isCustomDelegateProduct = false,
                )
            }
            is RetryableError -> {
                Resolved(
                    status = FailedResult(
                        exception = IllegalStateException("Could not load product $productId right now (temporary). ${resolution.reason}")
                    ),
                    productResult = null,
                    isCustomDelegateProduct = false,
                )
            }
        }
    }
}
