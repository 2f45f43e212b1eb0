/*
 * Runs a paywall's product selection, purchase and restore actions, and reports each step as an
 * event through the callback. selectProduct2 stores the product ID that makePurchase2 reads later.
 * makePurchase2 runs an ordered chain of checkout strategies and turns the first terminal result
 * into tracked events and a PurchaseOutcome. Successful purchases and restores go through
 * dispatchEvent, which keeps the latest one in entitlement. handleCompletion later hands that
 * value to callback.onEntitled and refreshes the callback. In debug builds, restorePurchases2 can
 * take its result from a test handler instead of the delegate.
 */
package helium.purchase

import android.content.Context

import app.billing.EntitlementsSync
import app.billing.PlayBillingRepository
import app.billing.PurchaseCacheStore

import app.paywall.config.PaywallTriggerEntity

import app.paywall.Cancelled as CancelledStatus
import app.paywall.FailedResult
import com.velnelia.paywall.core.HeliumController as Helium
import app.paywall.Success as KeyboardActions
import app.paywall.PendingStatus

import app.paywall.checkout.ApiConfig
import app.paywall.checkout.PaddleProvider
import app.paywall.checkout.StripeProvider

import paywall.webview.PurchaseResult as PurchaseOutcome

import app.util2.DataHolder

import billing2.HeliumPurchaseInfo
import checkout.CheckoutStrategy
import checkout.Deferred as DeferredStatus
import checkout.ModalCheckoutStrategy
import checkout.ProductLookupStrategy
import checkout.Resolved as ResolvedStatus
import checkout.WebCheckoutStrategy

import helium.HeliumTesting

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import logging.Logger

import paywall.SessionValueProvider
import paywall.dialog.DialogPresenter

import paywall.event.EventWrapper
import paywall.event.PaymentProcessor
import paywall.event.PurchaseCancelled
import paywall.event.PurchaseEvent
import paywall.event.PurchaseFailed
import paywall.event.PurchasePendingEvent
import paywall.event.PurchasePressedEvent
import paywall.event.PurchaseRestoreFailedEvent
import paywall.event.PurchaseRestoredEvent
import paywall.event.PurchaseSucceededEvent
import paywall.event.PurchasedEvent
import paywall.event.RestoredEvent

class PaywallViewModel(
    context: Context,
    val triggerName: String,
    private val templateNameProvider: SessionValueProvider,
    private val delegate: PurchaseCacheStore,
    val logger: Logger,
    private val productLoader: EntitlementsSync,
    val restoreEnabled: Boolean,
    private val entityProvider: SessionValueProvider,
    sessionProvider: SessionValueProvider,
    val callback: DataHolder,
) {
    /**
     * Order matters because makePurchase2 stops at the first strategy that returns non-null. The
     * modal strategy with argument 1 is tried first, then web checkout, then the modal strategy
     * with 0, and product lookup last. All four share one DialogPresenter.
     */
    private val purchaseStrategies: List<CheckoutStrategy> = run {
        // The onDismiss lambda calls entityProvider and discards the value it returns.
        val strategyContext = DialogPresenter(
            context = context,
            triggerName = triggerName,
            paywallTemplateNameProvider = templateNameProvider,
            isDebug = restoreEnabled,
            delegate = delegate,
            productLoader = productLoader,
            logger = logger,
            paywallEntityProvider = entityProvider,
            stripeProductIdsProvider = { entityProvider() },
            paywallSessionProvider = sessionProvider,
        )
        listOf(
            ModalCheckoutStrategy(strategyContext, 1),
            WebCheckoutStrategy(strategyContext),
            ModalCheckoutStrategy(strategyContext, 0),
            ProductLookupStrategy(strategyContext),
        )
    }
    /**
     * This is empty until selectProduct2 runs. makePurchase2 reads it once at the start, so later
     * changes don't affect an attempt already in progress.
     */
    var selectedProductId = ""

    /** The most recent entitling purchase or restore event, if any. */
    @Volatile
    var entitlement: EventWrapper? = null
        private set

    /**
     * Every event is tracked, but only succeeded and restored events replace entitlement. Any
     * other event leaves the earlier entitlement in place, so a later failure doesn't clear an
     * earlier success.
     */
    fun dispatchEvent(event: PurchaseEvent) {
        val entitling =
            when (event) {
                is PurchaseSucceededEvent -> PurchasedEvent(event)
                is PurchaseRestoredEvent -> RestoredEvent(event)
                else -> null
            }
        if (entitling != null) entitlement = entitling
        callback.trackEvent(event)
    }

    /**
     * Emits the appropriate restore outcome event (success or failure) given a
     * restore result.
     */
    fun emitRestoreEvent(restored: Boolean) {
        // Only a successful restore goes through dispatchEvent, so a failed restore is tracked
        // without changing entitlement.
        if (restored) {
            dispatchEvent(PurchaseRestoredEvent(System.currentTimeMillis(), triggerName, getTemplateName(), restoreEnabled))
        } else {
            callback.trackEvent(
                PurchaseRestoreFailedEvent(System.currentTimeMillis(), triggerName, getTemplateName(), restoreEnabled),
            )
        }
    }

    /**
     * The cast is to a non-null String, so a null or non-String result from the provider throws.
     */
    fun getTemplateName(): String = templateNameProvider() as String

    /**
     * Returns Failed when every strategy returns null. A ResolvedStatus carries a cancelled,
     * failed, pending or other status, and KeyboardActions falls through to the success handling.
     * A DeferredStatus is reported as pending.
     */
    suspend fun makePurchase2(): PurchaseOutcome {
        logger.debug("Action fired: makePurchase()")

        // The ID is captured before the suspending strategy calls, so every event for this attempt
        // carries the same product.
        val productId = selectedProductId
        val templateName = getTemplateName()

        // The pressed event is tracked before any strategy runs, so it is recorded even when the
        // attempt ends Failed.
        callback.trackEvent(
            PurchasePressedEvent(
                productId,
                triggerName,
                templateName,
                restoreEnabled,
                System.currentTimeMillis(),
            ),
        )

        // Run strategies in order. Each returns non-null (terminal result) or null (keep going).
        val result = purchaseStrategies.firstNotNullOfOrNull { it.checkout(productId) }
        // When no strategy claims the product, only the pressed event has been tracked.
        val result2 = result ?: return PurchaseOutcome.Failed

        when (result2) {
            is ResolvedStatus -> {
                when (val status = result2.status) {
                    CancelledStatus -> {
                        callback.trackEvent(
                            PurchaseCancelled(
                                productId,
                                triggerName,
                                getTemplateName(),
                                restoreEnabled,
                                System.currentTimeMillis(),
                            ),
                        )
                        return PurchaseOutcome.Cancelled
                    }
                    is FailedResult -> {
                        // Unlike the cancelled and pending events, this constructor takes the
                        // timestamp before restoreEnabled. It ends with the exception's localized
                        // message.
                        callback.trackEvent(
                            PurchaseFailed(
                                productId,
                                triggerName,
                                getTemplateName(),
                                System.currentTimeMillis(),
                                restoreEnabled,
                                status.exception.localizedMessage,
                            ),
                        )
                        return PurchaseOutcome.Failed
                    }
                    PendingStatus -> {
                        callback.trackEvent(
                            PurchasePendingEvent(
                                productId,
                                triggerName,
                                getTemplateName(),
                                restoreEnabled,
                                System.currentTimeMillis(),
                            ),
                        )
                        return PurchaseOutcome.Pending
                    }
                    // Only this status reaches the success handling below the when.
                    KeyboardActions -> Unit
                }

                // The purchase succeeded. Read the order id and token from the billing
                // layer's most recent purchase for this product.
                val productResult = result2.productResult
                val isCustomDelegate = result2.isCustomDelegateProduct
                // The cached lastPurchase is used only when delegate is a PlayBillingRepository;
                // otherwise result3 starts as null.
                val repo = delegate as? PlayBillingRepository
                var result3: HeliumPurchaseInfo? = repo?.lastPurchase
                if (productResult != null) {
                    val productDetails = productResult.productDetails
                    // The cached purchase is kept only when its productDetails equal the resolved
                    // product's; otherwise knownPurchases is searched instead. When productResult
                    // is null, the cached value, if any, is used unchanged.
                    if (result3 == null || result3.productDetails != productDetails) {
                        // The paywall product ID is mapped to the store's ID before knownPurchases
                        // is searched.
                        val record = productLoader.productIdMapper.toGoogleProductId(productId)
                        val purchase =
                            productLoader.knownPurchases.findLast {
                                it
                                    .products
                                    .contains(record)
                            }
                        result3 =
                            if (purchase != null) {
                                HeliumPurchaseInfo(
                                    productDetails = productDetails,
                                    basePlanId = productResult.basePlanId,
                                    offerId = productResult.offerId,
                                    orderId = purchase.orderId,
                                    purchaseToken = purchase.purchaseToken,
                                )
                            } else {
                                // With no match, the success event carries null for both orderId
                                // and purchaseToken.
                                null
                            }
                    }
                }

                val currentTimeMillis = System.currentTimeMillis()
                val str = result3?.orderId
                val str2 = result3?.purchaseToken
                // A null entity skips the processor lookup entirely.
                val entity = entityProvider() as PaywallTriggerEntity?
                val activeProcessor: ApiConfig? =
                    if (entity != null) {
                        // Stripe is checked before Paddle, so a product ID listed for both
                        // providers is attributed to Stripe.
                        listOf<ApiConfig>(StripeProvider, PaddleProvider)
                            .firstOrNull { productId in it.productIds(entity) }
                    } else {
                        null
                    }
                val payProcessor: PaymentProcessor =
                    when (activeProcessor) {
                        is StripeProvider -> PaymentProcessor.Stripe
                        is PaddleProvider -> PaymentProcessor.Paddle
                        // For example, a product in neither list resolves to PlayStore, unless it
                        // is a custom delegate product, in which case it resolves to Stripe.
                        null -> if (isCustomDelegate) PaymentProcessor.Stripe else PaymentProcessor.PlayStore
                    }
                // This goes through dispatchEvent so the success becomes the entitlement that
                // handleCompletion later delivers.
                dispatchEvent(
                    PurchaseSucceededEvent(
                        productId,
                        triggerName,
                        getTemplateName(),
                        currentTimeMillis,
                        restoreEnabled,
                        str2,
                        str,
                        payProcessor,
                    ),
                )

                return PurchaseOutcome.Purchased
            }

            is DeferredStatus -> {
                // Deferred results use the productId carried by the DeferredStatus, not the
                // captured selection.
                callback.trackEvent(
                    PurchasePendingEvent(
                        result2.productId,
                        triggerName,
                        getTemplateName(),
                        restoreEnabled,
                        System.currentTimeMillis(),
                    ),
                )
                return PurchaseOutcome.Pending
            }
        }
    }

    /**
     * The recorded entitlement is passed to onEntitled in a new MainScope coroutine, so
     * refresh(true) runs without waiting for it. Entitlement is never cleared here, so calling
     * this again delivers the same event again.
     */
    fun handleCompletion() {
        val fired = entitlement
        if (fired != null) {
            MainScope().launch { callback.onEntitled(fired) }
        } else {
            logger.info("onCompletion fired without an entitling purchase/restore event; skipping onEntitled.")
        }
        callback.refresh(true)
    }

    /**
     * Restores prior purchases and returns whether the restore succeeded. In
     * debuggable builds a test restore handler, if set, replaces the real restore.
     */
    suspend fun restorePurchases2(): Boolean {
        logger.debug("Action fired: restorePurchases()")
        // This stays null unless a restore handler is set and config.debug is true. In that case
        // the handler's result replaces delegate.loadPurchases.
        var overrideResult: Boolean? = null
        HeliumTesting.restoreHandler?.let { handler ->
            val config = Helium.settings
            if (config.isDebugMode) {
                config.logger.info(
                    "HeliumTesting.restoreHandler active — returning a test restore result, no real restore will occur.",
                )
                overrideResult = handler.invoke()
            } else {
                config.logger.warn("Non-debuggable build detected. Ignoring HeliumTesting.restoreHandler.")
            }
        }
        // For example, a debug handler that returns false means loadPurchases is never called, and
        // a restore-failed event is tracked.
        val restored = overrideResult ?: delegate.loadPurchases()
        emitRestoreEvent(restored)
        return restored
    }

    /** Selects the product that the next purchase will use. */
    fun selectProduct2(productId: String) {
        logger.debug("Action fired: selectProduct($productId)")
        // The ID is only stored here. Nothing checks it until makePurchase2 passes it to the
        // strategies.
        selectedProductId = productId
    }
}
