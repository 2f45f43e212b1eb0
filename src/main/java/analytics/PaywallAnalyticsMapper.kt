/*
 * Turns timed paywall and purchase events into analytics payloads. eventName picks the "type"
 * string for each event class. eventProperties builds a key-to-optional-JSON map for each class.
 * toJsonEntries joins these two and drops entries whose value is null. buildLoggedEvent wraps that
 * JSON object together with identity, config and experiment data in a HeliumPaywallLoggedEvent.
 * Every timestamp, whether from the event or the current clock, goes through the one injected
 * DateTimeParser, so all of them share its format.
 */
package analytics

import paywall.event.CustomPaywallActionEvent as CustomPaywallAction
import paywall.event.InitializeCalledEvent as InitializeCalled
import paywall.event.PaywallButtonPressedEvent as PaywallButtonPressed
import paywall.event.PaywallCloseEvent as PaywallClose
import paywall.event.PaywallDismissedEvent as PaywallDismissed
import paywall.event.EventWithName as PaywallEvent
import paywall.event.PaywallOpen as PaywallOpenEvent
import paywall.event.PaywallOpenFailed as PaywallOpenFailedEvent
import paywall.event.PaywallSkipped as PaywallSkippedEvent
import paywall.event.PaywallWebViewRendered as PaywallWebViewRenderedEvent
import paywall.event.PaywallsDownloadError as PaywallsDownloadErrorEvent
import paywall.event.PaywallsDownloadSuccess as PaywallsDownloadSuccessEvent
import paywall.event.PurchaseCancelled as PurchaseCancelledEvent
import paywall.event.PurchaseFailed as PurchaseFailedEvent
import paywall.event.PurchasePendingEvent as PurchasePending
import paywall.event.PurchasePressedEvent as PurchasePressed
import paywall.event.PurchaseRestoreFailedEvent as PurchaseRestoreFailed
import paywall.event.PurchaseRestoredEvent as PurchaseRestored
import paywall.event.PurchaseSucceededEvent as PurchaseSucceeded
import paywall.event.TimedEvent
import paywall.event.UserAllocatedEvent
import app.experiment.ExperimentInfo
import app.paywall.IdentityAnalyticsData
import app.helium.userdata.TraitsEncoder
import datetime.DateTimeParser
import com.velnelia.paywall.core.DownloadStatus
import com.velnelia.paywall.core.analytics.HeliumPaywallLoggedEvent
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import json.jsonBoolean
import json.jsonNumber
import json.jsonString

/**
 * Implements EventMapper and delegates every TraitsEncoder member to the instance that
 * TraitsEncoder.create() returns when the class is built. Both constructor parameters have
 * defaults, which lets tests pass in their own date formatter or experiment mapper.
 */
internal class PaywallAnalyticsMapper(
    private val dateTimeParser: DateTimeParser = DateTimeParser.get(),
    private val experimentInfoAnalyticsMapper: ExperimentInfoAnalyticsMapper = ExperimentJsonMapper(),
) : EventMapper,
    TraitsEncoder by TraitsEncoder.create() {

    /**
     * Resolves the name with a first-match type check, and anything unmatched falls through to
     * EventPropertiesMapper.getEventName. Purchase events from the paywall.event package and from
     * app.billing.event share one name each. For example, both PurchaseSucceeded classes give
     * "subscriptionSucceeded", so the backend cannot tell them apart by type.
     * PurchaseCancelledEvent and PurchaseFailedEvent are matched only in their paywall.event form.
     */
    override fun eventName(event: TimedEvent): String =
        when (event) {
            is InitializeCalled -> "initializeCalled"
            is PaywallWebViewRenderedEvent -> "paywallWebViewRendered"
            is PaywallClose -> "paywallClose"
            is PaywallDismissed -> "paywallDismissed"
            is PaywallOpenEvent -> "paywallOpen"
            is PaywallOpenFailedEvent -> "paywallOpenFailed"
            is PaywallsDownloadErrorEvent -> "paywallsDownloadError"
            is PaywallSkippedEvent -> "paywallSkipped"
            is PaywallsDownloadSuccessEvent -> "paywallsDownloadSuccess"
            is PurchaseCancelledEvent -> "subscriptionCancelled"
            is PurchaseFailedEvent -> "subscriptionFailed"
            is PurchasePending, is app.billing.event.PurchasePending -> "subscriptionPending"
            is PurchasePressed, is app.billing.event.PurchasePressed -> "subscriptionPressed"
            is PurchaseRestored, is app.billing.event.PurchaseRestored -> "subscriptionRestored"
            is PurchaseRestoreFailed, is app.billing.event.PurchaseRestoreFailed -> "subscriptionRestoreFailed"
            is PurchaseSucceeded, is app.billing.event.PurchaseSucceeded -> "subscriptionSucceeded"
            is PaywallButtonPressed -> "ctaPressed"
            is CustomPaywallAction -> "customPaywallAction"
            is UserAllocatedEvent -> "userAllocated"
            else -> paywall.event.EventPropertiesMapper.getEventName(event)
        }

    /**
     * The initialize, skipped and download events are checked before the EventWithName branch, so
     * they give null whatever else they implement. UserAllocatedEvent takes its id from trigger,
     * and any other EventWithName uses triggerName. Every remaining event has no id.
     */
    override fun eventId(event: TimedEvent): String? =
        when (event) {
            is InitializeCalled, is PaywallSkippedEvent,
            is PaywallsDownloadErrorEvent, is PaywallsDownloadSuccessEvent,
            -> null
            is UserAllocatedEvent -> event.trigger
            is PaywallEvent -> event.triggerName
            else -> null
        }

    // Properties of the event plus its "type"; entries without a value are left out.
    fun toJsonEntries(event: TimedEvent): Map<String, JsonElement> =
        eventProperties(event)
            .plus("type" to eventName(event).jsonString)
            .mapNotNull { (k, v) -> v?.let { k to it } }
            .toMap()

    /**
     * Builds the per-class payload. Values may be null here, and toJsonEntries removes those keys
     * later, so an optional field is simply absent rather than sent as JSON null. Branches match
     * in order, so app.billing.event.PurchaseSucceeded must stay above
     * app.billing.event.PurchaseEvent to keep its order fields. Any class not listed gives an
     * empty map, and its payload then holds only "type". When maps are joined with +, the
     * right-hand map wins on a duplicate key.
     */
    private fun eventProperties(event: TimedEvent): Map<String, JsonElement?> =
        when (event) {
            is PaywallOpenEvent -> openedProperties(event)
            is PaywallClose ->
                baseProperties(
                    event.triggerName,
                    event.paywallName,
                    event.isSecondTry,
                    event.timestamp,
                )
            is PaywallDismissed -> dismissedProperties(event)
            is PaywallOpenFailedEvent -> openFailedProperties(event)
            is PaywallSkippedEvent -> skippedProperties(event)
            is PurchasePressed ->
                productProperties(
                    event.productId,
                    event.triggerName,
                    event.paywallName,
                    event.isSecondTry,
                    event.timestamp,
                )
            is PurchaseSucceeded -> subscriptionSucceededProperties(event)
            is PurchaseCancelledEvent ->
                productProperties(
                    event.productId,
                    event.triggerName,
                    event.paywallName,
                    event.isSecondTry,
                    event.timestamp,
                )
            is PurchaseFailedEvent -> subscriptionFailedProperties(event)
            is PurchaseRestored ->
                productProperties(
                    event.productId,
                    event.triggerName,
                    event.paywallName,
                    event.isSecondTry,
                    event.timestamp,
                )
            is PurchaseRestoreFailed ->
                baseProperties(
                    event.triggerName,
                    event.paywallName,
                    event.isSecondTry,
                    event.timestamp,
                )
            is PurchasePending ->
                productProperties(
                    event.productId,
                    event.triggerName,
                    event.paywallName,
                    event.isSecondTry,
                    event.timestamp,
                )
            is InitializeCalled ->
                mapOf(
                    "timestamp" to event.timestamp.formatTimestamp().jsonString,
                    "heliumPersistentID" to event.heliumPersistentID.jsonString,
                    "heliumSessionID" to event.heliumSessionID.jsonString,
                    "heliumInitializeId" to event.heliumInitializeId.jsonString,
                )
            is PaywallsDownloadSuccessEvent -> downloadSuccessProperties(event)
            is PaywallsDownloadErrorEvent -> downloadErrorProperties(event)
            is PaywallWebViewRenderedEvent -> webViewRenderedProperties(event)
            is PaywallButtonPressed -> ctaProperties(event)
            is CustomPaywallAction ->
                baseProperties(
                    event.triggerName,
                    event.paywallName,
                    event.isSecondTry,
                    event.timestamp,
                ) +
                    mapOf(
                        "actionName" to event.actionName.jsonString,
                        "params" to event.params,
                    )
            is UserAllocatedEvent ->
                mapOf(
                    "timestamp" to event.timestamp.formatTimestamp().jsonString,
                    "triggerName" to event.trigger.jsonString,
                )
            // The older package's purchase events (app.billing.event) go out as their twins above.
            is app.billing.event.PurchaseSucceeded ->
                productProperties(event.productId, event.triggerName, event.paywallName, event.isSecondTry, event.timestamp) +
                    mapOf(
                        "googlePlayOrderId" to event.orderId?.jsonString,
                        "googlePlayPurchaseToken" to event.purchaseToken?.jsonString,
                        "canonicalJoinTransactionId" to event.orderId?.jsonString,
                    )
            is app.billing.event.PurchaseEvent ->
                productProperties(event.productId, event.triggerName, event.paywallName, event.isSecondTry, event.timestamp)
            is app.billing.event.PurchaseRestoreFailed ->
                baseProperties(event.triggerName, event.paywallName, event.isSecondTry, event.timestamp)
            else -> emptyMap()
        }

    /**
     * heliumEvent comes from toJsonEntries, so it carries the event's own formatted timestamp. The
     * top-level timestamp is instead the wall-clock time when this call runs, formatted the same
     * way. The two can differ when an event is logged later than it happened. isHeliumEvent is
     * always true here, and experimentInfo is mapped only when one is given, otherwise it stays
     * null. appAttributionToken is passed through toString(), so the field receives its text form.
     * downloadStatus uses the name() extension below.
     */
    override fun buildLoggedEvent(
        event: TimedEvent,
        contextTraits: Map<String, JsonElement>?,
        identityData: IdentityAnalyticsData,
        baseAnalyticsData: BaseAnalyticsData,
        experimentInfo: ExperimentInfo?,
        heliumPaywallSessionId: String?,
    ): HeliumPaywallLoggedEvent =
        HeliumPaywallLoggedEvent(
            heliumEvent = JsonObject(toJsonEntries(event)),
            fetchedConfigId = baseAnalyticsData.fetchedConfigId,
            timestamp = System.currentTimeMillis().formatTimestamp(),
            isHeliumEvent = true,
            contextTraits = contextTraits,
            experimentID = baseAnalyticsData.experimentID,
            modelID = baseAnalyticsData.modelID,
            paywallID = baseAnalyticsData.paywallID,
            paywallUUID = baseAnalyticsData.paywallUUID,
            organizationID = baseAnalyticsData.organizationID,
            heliumPersistentID = identityData.heliumPersistentID,
            userId = identityData.userId,
            hasCustomUserId = identityData.hasCustomUserId,
            heliumInitializeId = identityData.heliumInitializeId,
            heliumSessionID = identityData.heliumSessionID,
            heliumPaywallSessionId = heliumPaywallSessionId,
            appAttributionToken = identityData.appAttributionToken.toString(),
            appTransactionId = identityData.appTransactionId,
            revenueCatAppUserID = identityData.revenueCatAppUserID,
            thirdPartyAnalyticsAnonymousId = identityData.thirdPartyAnalyticsAnonymousId,
            isFallback = baseAnalyticsData.isFallback,
            experimentInfo = experimentInfo?.let { experimentInfoAnalyticsMapper.toJson(it) },
            downloadStatus = baseAnalyticsData.downloadStatus.name(),
            additionalFields = baseAnalyticsData.additionalFields,
            additionalPaywallFields = baseAnalyticsData.additionalPaywallFields,
        )

    /**
     * buildLoggedEvent feeds this System.currentTimeMillis(), so the formatter is given epoch
     * milliseconds. Event timestamps go through the same call, so both kinds end up in one text
     * format.
     */
    private fun Long.formatTimestamp(): String = dateTimeParser.format(this)

    /**
     * The when has no else branch, so it stays exhaustive only while it lists every DownloadStatus
     * value. Adding a value means adding a branch here. Because it is declared inside the class,
     * callers need a PaywallAnalyticsMapper in scope to use it.
     */
    fun DownloadStatus.name(): String =
        when (this) {
            DownloadStatus.DownloadFailure -> "downloadFailure"
            DownloadStatus.DownloadSuccess -> "downloadSuccess"
            // The sent strings do not mirror the constant names: Downloading becomes "inProgress"
            // and NotYetDownloaded becomes "notDownloadedYet".
            DownloadStatus.Downloading -> "inProgress"
            DownloadStatus.NotYetDownloaded -> "notDownloadedYet"
        }

    /**
     * Supplies the four keys that most paywall and purchase payloads share. The caller's
     * paywallName is sent under "paywallTemplateName". All four values are non-null, so none of
     * these keys is ever dropped. For example, a close event with trigger "onboarding" gives
     * triggerName, paywallTemplateName, isSecondTry and the formatted timestamp.
     */
    private fun baseProperties(
        triggerName: String,
        paywallTemplateName: String,
        isSecondTry: Boolean,
        timestamp: Long,
    ): Map<String, JsonElement?> =
        mapOf(
            "triggerName" to triggerName.jsonString,
            "paywallTemplateName" to paywallTemplateName.jsonString,
            "isSecondTry" to isSecondTry.jsonBoolean,
            "timestamp" to timestamp.formatTimestamp().jsonString,
        )

    /**
     * Adds the event's dismissAll flag, sent as "dismissAll", to the shared keys.
     */
    private fun dismissedProperties(event: PaywallDismissed): Map<String, JsonElement?> =
        baseProperties(
            event.triggerName,
            event.paywallName,
            event.isSecondTry,
            event.timestamp,
        ) +
            mapOf("dismissAll" to event.dismissAll.jsonBoolean)

    /**
     * Adds the view type's value string and the load time and budget in milliseconds to the shared
     * keys. paywallUnavailableReason is null-safe, so an open with no reason sends no such key at
     * all, rather than an empty or null value.
     */
    private fun openedProperties(event: PaywallOpenEvent): Map<String, JsonElement?> =
        baseProperties(
            event.triggerName,
            event.paywallName,
            event.isSecondTry,
            event.timestamp,
        ) +
            mapOf(
                "viewType" to event.viewType.value.jsonString,
                "loadTimeTakenMS" to event.loadTimeTakenInMs.jsonNumber,
                "loadingBudgetMS" to event.loadingBudgetInMs.jsonNumber,
                "paywallUnavailableReason" to event.paywallUnavailableReason?.jsonString,
            )

    /**
     * Has the same shape as the open payload, with errorDescription taking the place of viewType.
     * The load time and loading budget are still reported, so a failed open can be compared
     * against its budget.
     */
    private fun openFailedProperties(event: PaywallOpenFailedEvent): Map<String, JsonElement?> =
        baseProperties(
            event.triggerName,
            event.paywallName,
            event.isSecondTry,
            event.timestamp,
        ) +
            mapOf(
                "errorDescription" to event.error.jsonString,
                "loadTimeTakenMS" to event.loadTimeTakenInMs.jsonNumber,
                "loadingBudgetMS" to event.loadingBudgetInMs.jsonNumber,
                "paywallUnavailableReason" to event.paywallUnavailableReason?.jsonString,
            )

    /**
     * Sends only the trigger and time. A skipped paywall carries no paywallTemplateName,
     * isSecondTry or product key, so queries on those fields will not match skip events.
     */
    private fun skippedProperties(event: PaywallSkippedEvent): Map<String, JsonElement?> =
        mapOf(
            "triggerName" to event.triggerName.jsonString,
            "timestamp" to event.timestamp.formatTimestamp().jsonString,
        )

    /**
     * The render time is optional and goes through toLong() before becoming a JSON number. When it
     * is null, the key is dropped together with any null paywallUnavailableReason.
     */
    private fun webViewRenderedProperties(event: PaywallWebViewRenderedEvent): Map<String, JsonElement?> =
        baseProperties(
            event.triggerName,
            event.paywallName,
            event.isSecondTry,
            event.timestamp,
        ) +
            mapOf(
                "webviewRenderTimeTakenMS" to event.webviewRenderTimeTakenMS?.toLong()?.jsonNumber,
                "paywallUnavailableReason" to event.paywallUnavailableReason?.jsonString,
            )

    /**
     * The pressed button's name is sent under "ctaName", added to the shared keys.
     */
    private fun ctaProperties(event: PaywallButtonPressed): Map<String, JsonElement?> =
        baseProperties(
            event.triggerName,
            event.paywallName,
            event.isSecondTry,
            event.timestamp,
        ) +
            mapOf("ctaName" to event.buttonName.jsonString)

    /**
     * Download events are not tied to a paywall, so none of the shared trigger or paywall keys
     * appear. Every counter is sent as a number. Only totalInitializeTimeMS is optional: it is
     * converted to Long and left out when null.
     */
    private fun downloadErrorProperties(event: PaywallsDownloadErrorEvent): Map<String, JsonElement?> =
        mapOf(
            "errorDescription" to event.error.jsonString,
            "configDownloaded" to event.configDownloaded.jsonBoolean,
            "downloadTimeTakenMS" to event.downloadTimeTakenMS.jsonNumber,
            "bundleDownloadTimeMS" to event.bundleDownloadTimeMS.jsonNumber,
            "numBundles" to event.numBundles.jsonNumber,
            "numBundlesNotDownloaded" to event.numBundlesNotDownloaded.jsonNumber,
            "numAttempts" to event.numAttempts.jsonNumber,
            "numBundleAttempts" to event.numBundleAttempts.jsonNumber,
            "totalInitializeTimeMS" to event.totalInitializeTimeMS?.toLong()?.jsonNumber,
            "timestamp" to event.timestamp.formatTimestamp().jsonString,
        )

    /**
     * Reports the successful download's timings, counts, cache use, localized-price result and
     * uncached bundle size in KB. As with the error payload, only totalInitializeTimeMS can be
     * missing.
     */
    private fun downloadSuccessProperties(event: PaywallsDownloadSuccessEvent): Map<String, JsonElement?> =
        mapOf(
            "downloadTimeTakenMS" to event.downloadTimeTakenMS.jsonNumber,
            "bundleDownloadTimeMS" to event.bundleDownloadTimeMS.jsonNumber,
            "localizedPriceTimeMS" to event.localizedPriceTimeMS.jsonNumber,
            "localizedPriceSuccess" to event.localizedPriceSuccess.jsonBoolean,
            "numBundles" to event.numBundles.jsonNumber,
            "numBundlesFromCache" to event.numBundlesFromCache.jsonNumber,
            "numAttempts" to event.numAttempts.jsonNumber,
            "numBundleAttempts" to event.numBundleAttempts.jsonNumber,
            "uncachedBundleSizeKB" to event.uncachedBundleSizeKB.jsonNumber,
            "totalInitializeTimeMS" to event.totalInitializeTimeMS?.toLong()?.jsonNumber,
            "timestamp" to event.timestamp.formatTimestamp().jsonString,
        )

    /**
     * Extends the shared keys with the product id under "productKey". The pressed, cancelled,
     * restored, pending and failed purchase payloads use it, as do the app.billing.event purchase
     * events. The succeeded payloads also build on it.
     */
    private fun productProperties(
        productKey: String,
        triggerName: String,
        paywallTemplateName: String,
        isSecondTry: Boolean,
        timestamp: Long,
    ): Map<String, JsonElement?> =
        baseProperties(
            triggerName,
            paywallTemplateName,
            isSecondTry,
            timestamp,
        ) +
            mapOf("productKey" to productKey.jsonString)

    /**
     * Adds the failure text as errorDescription, the same key that the open-failed and
     * download-error payloads use.
     */
    private fun subscriptionFailedProperties(event: PurchaseFailedEvent): Map<String, JsonElement?> =
        productProperties(
            event.productId,
            event.triggerName,
            event.paywallName,
            event.isSecondTry,
            event.timestamp,
        ) +
            mapOf("errorDescription" to event.error.jsonString)

    /**
     * orderId and purchaseToken are optional and handled separately. With a null orderId, both
     * googlePlayOrderId and canonicalJoinTransactionId are dropped, while a present token is still
     * sent.
     */
    private fun subscriptionSucceededProperties(event: PurchaseSucceeded): Map<String, JsonElement?> =
        productProperties(
            event.productId,
            event.triggerName,
            event.paywallName,
            event.isSecondTry,
            event.timestamp,
        ) +
            mapOf(
                "googlePlayOrderId" to event.orderId?.jsonString,
                "googlePlayPurchaseToken" to event.purchaseToken?.jsonString,
                // The order id doubles as the canonical transaction id.
                "canonicalJoinTransactionId" to event.orderId?.jsonString,
            )
}
