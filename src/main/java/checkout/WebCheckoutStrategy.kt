/*
 * Checkout strategy that sends a purchase through the web checkout flow when the current trigger
 * has a payment provider and a web bundle URL. The provider resolver, bundle URL lookup and
 * checkout function are constructor parameters that default to the StartCheckoutFlow and
 * PaymentProviderConfig functions, so they can be replaced.
 */
package checkout

import android.content.Context
import app.paywall.FailedResult
import app.paywall.PaywallSession
import app.paywall.config.PaywallTriggerEntity
import paywall.dialog.DialogPresenter
import app.paywall.checkout.ApiConfig as PaymentProviderConfig
import checkout.StartCheckoutFlow

/**
 * Opens an external browser for web checkout.
 */
class WebCheckoutStrategy(
    private val strategyContext: DialogPresenter,
    private val resolveProvider: (PaywallTriggerEntity, String) -> PaymentProviderConfig? =
        PaymentProviderConfig.Companion::resolve,
    private val bundleUrlOf: (PaywallTriggerEntity) -> String? = StartCheckoutFlow::webPaywallBundleUrl,
    private val checkout: (
        Context,
        String,
        String,
        String,
        Boolean,
        PaymentProviderConfig,
        PaywallTriggerEntity,
        PaywallSession?,
    ) -> Result<Unit> = StartCheckoutFlow::startCheckoutFlow,
) : CheckoutStrategy {

    override suspend fun checkout(productId: String): CheckoutResult? {
        // Returns null, not a failure, when there is no trigger state, no provider for the
        // product, or no bundle URL.
        val bundle = strategyContext.state() ?: return null

        val provider = resolveProvider(bundle, productId) ?: return null

        bundleUrlOf(bundle) ?: return null

        // Arguments are positional: target fills triggerName, dimmingManager() the template name,
        // presentsModally the storeKit2Setting flag and listener() the session.
        val result = checkout.invoke(
            strategyContext.host as Context,
            productId,
            strategyContext.target as String,
            strategyContext.dimmingManager(),
            strategyContext.presentsModally,
            provider,
            bundle,
            strategyContext.listener(),
        )

        // Success only means the browser launched, so it yields Deferred; a failure is logged and
        // wrapped with the original error as cause.
        return result.fold(
            onSuccess = { Deferred(productId) },
            onFailure = { err ->
                strategyContext.logger.error("External web checkout failed: ${err.message} for $productId")
                Resolved(
                    status = FailedResult(
                        exception = IllegalStateException(
                            err.localizedMessage ?: "External web checkout failed for $productId",
                            err
                        )
                    ),
                    productResult = null,
                    isCustomDelegateProduct = false,
                )
            }
        )
    }
}
