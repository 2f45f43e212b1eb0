/*
 * Checkout strategy whose behavior depends on mode: mode 0 resolves known products through
 * entitlements, and any other mode routes purchases to a test purchase handler. Null is returned
 * whenever the strategy produces no result.
 */
package checkout

import app.paywall.FailedResult
import app.paywall.checkout.StripeProvider
import com.velnelia.paywall.core.HeliumController as PaywallSdk
import paywall.dialog.DialogPresenter
import helium.HeliumTesting as TestPurchaseHooks

/**
 * Mode 0 hands products listed by [DialogPresenter.knownProducts] to the custom purchase delegate;
 * any other mode runs the test purchase handler in debuggable builds.
 */
class ModalCheckoutStrategy(private val strategyContext: DialogPresenter, private val mode: Int) : CheckoutStrategy {
    override suspend fun checkout(productId: String): CheckoutResult? {
        when (mode) {
            0 -> {
                if (strategyContext.knownProducts().contains(productId)) {
                    return Resolved(
                        status = strategyContext.entitlements.makePurchaseByProductId(productId),
                        productResult = null,
                        isCustomDelegateProduct = true
                    )
                }
                // For a product not in knownProducts, the placement is set on entitlements and the
                // strategy returns no result.
                strategyContext.entitlements.savePurchaseId(productId)
                return null
            }
            else -> {
                // Without a registered handler, or in a non-debuggable build, the test path
                // returns null.
                val handler = TestPurchaseHooks.purchaseHandler ?: return null
                if (!PaywallSdk.settings.isDebugMode) {
                    strategyContext.logger.warn("Non-debuggable build detected. Ignoring HeliumTesting.purchaseHandler.")
                    return null
                }
                // Products outside knownProducts pass only if the trigger lists them: && binds
                // tighter than ||, so this fails when there is no state or the id is in none of
                // the three lists.
                if (!strategyContext.knownProducts().contains(productId)) {
                    val bundle = strategyContext.state()
                    if (bundle == null ||
                        productId !in bundle.productIds &&
                        productId !in StripeProvider.productIds(bundle) &&
                        productId !in bundle.paddleProductIds
                    ) {
                        return Resolved(
                            status = FailedResult(
                                exception = IllegalStateException(
                                    "HeliumTesting.purchaseHandler invoked for unknown productId '$productId'. Verify it's listed in the paywall's product configuration."
                                )
                            ),
                            productResult = null,
                            isCustomDelegateProduct = false
                        )
                    }
                }
                strategyContext.logger.info(
                    "HeliumTesting.purchaseHandler active — no real purchase will occur (productId=$productId)."
                )
                // The handler's status becomes the result unchanged, with no product and no
                // delegate flag.
                val status = handler(productId)
                return Resolved(status, null, false)
            }
        }
    }
}
