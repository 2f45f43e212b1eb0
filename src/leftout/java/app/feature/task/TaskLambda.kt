/*
 * Collects many short closures behind one Function0 so callers can hand deferred work to loggers,
 * dispatchers and view callbacks without a separate class for each. A caller builds a TaskLambda
 * with up to three captured values and a selector, and invoke() casts those values back to the
 * types its branch expects. Message branches return a String, and the log calls in this file
 * evaluate them only when the configured level allows, so formatting is skipped otherwise. Other
 * branches construct objects, detach listeners or hand work to queues. Branch 28 and the fallback
 * branch create further TaskLambda instances (selectors 27 and 14), so those selector numbers must
 * stay in step with the bodies that build them.
 */
package app.feature.task

import allocation.AllocationStorage
import android.view.View
import billing.PurchaseFormatter
import bridge.RumFeatureBridge
import app.callbacks.AttachStateListener
import app.callbacks.AttachedView
import callbacks.SuccessHandler
import app.callbacks.ViewListener
import com.bumptech.glide.f_2
import com.google.android.gms.internal.auth.n
import com.google.android.gms.internal.measurement.f2_2
import common.DelayPolicy
import common.DelayedTask
import common.LogCategory
import common.LogConfig
import common.LogHolder
import common.ProductChangeInfo
import common.TestStoreDelegate
import context.FeatureContextUpdate
import core.FeatureHolder
import core.FeatureRegistry
import data.Backend
import app.purchases.ByteEncoder
import eventqueue.EventsManager
import eventstore.LegacyEventStore
import factories.SelectorFactory
import fallbacks.FallbackFactory
import flags.FlagsClient
import flags.FlagsFeature
import flags.FlagsListener
import flags.RumBridge
import flagsource.FeatureContextSource
import formatting.Formats
import host.SdkHost
import hosts.ApiSource
import app.bridge3.CertificateSource
import http.ServerAddress
import http.TlsSession
import identity.IdentityManager
import labels.LevelLabels
import listeners.TransactionListener
import login.LoginDispatcher
import login.LoginTask
import logs.LogLevelEnum
import logs.LogSource
import logutil.LoggerExtensions
import messages.HostErrorMessage
import models.BillingResponse
import billing.PurchaseCacheHandler
import netconfig.ClientProfile
import app.network.ErrorLogHandler
import app.network.ErrorResponse
import app.network.RequestExecutor
import app.network.ResponseResult
import app.network.UnknownErrorResponse
import app.network.UnknownHostResponse
import operations.FailureReason
import parsing.ResponseParser
import purchases.AnalyticsEvent
import purchases.AnalyticsPayload
import purchases.BillingClient
import purchases.CustomerInfo
import purchases.ErrorCallback
import purchases.ErrorCode
import app.bridge3.ExecutorSource
import purchases.LogInCallback
import purchases.LogLevel
import purchases.PresentedOfferingContext
import purchases.ProductType
import purchases.PurchasesError
import app.navigation.NavArguments
import remote.FlagsNetworkManager
import requests.PendingRequest
import rum.RumVitalHelper
import sdkcontext.SdkContext
import sessions.SessionTracker
import sources.ContextSource
import startup.AppLaunchTracker
import startup.StartupReporter
import storage.KeyValueStore
import storage.RequestBuilder
import stubs.NoOpFactory
import teststore.TestStoreBilling
import text.TextOutlines
import transactions.PurchasableProduct
import transactions.PurchaseState
import transactions.PurchaseType
import transactions.StoreProduct
import transactions.StoreTransaction
import upload.UploadResponse
import util.ApiRequest
import util.BillingDescriptions
import views.ViewEvent
import java.io.IOException
import java.net.URL
import java.net.UnknownHostException
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReadWriteLock
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

/**
 * One lambda class for several bodies: [selector] picks the body that [invoke] runs and
 * [first], [second] and [third] hold the values that body captured.
 */
class TaskLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val selector: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Fixes the selector at 12 and keeps the order registry, feature name, update that branch 12
     * reads back; an update that is not a Lambda subclass fails with ClassCastException here
     * rather than later in invoke.
     */
    constructor(registry: FeatureRegistry, featureName: String, update: Function1<*, *>) :
        this(registry, featureName, update as Lambda<*>, 12)

    /**
     * Each branch trusts the caller to have stored the exact types it casts to, and a mismatch
     * throws ClassCastException only when invoke runs. Any selector without its own branch, not
     * only 29, falls through to the login body in else.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (selector) {
            // Builds a new tracker on each call, so callers that need one shared instance must
            // keep the first result.
            0 ->
                AppLaunchTracker(first as RumVitalHelper, second as SdkHost, third as StartupReporter)

            1 ->
                (first as ByteEncoder).encode(second as String, third as ByteArray)

            // The store value for the key in third goes straight to the ExecutorSource; whatever
            // invoke returns there is dropped and this branch yields Unit.
            2 -> {
                (first as ExecutorSource).invoke(((second as Backend).store as KeyValueStore).read(third as String))
                Unit
            }

            3 -> {
                // The category's symbols are joined with no separator and then followed by one
                // space before the message, the same prefix the other log-text branches build.
                val symbols = (first as LogCategory).symbols().joinToString("")
                val marking = String.format(
                    "Marking the following attributes as synced for App User ID: %s",
                    second as String,
                )
                // The attribute values are appended right after the formatted sentence and joined
                // with newlines, so two attributes give the sentence followed by both values on
                // separate lines.
                val withAttributes = marking + (third as Map<*, *>).values.joinToString("\n")
                symbols + " " + withAttributes
            }

            4 -> {
                // Starts the builder with the category prefix and hands it to appendFormatted with
                // the app user ID and error as the two arguments for the two %s slots.
                val builder = StringBuilder()
                    .append((first as LogCategory).symbols().joinToString("")).append(' ')
                TextOutlines.appendFormatted(
                    arrayOf<Any?>(second as String, third as PurchasesError), 2,
                    "Error when syncing subscriber attributes. App User ID: %s, Error: %s", "format(...)",
                    builder,
                )
            }

            5 -> {
                val builder = StringBuilder()
                    .append((first as LogCategory).symbols().joinToString("")).append(' ')
                val unsynced = second as LinkedHashMap<*, *>
                // %d receives the map size, so a map of 3 entries for user "u1" yields "Found 3
                // unsynced attributes for App User ID: u1".
                val found = String.format(
                    "Found %d unsynced attributes for App User ID: %s",
                    unsynced.size, third as String,
                )
                // An empty map adds an empty string, so only the count sentence is logged after
                // the prefix.
                builder.append(
                    StringBuilder().append(found)
                        .append(if (unsynced.isNotEmpty()) unsynced.values.joinToString("\n") else "")
                        .toString(),
                ).toString()
            }

            6 -> {
                val builder = StringBuilder()
                    .append((first as LogCategory).symbols().joinToString("")).append(' ')
                // Only the first product ID of the old purchase is shown; an old purchase with an
                // empty productIds list throws here.
                TextOutlines.appendFormatted(
                    arrayOf<Any?>(
                        (second as ProductChangeInfo).oldPurchase.productIds.get(0),
                        (third as StoreProduct).productId(),
                    ), 2,
                    "Moving from old SKU %s to sku %s", "format(...)", builder,
                )
            }

            7 -> {
                val builder = StringBuilder()
                    .append((first as LogCategory).symbols().joinToString("")).append(' ')
                val failure = Formats.format(
                    arrayOf<Any?>(BillingDescriptions.describe(second as BillingResponse)), 1,
                    "BillingWrapper purchases failed to update: %s", "format(...)",
                )
                // An empty list becomes null, so it takes the " No purchases received" suffix
                // instead of an empty " Purchases:" list.
                val purchases = (third as List<Any?>).takeIf { it.isNotEmpty() }
                // A list of two purchases gives " Purchases:" followed by both, each rendered by
                // PurchaseFormatter.DEFAULT and separated by ", ".
                val suffix = purchases?.let {
                    " Purchases:" + it.joinToString(", ", transform = PurchaseFormatter.DEFAULT as (Any?) -> CharSequence)
                } ?: " No purchases received"
                builder.append(failure + suffix).toString()
            }

            // Detaches in two places: the attach-state listener comes off the view itself, and the
            // view listener is removed from the listeners held by the object n.f0 returns for that
            // view.
            8 -> {
                val view: View = first as AttachedView
                view.removeOnAttachStateChangeListener(second as AttachStateListener)
                val listener = third as ViewListener
                val holder = n.f0(view)
                holder.listeners.remove(listener)
                Unit
            }

            9 -> {
                val builder = StringBuilder()
                    .append((first as LogCategory).symbols().joinToString("")).append(' ')
                // The request is described through ApiRequest.describe with the arguments true and
                // 2, while the fallback URL is printed as given.
                TextOutlines.appendFormatted(
                    arrayOf<Any?>(ApiRequest.describe(second as ApiRequest, true, 2), third as URL), 2,
                    "Retrying request %s using fallback URL %s", "format(...)", builder,
                )
            }

            10 -> {
                val builder = StringBuilder()
                    .append((first as LogCategory).symbols().joinToString("")).append(' ')
                // Unlike branch 9, only the request path is printed, together with the host of the
                // next API source.
                TextOutlines.appendFormatted(
                    arrayOf<Any?>((second as ApiRequest).path as String, (third as ApiSource).host), 2,
                    "Retrying request %s using next API source host %s", "format(...)", builder,
                )
            }

            11 -> {
                val builder = StringBuilder()
                    .append((first as LogCategory).symbols().joinToString("")).append(' ')
                // The value's class, not the value, ends the message: key "theme" with value 3
                // gives "...for key theme: Integer", and a null value appends the text "null".
                val typeMessage = StringBuilder("Unknown preference type for key ")
                    .append(second as String).append(": ")
                val value = third
                builder.append(typeMessage.append(value?.javaClass?.simpleName).toString()).toString()
            }

            // A feature name missing from the registry is ignored and the branch returns Unit
            // without touching any lock.
            12 -> {
                val registry = first as FeatureRegistry
                val features = registry.features
                val featureName = second as String
                val holder = features.get(featureName) as FeatureHolder?
                if (holder != null) {
                    // The holder's write lock, the registry logger and a FeatureContextUpdate
                    // bound to this holder, update, registry and name are passed to f_2.H
                    // together.
                    val lock = (holder.featureContextLock as ReadWriteLock).writeLock()
                    val unit = TimeUnit.SECONDS
                    val logger = registry.internalLogger
                    val update = third as Lambda<*>
                    f_2.H(lock, logger, FeatureContextUpdate(holder, update as Function1<*, *>, registry, featureName))
                }
                Unit
            }

            // The chain starts as the given certificates and is replaced only when a cleaner
            // exists and returns a non-null list for the host in third.
            13 -> {
                var chain = second as List<*>
                val cleaner = (first as CertificateSource).chainCleaner
                if (cleaner != null) {
                    val cleaned = cleaner.clean(third as String, chain)
                    if (cleaned != null) {
                        chain = cleaned
                    }
                }
                (chain as List<Certificate>).map { it as X509Certificate }
            }

            14 -> {
                val builder = StringBuilder()
                    .append((first as LogCategory).symbols().joinToString("")).append(' ')
                // Reads the current app user ID when the text is built, so invoking this after the
                // login completes would show the new ID on the left side.
                TextOutlines.appendFormatted(
                    arrayOf<Any?>((second as IdentityManager).currentAppUserId(), third as String), 2,
                    "Logging in from %s -> %s", "format(...)", builder,
                )
            }

            // All three failure paths log at ERROR to the USER target and return a result object
            // instead of throwing, so callers always receive a ResponseResult.
            15 -> {
                val target = LogSource.USER
                val severity = LogLevelEnum.ERROR
                val executor = first as RequestExecutor
                val result: ResponseResult = try {
                    executor.execute(second as UploadResponse)
                } catch (e1: UnknownHostException) {
                    val logger = executor.internalLogger
                    val sdkContext = third as SdkContext
                    LoggerExtensions.log(logger, severity, target, HostErrorMessage(2, sdkContext), e1, false, null, 48)
                    UnknownHostResponse(true, 0, e1, 2)
                } catch (e1: IOException) {
                    LoggerExtensions.log(
                        executor.internalLogger, severity, target, ErrorLogHandler.IO_ERROR_MESSAGE, e1, false, null, 48,
                    )
                    ErrorResponse(true, 0, e1, 2)
                } catch (e1: Throwable) {
                    LoggerExtensions.log(
                        executor.internalLogger, severity, target, ErrorLogHandler.UNKNOWN_ERROR_MESSAGE, e1, false, null, 48,
                    )
                    UnknownErrorResponse(true, 0, e1, 2)
                }
                result
            }

            16 -> {
                // Requires a chainCleaner; if it is null the !! throws NullPointerException, so
                // callers may build selector 16 only when a cleaner is configured.
                val cleaner = (first as CertificateSource).chainCleaner!!
                val chain = (second as TlsSession).peerCertificates()
                // The cleaner is keyed by the host of the server URL and given the peer
                // certificates of the TLS session, and its result is returned unchanged.
                cleaner.clean((third as ServerAddress).url.host, chain)
            }

            17 -> {
                val level = LogLevel.VERBOSE
                val handler = LogHolder.handler
                // The success line is logged before the events are enqueued, and only when the
                // configured level is VERBOSE or lower.
                if (LogConfig.logLevel <= level) {
                    handler.verbose("[Purchases] - " + level.name, "Legacy event flush: success.")
                }
                val manager = first as EventsManager
                val store = second as LegacyEventStore
                val events = third as List<*>
                // The store and the event list are wrapped in a DelayedTask with selector 10 and
                // queued on the events manager rather than run here.
                manager.enqueue(DelayedTask(store, 10, events))
                Unit
            }

            // Assembles a FlagsClient from the SDK host held by the cache handler, using the
            // handler's name for the context source.
            18 -> {
                val flagsFeature = first as FlagsFeature
                val configuration = flagsFeature.configuration
                val cacheHandler = second as PurchaseCacheHandler
                val featureSdkCore = cacheHandler.sdkCore as SdkHost
                val listener = third as FlagsListener
                val name = cacheHandler.name as String
                val service = featureSdkCore.createExecutorService("flags-network")
                val feature = featureSdkCore.getFeature("flags")
                val wrappedFeature = feature?.feature
                // When no "flags" feature is registered, a NoOpFactory stands in as the context
                // source, so the client can still be built.
                val contextSource: ContextSource = if (wrappedFeature != null) {
                    FeatureContextSource(featureSdkCore, name, wrappedFeature)
                } else {
                    NoOpFactory(14)
                }
                val httpClient = featureSdkCore.createHttpClient(ClientProfile.DEFAULT)
                val logger = featureSdkCore.internalLogger()
                val contextProvider = flagsFeature.contextProvider
                val requestBuilder = RequestBuilder(httpClient, logger, contextProvider)
                val parserLogger = featureSdkCore.internalLogger()
                val parser = ResponseParser(parserLogger, 1)
                val factory = SelectorFactory(8)
                // The same AllocationStorage instance goes to both the network manager and the
                // FlagsClient, so they share one allocation store.
                val storage = AllocationStorage(factory)
                val managerLogger = featureSdkCore.internalLogger()
                val networkManager = FlagsNetworkManager(
                    featureSdkCore, service, managerLogger, contextSource, requestBuilder, parser, storage,
                )
                val rumFeature = featureSdkCore.getFeature("rum")
                // Without a registered "rum" feature, a FallbackFactory replaces the RUM bridge
                // and the client is created either way.
                val rumBridge: RumBridge = if (rumFeature != null) RumFeatureBridge(rumFeature) else FallbackFactory(6)
                val stateHolder = flagsFeature.stateHolder
                FlagsClient(featureSdkCore, networkManager, contextSource, configuration, rumBridge, stateHolder, listener, storage)
            }

            19 -> {
                first as SessionTracker
                val sessionId = second as String
                // Given errorKind "resource" and session "s1", this returns "Failed to track
                // resource error, session s1 has ended".
                val errorKind = third as String
                "Failed to track " + errorKind + " error, session " + sessionId + " has ended"
            }

            20 -> {
                first as SessionTracker
                val sessionId = second as String
                val event = third as ViewEvent
                // The view URL selects the label: the application-launch URL gives "AppLaunch",
                // the background URL gives "Background", and any other URL, including null, gives
                // "Custom".
                val url = event.view.url
                f2_2.l(
                    "Failed to track ",
                    if (url == "com/datadog/application-launch/view") {
                        "AppLaunch"
                    } else if (url == "com/datadog/background/view") {
                        "Background"
                    } else {
                        "Custom"
                    },
                    " view in session with different UUID ", sessionId,
                )
            }

            // The request and its callback are posted as a DelayedTask with selector 17, so they
            // run later on whatever NavArguments.post schedules.
            21 -> {
                (first as NavArguments).post(DelayedTask(second as Function1<*, *>, 17, third as PendingRequest))
                Unit
            }

            // The event and its payload are posted the same way as branch 21, with selector 21.
            22 -> {
                (first as NavArguments).post(DelayedTask(second as AnalyticsEvent, 21, third as AnalyticsPayload))
                Unit
            }

            23 -> {
                val operation = first as String
                val operationKey = second as String
                val reason = third as FailureReason
                // Operation "sync" with key "k1" produces "Operation `sync` (operationKey `k1`)
                // unsuccessfully ended with the following failure reason: " and then the reason's
                // string form and a period.
                TextOutlines.concat(
                    "Operation `", operation, "` (operationKey `", operationKey,
                    "`) unsuccessfully ended with the following failure reason: ",
                ).append(reason).append(".").toString()
            }

            // Builds a fake completed purchase locally and delivers it straight to the update
            // listener, with no store round trip.
            24 -> {
                val level = LogLevel.DEBUG
                val handler = LogHolder.handler
                if (LogConfig.logLevel <= level) {
                    Formats.logLine(
                        level, StringBuilder("[Purchases] - "), handler,
                        "[Test store] Performing test purchase. This purchase won't appear in production.",
                    )
                }
                val billing: TestStoreDelegate = first as TestStoreBilling
                val product = second as PurchasableProduct
                val productId = product.productId
                val presentedOfferingContext = third as PresentedOfferingContext
                val time = Date().time
                // One timestamp feeds both the token and purchaseTime, so at time 1700 the token
                // is "test_1700_" followed by a random UUID, unique per call.
                val token = "test_" + time + "_" + UUID.randomUUID()
                val productIds = listOf(productId)
                val type = product.type
                val state = PurchaseState.PURCHASED
                // Only subscription products are marked auto-renewing; every other product type
                // gets false.
                val isAutoRenewing: Boolean = product.type == ProductType.SUBS
                val originalJson = JSONObject()
                // The token serves as both orderId and purchaseToken, and purchaseState is stored
                // as the enum ordinal, not its name.
                originalJson.put("orderId", token)
                originalJson.put("productId", productId)
                originalJson.put("purchaseTime", time)
                originalJson.put("purchaseToken", token)
                originalJson.put("purchaseState", state.ordinal)
                val purchaseType = PurchaseType.GOOGLE_PURCHASE
                val subscriptionOptionId = product.subscriptionOption()?.id
                val option = product.subscriptionOption()
                // A product with a subscription option maps its product ID to that option's ID
                // through f2_2.q; with no option the map is empty.
                val optionIds = option?.id?.let { f2_2.q(productId, it) } ?: emptyMap<Any?, Any?>()
                val transaction = StoreTransaction(
                    token, productIds, type, time, token, state, isAutoRenewing, null, originalJson,
                    presentedOfferingContext, null, purchaseType, null, subscriptionOptionId, optionIds, null,
                )
                // If no update listener is set, the safe call drops the transaction and the branch
                // still returns Unit.
                billing.updateListener()?.onPurchasesUpdated(listOf(transaction))
                Unit
            }

            25 -> {
                val builder = StringBuilder()
                    .append((first as LogCategory).symbols().joinToString("")).append(' ')
                // Prints the transaction's purchase type and the hash string passed in third.
                TextOutlines.appendFormatted(
                    arrayOf<Any?>((second as StoreTransaction).purchaseType, third as String), 2,
                    "Purchase of type %s with hash %s", "format(...)", builder,
                )
            }

            // first may be null, and then nothing runs; otherwise the callback receives the
            // transaction and the error.
            26 -> {
                (first as Function2<Any?, Any?, Any?>?)?.invoke(second as StoreTransaction, third as PurchasesError)
                Unit
            }

            27 -> {
                (first as TransactionListener).onCompleted(second as StoreTransaction, third as CustomerInfo)
                Unit
            }

            // Customer info is passed to the updater before any transaction listener is looked up,
            // so the listener runs after the updater has received it.
            28 -> {
                val client = first as BillingClient
                val updater = client.customerInfoUpdater
                val customerInfo = second as CustomerInfo
                updater.p0(customerInfo)
                val transaction = third as StoreTransaction
                // The listener is looked up by the transaction's first product ID; a transaction
                // with no product IDs throws here.
                val listener = client.transactionListenerFor(transaction.productIds.get(0) as String)
                if (listener != null) {
                    // Completion goes through client.dispatch as a TaskLambda with selector 27
                    // instead of being called inline.
                    client.dispatch(TaskLambda(listener, transaction, customerInfo, 27))
                }
                Unit
            }

            else -> {
                // Logs a user in. Both handlers are built first so that each rejection path below
                // and the LoginTask report through the same callback.
                val client = first as BillingClient
                val identityManager = client.identityManager
                val newAppUserId = second as String
                val callback = third as LogInCallback
                val onSuccess = SuccessHandler(client, newAppUserId, callback, 7)
                val onError = ErrorCallback(client, callback, 0)
                // Logging in is refused while either side is the UI preview user.
                if (identityManager.currentAppUserId() != "\$RC_PREVIEW_MODE_USER" &&
                    newAppUserId != "\$RC_PREVIEW_MODE_USER"
                ) {
                    // isBlank rejects both "" and whitespace-only IDs like "  ", reporting
                    // InvalidAppUserIdError through the error log and onError without contacting
                    // the backend.
                    if (newAppUserId.isBlank()) {
                        val error = PurchasesError(
                            ErrorCode.InvalidAppUserIdError,
                            "Error logging in: appUserID can't be null, empty or blank",
                        )
                        LogHolder.logError(error)
                        onError.invoke(error)
                    } else {
                        val category = LogCategory.USER
                        // The message is a selector-14 TaskLambda, so its text, showing the
                        // current and new user IDs, is built only when a branch below calls
                        // invoke.
                        val message = TaskLambda(category, identityManager, newAppUserId, 14)
                        // With the category fixed to USER, this logs at DEBUG and only when
                        // LogConfig.logLevel permits DEBUG.
                        when (category) {
                            LogCategory.DEBUG -> {
                                val level = LogLevel.DEBUG
                                val handler = LogHolder.handler
                                if (LogConfig.logLevel <= level) {
                                    val tag = LevelLabels.prefixed(level, StringBuilder("[Purchases] - "))
                                    val text = message.invoke() as String
                                    handler.debug(tag, text)
                                }
                            }

                            LogCategory.GOOGLE_ERROR ->
                                LogHolder.handler.error(message.invoke() as String, null)

                            LogCategory.GOOGLE_WARNING -> {
                                val level = LogLevel.WARN
                                val handler = LogHolder.handler
                                if (LogConfig.logLevel <= level) {
                                    handler.warn(
                                        LevelLabels.prefixed(level, StringBuilder("[Purchases] - ")),
                                        message.invoke() as String,
                                    )
                                }
                            }

                            LogCategory.INFO -> {
                                val level = LogLevel.INFO
                                val handler = LogHolder.handler
                                if (LogConfig.logLevel <= level) {
                                    handler.info(
                                        LevelLabels.prefixed(level, StringBuilder("[Purchases] - ")),
                                        message.invoke() as String,
                                    )
                                }
                            }

                            LogCategory.PURCHASE -> {
                                val level = LogLevel.DEBUG
                                val handler = LogHolder.handler
                                if (LogConfig.logLevel <= level) {
                                    val tag = LevelLabels.prefixed(level, StringBuilder("[Purchases] - "))
                                    val text = message.invoke() as String
                                    handler.debug(tag, text)
                                }
                            }

                            LogCategory.RC_ERROR ->
                                LogHolder.handler.error(message.invoke() as String, null)

                            LogCategory.RC_PURCHASE_SUCCESS -> {
                                val level = LogLevel.INFO
                                val handler = LogHolder.handler
                                if (LogConfig.logLevel <= level) {
                                    handler.info(
                                        LevelLabels.prefixed(level, StringBuilder("[Purchases] - ")),
                                        message.invoke() as String,
                                    )
                                }
                            }

                            LogCategory.RC_SUCCESS -> {
                                val level = LogLevel.DEBUG
                                val handler = LogHolder.handler
                                if (LogConfig.logLevel <= level) {
                                    val tag = LevelLabels.prefixed(level, StringBuilder("[Purchases] - "))
                                    val text = message.invoke() as String
                                    handler.debug(tag, text)
                                }
                            }

                            LogCategory.USER -> {
                                val level = LogLevel.DEBUG
                                val handler = LogHolder.handler
                                if (LogConfig.logLevel <= level) {
                                    val tag = LevelLabels.prefixed(level, StringBuilder("[Purchases] - "))
                                    val text = message.invoke() as String
                                    handler.debug(tag, text)
                                }
                            }

                            LogCategory.WARNING -> {
                                val level = LogLevel.WARN
                                val handler = LogHolder.handler
                                if (LogConfig.logLevel <= level) {
                                    handler.warn(
                                        LevelLabels.prefixed(level, StringBuilder("[Purchases] - ")),
                                        message.invoke() as String,
                                    )
                                }
                            }

                            LogCategory.AMAZON_WARNING -> {
                                val level = LogLevel.WARN
                                val handler = LogHolder.handler
                                if (LogConfig.logLevel <= level) {
                                    handler.warn(
                                        LevelLabels.prefixed(level, StringBuilder("[Purchases] - ")),
                                        message.invoke() as String,
                                    )
                                }
                            }

                            LogCategory.AMAZON_ERROR ->
                                LogHolder.handler.error(message.invoke() as String, null)

                            LogCategory.GALAXY_WARNING -> {
                                val level = LogLevel.WARN
                                val handler = LogHolder.handler
                                if (LogConfig.logLevel <= level) {
                                    handler.warn(
                                        LevelLabels.prefixed(level, StringBuilder("[Purchases] - ")),
                                        message.invoke() as String,
                                    )
                                }
                            }

                            LogCategory.GALAXY_ERROR ->
                                LogHolder.handler.error(message.invoke() as String, null)

                            else -> {}
                        }
                        // The current ID is read after the checks and captured in the LoginTask as
                        // the user being switched from.
                        val currentAppUserId = identityManager.currentAppUserId()
                        val backend = identityManager.backend
                        val inBackground = identityManager.appState.inBackground.get()
                        // The delay comes from whether the app is in the background at the moment
                        // of the call, and it is handed to the outer LoginTask with the backend.
                        val delay = DelayPolicy.Companion.forAppState(inBackground)
                        // The inner task carries both callbacks and the old and new IDs; the outer
                        // task wraps it for the backend dispatcher, which must be a
                        // LoginDispatcher or the cast throws.
                        val loginTask = LoginTask(identityManager, currentAppUserId, newAppUserId, onError, onSuccess)
                        (backend.dispatcher as LoginDispatcher)
                            .submit(LoginTask(backend, loginTask, delay, null, newAppUserId, 0))
                    }
                } else {
                    // UI preview mode rejects the login with UnsupportedError, logged and then
                    // reported through onError, so no task is submitted.
                    val error = PurchasesError(ErrorCode.UnsupportedError, "Operation not supported in UI preview mode")
                    LogHolder.logError(error)
                    onError.invoke(error)
                }
                Unit
            }
        }
}
