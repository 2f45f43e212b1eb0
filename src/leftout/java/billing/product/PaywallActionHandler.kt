/*
 * Turns user actions on a paywall into billing calls and analytics events sent through the
 * callback. Most actions log themselves first, then emit an event stamped with the trigger name,
 * template name, current time and the isFirstShow flag. selectProduct stores a product id that
 * makePurchase later reads, so a selection has to come before a purchase. makePurchase chooses
 * between buying directly by id and buying through loaded product details. It then maps the
 * controller's UnownedPurchaseResult to both an event and a PurchaseResult. The dismiss actions
 * and showPaywall switch the callback's interactive state off and on.
 */
package billing.product

import app.billing.event.CustomPaywallAction
import app.billing.event.PaywallButtonPressed
import app.billing.event.PaywallDismissed
import app.billing.event.PaywallOpenFailedEvent
import app.billing.event.PaywallUnavailableReason
import app.billing.event.PurchaseCancelledEvent
import app.billing.event.PurchaseFailedEvent
import app.billing.event.PurchasePending
import app.billing.event.PurchasePressed
import app.billing.event.PurchaseRestoreFailed
import app.billing.event.PurchaseRestored
import app.billing.event.PurchaseSucceeded
import billing2.HeliumPurchaseInfo
import billing2.ProductLoader
import billing2.PurchaseController
import billing2.StoreDelegate
import kotlinx.serialization.json.JsonObject
import logging.Logger
import paywall.webview.PurchaseResult
import purchase.UnownedPurchaseResult

class PaywallActionHandler(
    private val triggerName: String,
    private val paywallTemplateName: String,
    private val delegate: PurchaseController,
    private val logger: Logger,
    private val productLoader: ProductLoader,
    private val isFirstShow: Boolean,
    private val stripeProductIds: Set<String>,
    private val callback: PaywallCallback,
): PaywallActions {
    /**
     * This is state shared between selectProduct and makePurchase. Each selection overwrites it,
     * and nothing here clears it.
     */
    private var selectedProductId: String = ""

    override fun dismissAll() {
        logger.log("Action fired: dismissAll()")
        // Interaction is turned off before the dismiss event is sent. In this class only
        // showPaywall turns it back on.
        callback.setInteractive(false)
        callback.onEvent(
            PaywallDismissed(
            timestamp = System.currentTimeMillis(),
            triggerName = triggerName,
            paywallTemplateName = paywallTemplateName,
            isSecondTry = isFirstShow,
            dismissAll = true
        ))
    }

    /**
     * Forwards the action name and the raw JSON params unchanged in a CustomPaywallAction event,
     * without any billing call.
     */
    override fun onCustomPaywallAction(actionName: String, params: JsonObject) {
        logger.log("Action fired: onCustomAction($actionName with $params)")
        callback.onEvent(
            CustomPaywallAction(
                timestamp = System.currentTimeMillis(),
                triggerName = triggerName,
                paywallTemplateName = paywallTemplateName,
                isSecondTry = isFirstShow,
                action = actionName,
                params = params
            ))
    }

    override fun selectProduct(productId: String) {
        logger.log("Action fired: selectProduct($productId)")
        selectedProductId = productId
    }

    /**
     * Suspends while the delegate's fetchProducts runs. That Boolean alone chooses between a
     * PurchaseRestored event under the fixed product id "HELIUM_GENERIC_PRODUCT" and a
     * PurchaseRestoreFailed event, and the same Boolean is returned.
     */
    override suspend fun restorePurchases(): Boolean {
        logger.log("Action fired: restorePurchases()")
        val isRestored = delegate.fetchProducts()
        if (isRestored) {
            callback.onEvent(PurchaseRestored(
                "HELIUM_GENERIC_PRODUCT", triggerName, paywallTemplateName, System.currentTimeMillis(), isFirstShow))
        } else {
            callback.onEvent(PurchaseRestoreFailed(
                System.currentTimeMillis(), triggerName, paywallTemplateName, isFirstShow))
        }
        return isRestored
    }

    /**
     * This behaves the same as dismissAll, except that the event carries dismissAll = false.
     */
    override fun dismiss() {
        logger.log("Action fired: dismiss()")
        callback.setInteractive(false)
        callback.onEvent(PaywallDismissed(
            System.currentTimeMillis(),
            triggerName,
            paywallTemplateName,
            isSecondTry = isFirstShow,
            dismissAll = false
        ))
    }

    override fun onCTAPress(contentComponentName: String) {
        logger.log("Action fired: onCTAPress($contentComponentName)")
        callback.onEvent(PaywallButtonPressed(
            System.currentTimeMillis(),
            triggerName,
            paywallTemplateName,
            isFirstShow,
            contentComponentName
        ))
    }

    override fun showPaywall() {
        // The paywall is shown first and interaction is enabled afterwards, the reverse of the
        // order used by the dismiss actions.
        callback.showPaywall()
        callback.setInteractive(true)
    }

    override fun showSecondaryPaywall(uuid: String) {
        logger.log("Action fired: showSecondaryPaywall($uuid)")
        // When the callback has no paywall for the uuid, a PaywallOpenFailedEvent is sent. It
        // carries the trigger name with the suffix "_second_try", an empty template name,
        // isSecondTry true and the SECOND_TRY_NO_MATCH code. When a paywall exists, this method
        // does nothing more.
        if (!callback.hasPaywallFor(uuid)) {
            callback.onEvent(PaywallOpenFailedEvent(
                System.currentTimeMillis(),
                "${triggerName}_second_try",
                "",
                isSecondTry = true,
                null,
                null,
                error = "Second try - no paywall found for trigger or uuid $uuid.",
                errorCode = PaywallUnavailableReason.SECOND_TRY_NO_MATCH.value()
            ))
        }
    }

    override suspend fun makePurchase(): PurchaseResult {
        logger.log("Action fired: makePurchase()")
        // The field is read once into a local, so every event and the purchase call below use the
        // same id even if selectProduct runs while this function is suspended.
        val productId = selectedProductId
        callback.onEvent(PurchasePressed(productId, triggerName, paywallTemplateName, System.currentTimeMillis(), isFirstShow))

        // Stripe purchases can execute directly - fetch product not required
        // Products already purchased are also bought directly
        val product = if (stripeProductIds.contains(productId) || delegate.isPurchased(productId)) {
            // A null product marks the direct path. For example, an id found in stripeProductIds,
            // or one the delegate reports as already purchased, skips the loader entirely.
            null
        } else {
            // If no product found, return failure
            productLoader.loadProduct(productId) ?: run {
                // The loader found nothing, so a failure event is sent and Failed is returned
                // early. The delegate is never asked to buy.
                callback.onEvent(
                    PurchaseFailedEvent(
                        productId,
                        triggerName,
                        paywallTemplateName,
                        System.currentTimeMillis(),
                        isFirstShow,
                        "Could not find matching product for $productId"
                    )
                )
                return PurchaseResult.Failed
            }
        }
        // For a Stripe id "x", this calls makePurchaseByProductId("x"). For a loaded product, it
        // passes the product's details, base plan id and offer id instead.
        val purchaseResult = if (product == null) {
            delegate.makePurchaseByProductId(productId)
        } else {
            delegate.makePurchase(product.productDetails, product.basePlanId, product.offerId)
        }

        // Each of the four outcomes sends exactly one event and returns the matching
        // PurchaseResult.
        return when (purchaseResult) {
            UnownedPurchaseResult.Cancelled -> {
                callback.onEvent(
                    PurchaseCancelledEvent(
                    productId,
                    triggerName,
                    paywallTemplateName,
                    System.currentTimeMillis(),
                    isFirstShow
                ))
                PurchaseResult.Cancelled
            }
            is UnownedPurchaseResult.FailureResult -> {
                // localizedMessage can be null, and it is passed to the event as it is.
                val errorMessage = purchaseResult.exception.localizedMessage
                callback.onEvent(
                    PurchaseFailedEvent(
                        productId,
                        triggerName,
                        paywallTemplateName,
                        System.currentTimeMillis(),
                        isFirstShow,
                        errorMessage
                    )
                )
                PurchaseResult.Failed
            }
            UnownedPurchaseResult.Pending -> {
                callback.onEvent(PurchasePending(productId, triggerName, paywallTemplateName, System.currentTimeMillis(), isFirstShow))
                PurchaseResult.Pending
            }
            UnownedPurchaseResult.Success -> {
                // Purchase info is only read when the delegate is a StoreDelegate. Otherwise it is
                // null.
                val currentPurchaseInfo = (delegate as? StoreDelegate)?.currentPurchaseInfo()
                // On the direct path, the current purchase info is used as it is, whichever
                // product it belongs to.
                val transaction = if (product == null) {
                    currentPurchaseInfo
                } else {
                    // Purchase info of another product is replaced by the loader's purchase
                    currentPurchaseInfo
                        ?.takeIf { it.productDetails == product.productDetails }
                        ?: productLoader.findPurchase(productId)?.let { purchase ->
                            HeliumPurchaseInfo(
                                product.productDetails,
                                product.basePlanId,
                                product.offerId,
                                purchase.g(),
                                purchase.b()
                            )
                        }
                }
                // The token and order id are null when no transaction was found, for example when
                // the delegate is not a StoreDelegate and the loader has no purchase.
                callback.onEvent(
                    PurchaseSucceeded(
                    productId,
                    triggerName,
                    paywallTemplateName,
                    System.currentTimeMillis(),
                    isFirstShow,
                    transaction?.purchaseToken,
                    transaction?.orderId)
                )
                PurchaseResult.Success
            }
        }
    }
}
