/*
 * Turns paywall, purchase, download and initialization events into analytics track calls, and
 * sends the current user's traits through identify. track hands each event to buildEventPayload,
 * which merges event-specific properties with identity values from UserIdentity, a snapshot from
 * coreAnalyticsDataProvider, the session's paywall entity and experiment info looked up by trigger
 * name. The resulting HeliumPaywallLoggedEvent is encoded into a JSON object and processed by the
 * analytics client under a name prefixed with "helium_". The injected providers are called again
 * for every event, so each payload reflects the state at the moment track runs. Opens, closes and
 * successful purchases also force the client's pipeline to flush.
 */
package analytics

import android.content.Context
import analytics.core.AnalyticsClient
import analytics.core.AnalyticsFlushOption
import app.coroutines.SwitchFunction1
import app.experiment.ExperimentInfo
import app.json.JsonCodec
import app.json.JsonElements
import app.paywall.DownloadFailed
import app.paywall.DownloadInProgress
import app.paywall.DownloadNotStarted
import app.paywall.DownloadSucceeded
import app.paywall.IdentityAnalyticsData
import app.paywall.PaywallSession
import app.paywall.UserIdentity
import app.platform.formatTimestamp
import app.purchases.bridge.ConfigAdapter
import app.serialization.JsonFactory
import app.serializers.MapSerializer
import app.serializers.StringSerializer
import app.support.MultiHolder
import com.facebook.react.devsupport.u_2
import com.segment.analytics.kotlin.core.TrackEvent
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import paywall.event.CustomPaywallActionEvent
import paywall.event.EventWithName
import paywall.event.InitializeCalledEvent
import paywall.event.PaywallButtonPressedEvent
import paywall.event.PaywallCloseEvent
import paywall.event.PaywallDismissedEvent
import paywall.event.PaywallEvent
import paywall.event.PaywallOpen
import paywall.event.PaywallOpenFailed
import paywall.event.PaywallSkipped
import paywall.event.PaywallViewType
import paywall.event.PaywallWebViewRendered
import paywall.event.PaywallsDownloadError
import paywall.event.PaywallsDownloadSuccess
import paywall.event.PurchaseCancelled
import paywall.event.PurchaseFailed
import paywall.event.PurchasePendingEvent
import paywall.event.PurchasePressedEvent
import paywall.event.PurchaseRestoreFailedEvent
import paywall.event.PurchaseRestoredEvent
import paywall.event.PurchaseSucceededEvent
import paywall.event.UserAllocatedEvent

/**
 * Analytics tracker whose two entry points, identify and track, both read the current user from
 * UserIdentity.currentOrDefault() rather than from stored fields, so identity changes show up in
 * the next call without rebuilding the tracker.
 */
class HeliumEventTracker(
    context: Context,
    analytics: AnalyticsClient,
    coreAnalyticsDataProvider: () -> BaseCoreAnalyticsData,
    experimentInfoFetcher: (String) -> ExperimentInfo?
) : AnalyticsTracker {
    /**
     * Passed to createUserContext in both identify and buildEventPayload.
     */
    val context = context
    /**
     * Acts as the formatter for every event: it builds the shared property maps, formats event
     * timestamps, names events, and its primary and secondary members are used for the send
     * timestamp and the experiment JSON.
     */
    val mapper = MultiHolder(13)
    /**
     * Receives identify calls, processed track events and the flush request.
     */
    val analytics = analytics
    /**
     * Six selectors read fields from a user context; the mapped result becomes heliumUserContext
     * in each logged event and the starting map of the identify traits.
     */
    val userContextMapper = u_2(
        heliumUserContext = { it.heliumUserContext },
        customAppUserId = { it.customAppUserId },
        paywallsVersion = { it.paywallsVersion },
        orgID = { it.orgID },
        hash = { it.hash },
        customUserTraits = { it.customUserTraits }
    )
    /**
     * Invoked once per buildEventPayload, so config id, organization id, download status and
     * additional fields all come from the same snapshot.
     */
    val coreAnalyticsDataProvider = coreAnalyticsDataProvider
    /**
     * Called with a trigger name; returning null leaves experimentInfo out of the logged event.
     */
    val experimentInfoFetcher = experimentInfoFetcher

    /**
     * Builds the full logged event from three sources: per-event properties chosen by event type,
     * identity values from UserIdentity, and config, paywall and experiment data from the provider
     * and the optional session.
     */
    fun buildEventPayload(event: PaywallEvent, session: PaywallSession?): HeliumPaywallLoggedEvent {
        // Read once and reused for the user context and all identity fields below;
        // getOrCreatePersistentUserId is called twice, once for heliumPersistentId and once for
        // appAttributionToken.
        val identity = UserIdentity.currentOrDefault()
        val userContext = identity.createUserContext(
            includeFullPrivateUserTraits = true,
            context = this.context
        )
        val formatter = this.mapper
        // Only events tied to a trigger yield a name here; initialization and download events give
        // null. PaywallSkipped and UserAllocatedEvent are matched before the EventWithName branch,
        // and UserAllocatedEvent supplies its trigger field.
        val triggerData = when (event) {
            is InitializeCalledEvent -> null
            is PaywallSkipped -> event.triggerName
            is PaywallsDownloadError -> null
            is PaywallsDownloadSuccess -> null
            is UserAllocatedEvent -> event.trigger
            is EventWithName -> event.triggerName
        }
        // A trigger name such as "onboarding" leads to experimentInfoFetcher("onboarding");
        // without a trigger no lookup happens.
        val experimentInfo = if (triggerData != null) this.experimentInfoFetcher(triggerData) else null
        // The paywall session id is sent only when there is both a trigger and a session, so
        // download and initialization events never carry one.
        val paywallSessionId = if (triggerData != null) session?.sessionId else null
        val userContextPayload = this.userContextMapper.x(userContext)
        // thirdPartyAnalyticsAnonymousId is null when preferences are absent or hold no value
        // under that key, because getString is given a null default.
        val identityContext = IdentityAnalyticsData(
            heliumPersistentId = identity.getOrCreatePersistentUserId(),
            userId = identity.getUserId(),
            hasCustomUserId = identity.hasCustomUserId(),
            heliumSessionId = identity.sessionId,
            heliumInitializeId = identity.initializeId,
            appAttributionToken = identity.getOrCreatePersistentUserId(),
            revenueCatAppUserId = identity.revenueCatAppUserId,
            thirdPartyAnalyticsAnonymousId = identity.preferences?.getString("heliumThirdPartyAnalyticsAnonymousId", null)
        )
        // The single snapshot read for this event; see the field above.
        val core = this.coreAnalyticsDataProvider()
        // Without a session the entity is null, and every paywall-level field below (experimentId,
        // paywallVersion, paywallUuid, additionalPaywallFields) becomes null while isFallback
        // falls back to false.
        val entity = session?.entity
        // This when is an expression without an else branch, so it compiles only while every
        // PaywallEvent subtype has a branch; a new event type needs its own case here. Nullable
        // extras built with ?.let become null entries that are dropped below.
        val eventProperties: Map<String, JsonElement?> = when (event) {
            is PaywallOpen -> formatter.buildEventProperties(
                timestamp = event.timestamp,
                triggerName = event.triggerName,
                paywallName = event.paywallName,
                isSecondTry = event.isSecondTry
            ) + mapOf(
                "viewType" to JsonElements.ofString(event.viewType.value),
                "dialogPresentation" to JsonElements.ofBoolean(event.viewType == PaywallViewType.DIALOG),
                "loadTimeTakenMS" to JsonElements.ofNumber(event.loadTimeTakenInMs),
                "loadingBudgetMS" to JsonElements.ofNumber(event.loadingBudgetInMs),
                "paywallUnavailableReason" to event.paywallUnavailableReason?.let { JsonElements.ofString(it) }
            )

            is PaywallCloseEvent -> formatter.buildEventProperties(
                timestamp = event.timestamp,
                triggerName = event.triggerName,
                paywallName = event.paywallName,
                isSecondTry = event.isSecondTry
            )

            is PaywallDismissedEvent -> formatter.buildEventProperties(
                timestamp = event.timestamp,
                triggerName = event.triggerName,
                paywallName = event.paywallName,
                isSecondTry = event.isSecondTry
            ) + mapOf("dismissAll" to JsonElements.ofBoolean(event.dismissAll))

            is PaywallOpenFailed -> formatter.buildEventProperties(
                timestamp = event.timestamp,
                triggerName = event.triggerName,
                paywallName = event.paywallName,
                isSecondTry = event.isSecondTry
            ) + mapOf(
                "errorDescription" to JsonElements.ofString(event.error),
                "loadTimeTakenMS" to JsonElements.ofNumber(event.loadTimeTakenInMs),
                "loadingBudgetMS" to JsonElements.ofNumber(event.loadingBudgetInMs),
                "paywallUnavailableReason" to event.paywallUnavailableReason?.let { JsonElements.ofString(it) }
            )

            is PaywallSkipped -> mapOf(
                "triggerName" to JsonElements.ofString(event.triggerName),
                "skipReason" to JsonElements.ofString(event.skipReason.value),
                "timestamp" to JsonElements.ofString(formatter.formatDate(event.timestamp))
            )

            is PurchasePressedEvent -> formatter.buildEventMap(
                productId = event.productId,
                triggerName = event.triggerName,
                paywallName = event.paywallName,
                isSecondTry = event.isSecondTry,
                timestamp = event.timestamp
            )

            is PurchaseSucceededEvent -> formatter.buildEventMap(
                productId = event.productId,
                triggerName = event.triggerName,
                paywallName = event.paywallName,
                isSecondTry = event.isSecondTry,
                timestamp = event.timestamp
            ) + mapOf(
                "googlePlayOrderId" to event.orderId?.let { JsonElements.ofString(it) },
                "googlePlayPurchaseToken" to event.purchaseToken?.let { JsonElements.ofString(it) },
                "canonicalJoinTransactionId" to event.orderId?.let { JsonElements.ofString(it) },
                "paymentProcessor" to JsonElements.ofString(event.paymentProcessor.value)
            )

            is PurchaseCancelled -> formatter.buildEventMap(
                productId = event.productId,
                triggerName = event.triggerName,
                paywallName = event.paywallName,
                isSecondTry = event.isSecondTry,
                timestamp = event.timestamp
            )

            is PurchaseFailed -> formatter.buildEventMap(
                productId = event.productId,
                triggerName = event.triggerName,
                paywallName = event.paywallName,
                isSecondTry = event.isSecondTry,
                timestamp = event.timestamp
            ) + mapOf("errorDescription" to JsonElements.ofString(event.error))

            is PurchaseRestoredEvent -> formatter.buildEventMap(
                productId = "HELIUM_GENERIC_PRODUCT",
                triggerName = event.triggerName,
                paywallName = event.paywallName,
                isSecondTry = event.isSecondTry,
                timestamp = event.timestamp
            )

            is PurchaseRestoreFailedEvent -> formatter.buildEventProperties(
                timestamp = event.timestamp,
                triggerName = event.triggerName,
                paywallName = event.paywallName,
                isSecondTry = event.isSecondTry
            )

            is PurchasePendingEvent -> formatter.buildEventMap(
                productId = event.productId,
                triggerName = event.triggerName,
                paywallName = event.paywallName,
                isSecondTry = event.isSecondTry,
                timestamp = event.timestamp
            )

            is InitializeCalledEvent -> mapOf(
                "timestamp" to JsonElements.ofString(formatter.formatDate(event.timestamp)),
                "heliumPersistentID" to JsonElements.ofString(event.heliumPersistentID),
                "heliumSessionID" to JsonElements.ofString(event.heliumSessionID),
                "heliumInitializeId" to JsonElements.ofString(event.heliumInitializeId)
            )

            is PaywallsDownloadSuccess -> mapOf(
                "downloadTimeTakenMS" to JsonElements.ofNumber(event.downloadTimeTakenMS),
                "bundleDownloadTimeMS" to JsonElements.ofNumber(event.bundleDownloadTimeMS),
                "localizedPriceTimeMS" to JsonElements.ofNumber(event.localizedPriceTimeMS),
                "localizedPriceSuccess" to JsonElements.ofBoolean(event.localizedPriceSuccess),
                "numBundles" to JsonElements.ofNumber(event.numBundles),
                "numBundlesFromCache" to JsonElements.ofNumber(event.numBundlesFromCache),
                "numAttempts" to JsonElements.ofNumber(event.numAttempts),
                "numBundleAttempts" to JsonElements.ofNumber(event.numBundleAttempts),
                "uncachedBundleSizeKB" to JsonElements.ofNumber(event.uncachedBundleSizeKB),
                "totalInitializeTimeMS" to JsonElements.ofNumber(event.totalInitializeTimeMS),
                "downloadAttempt" to JsonElements.ofNumber(event.downloadAttempt),
                "timestamp" to JsonElements.ofString(formatter.formatDate(event.timestamp))
            )

            is PaywallsDownloadError -> mapOf(
                "errorDescription" to JsonElements.ofString(event.error),
                "configDownloaded" to JsonElements.ofBoolean(event.configDownloaded),
                "downloadTimeTakenMS" to JsonElements.ofNumber(event.downloadTimeTakenMS),
                "bundleDownloadTimeMS" to JsonElements.ofNumber(event.bundleDownloadTimeMS),
                "numBundles" to JsonElements.ofNumber(event.numBundles),
                "numBundlesNotDownloaded" to JsonElements.ofNumber(event.numBundlesNotDownloaded),
                "numAttempts" to JsonElements.ofNumber(event.numAttempts),
                "numBundleAttempts" to JsonElements.ofNumber(event.numBundleAttempts),
                "totalInitializeTimeMS" to JsonElements.ofNumber(event.totalInitializeTimeMS),
                "downloadAttempt" to JsonElements.ofNumber(event.downloadAttempt),
                "timestamp" to JsonElements.ofString(formatter.formatDate(event.timestamp))
            )

            is PaywallWebViewRendered -> formatter.buildEventProperties(
                timestamp = event.timestamp,
                triggerName = event.triggerName,
                paywallName = event.paywallName,
                isSecondTry = event.isSecondTry
            ) + mapOf(
                "webviewRenderTimeTakenMS" to event.webviewRenderTimeTakenMS?.let { JsonElements.ofNumber(it.toLong()) },
                "paywallUnavailableReason" to event.paywallUnavailableReason?.let { JsonElements.ofString(it) }
            )

            is PaywallButtonPressedEvent -> formatter.buildEventProperties(
                timestamp = event.timestamp,
                triggerName = event.triggerName,
                paywallName = event.paywallName,
                isSecondTry = event.isSecondTry
            ) + mapOf("ctaName" to JsonElements.ofString(event.buttonName))

            is CustomPaywallActionEvent -> formatter.buildEventProperties(
                timestamp = event.timestamp,
                triggerName = event.triggerName,
                paywallName = event.paywallName,
                isSecondTry = event.isSecondTry
            ) + mapOf(
                "actionName" to JsonElements.ofString(event.actionName),
                "params" to event.params
            )

            is UserAllocatedEvent -> mapOf(
                "timestamp" to JsonElements.ofString(formatter.formatDate(event.timestamp)),
                "triggerName" to JsonElements.ofString(event.trigger)
            )
        }
        // Entries without a value are left out of the event object
        val payloadMap = eventProperties.toMutableMap().also { map ->
            map["type"] = JsonElements.ofString(formatter.eventName(event))
        }.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
        // The "type" entry is written after the event properties, so it replaces any property that
        // uses the same key; this object becomes the event field of the logged event.
        val eventJson = JsonObject(payloadMap)
        // Taken from the same core snapshot as orgId, downloadStatus and additionalFields.
        val configId = core.fetchedConfigId
        // This is the send time from the system clock, separate from the event's own timestamp
        // inside the event object, and it is formatted through formatter.primary.
        val timestamp = formatter.primary.formatTimestamp(timeMillis = System.currentTimeMillis())
        // identityContext serves only to carry values into these fields. appAttributionToken is
        // turned into a string here, and isFallback is false whenever there is no entity.
        return HeliumPaywallLoggedEvent(
            event = eventJson,
            fetchedConfigId = configId,
            timestamp = timestamp,
            heliumUserContext = userContextPayload,
            experimentId = entity?.experimentId,
            paywallVersion = entity?.paywallId,
            paywallUuid = entity?.uuid,
            orgId = core.organizationId,
            heliumPersistentId = identityContext.heliumPersistentId,
            userId = identityContext.userId,
            hasCustomUserId = identityContext.hasCustomUserId,
            heliumInitializeId = identityContext.heliumInitializeId,
            heliumSessionId = identityContext.heliumSessionId,
            paywallSessionId = paywallSessionId,
            appAttributionToken = identityContext.appAttributionToken.toString(),
            revenueCatAppUserId = identityContext.revenueCatAppUserId,
            thirdPartyAnalyticsAnonymousId = identityContext.thirdPartyAnalyticsAnonymousId,
            isFallback = entity?.isFallback ?: false,
            experimentInfo = experimentInfo?.let { info ->
                val configAdapter = this.mapper.secondary as ConfigAdapter
                // Built only when the fetcher returned info; mapper.secondary is cast to
                // ConfigAdapter and that adapter turns the map into a JSON object. The triggers
                // entry is a JSON array of strings when allTriggers is present and a null map
                // entry otherwise.
                configAdapter.toJsonObject(
                    mapOf(
                        "trigger" to JsonElements.ofString(info.trigger),
                        "enrolledTrigger" to JsonElements.ofString(info.enrolledTrigger),
                        "triggers" to info.allTriggers?.let { triggers -> JsonArray(triggers.map { JsonElements.ofString(it) }) },
                        "enrolledAt" to JsonElements.ofString(info.enrolledAt),
                        "isEnrolled" to JsonElements.ofBoolean(info.isEnrolled),
                        "experimentName" to JsonElements.ofString(info.experimentName),
                        "experimentId" to JsonElements.ofString(info.experimentId),
                        "experimentType" to JsonElements.ofString(info.experimentType),
                        "experimentVersionId" to JsonElements.ofString(info.experimentVersionId),
                        "experimentMetadata" to info.experimentMetadata,
                        "startDate" to JsonElements.ofString(info.startDate),
                        "endDate" to JsonElements.ofString(info.endDate),
                        "audienceId" to JsonElements.ofString(info.audienceId),
                        "audienceData" to info.audienceData,
                        "chosenVariantDetails" to info.chosenVariantDetails?.let {
                            // The chosen variant is nested as its own object through the same
                            // adapter, holding allocation name, id, index and metadata; it is null
                            // when the info has no chosen variant.
                            configAdapter.toJsonObject(
                                mapOf(
                                    "allocationName" to JsonElements.ofString(it.allocationName),
                                    "allocationId" to JsonElements.ofString(it.allocationId),
                                    "allocationIndex" to JsonElements.ofNumber(it.allocationIndex),
                                    "allocationMetadata" to it.allocationMetadata
                                )
                            )
                        },
                        "hashDetails" to info.hashDetails?.let {
                            // Hash details are wrapped with the plain JsonObject constructor
                            // rather than the adapter; the bucket value is sent under the key
                            // hashedUserIdBucket1To100.
                            JsonObject(
                                mapOf(
                                    "hashedUserIdBucket1To100" to JsonElements.ofNumber(it.hashedUserIdBucket),
                                    "hashedUserId" to JsonElements.ofString(it.hashedUserId),
                                    "hashMethod" to JsonElements.ofString(it.hashMethod)
                                )
                            )
                        }
                    )
                )
            },
            downloadStatus = when (core.downloadStatus) {
                // Each download state maps to a fixed string, for example DownloadInProgress is
                // sent as "inProgress"; this when also has no else branch, so a new state must be
                // given a string here.
                DownloadFailed -> "downloadFailure"
                DownloadSucceeded -> "downloadSuccess"
                DownloadInProgress -> "inProgress"
                DownloadNotStarted -> "notDownloadedYet"
            },
            additionalFields = core.additionalFields,
            additionalPaywallFields = entity?.additionalPaywallFields
        )
    }

    /**
     * Sends the user id with traits built from the mapped user context plus two extra keys; any
     * exception on the way is discarded, so identify never throws and a failure simply sends
     * nothing.
     */
    override fun identify() {
        try {
            val userId = UserIdentity.currentOrDefault().getUserId()
            val userContext = UserIdentity.currentOrDefault().createUserContext(
                includeFullPrivateUserTraits = true,
                context = this.context
            )
            // Copied into a mutable map so the two extra traits can be added; if the mapped
            // context already held either key, the value set below replaces it.
            val traits = this.userContextMapper.x(userContext).toMutableMap()
            traits["hasCustomUserId"] = JsonElements.ofBoolean(UserIdentity.currentOrDefault().hasCustomUserId())
            val preferences = UserIdentity.currentOrDefault().preferences
            // Reads the same preferences key as buildEventPayload, so identify traits and logged
            // events carry the same anonymous id.
            traits["thirdPartyAnalyticsAnonymousId"] = JsonElements.ofString(
                preferences?.getString("heliumThirdPartyAnalyticsAnonymousId", null)
            )
            // The explicit map serializer tells the client how to encode the String-to-JsonElement
            // traits map.
            this.analytics.identify(
                userId = userId,
                traits = traits,
                serializer = MapSerializer(StringSerializer, JsonElement.serializer())
            )
        } catch (_: Exception) { }
    }

    /**
     * Builds the payload, names it, encodes it and hands it to the client; exceptions from
     * building or processing propagate to the caller, and only the flush step is guarded.
     */
    override fun track(event: PaywallEvent, session: PaywallSession?) {
        val json = this.buildEventPayload(event, session)
        // The tracked name is the formatter's event name with a "helium_" prefix, so a name X is
        // sent as helium_X, while the same unprefixed name appears in the event object's "type"
        // entry.
        val eventName = "helium_" + this.mapper.eventName(event)
        // The whole logged event, including the nested event object and identity fields, is
        // encoded with JsonCodec.Default and becomes the track event's properties.
        val properties = JsonElements.asJsonObject(
            JsonCodec.Default.encodeToElement(HeliumPaywallLoggedEvent.serializer(), json)
        )
        this.analytics.process(
            event = TrackEvent(eventName, properties)
        )
        // Only these three event types trigger an immediate flush here; other events are processed
        // without one.
        if (event is PaywallOpen || event is PaywallCloseEvent || event is PurchaseSucceededEvent) {
            try {
                // Flush errors are discarded so that a failed flush does not undo or interrupt a
                // track call whose event was already processed.
                this.analytics.pipeline().execute(AnalyticsFlushOption.FLUSH)
            } catch (_: Exception) { }
        }
    }

    companion object {
        /**
         * Created once for the class and shared by every instance.
         */
        val json = JsonFactory.create(SwitchFunction1(14))
    }
}
