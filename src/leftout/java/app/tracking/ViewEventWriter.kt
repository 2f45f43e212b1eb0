/*
 * Acts as a single-argument callback whose behaviour is fixed by the constructor used. The private
 * constructor stores untyped fields, and invoke casts them back according to handlerType. In type
 * 0, a web view JSON event is enriched with a view offset, session info, a flag, the anonymous
 * user id and a sampling rate, and is then written through the feature's listener. Enrichment
 * failures are logged but do not stop the write. In type 1, a customer info result is optionally
 * tracked with its timing and is then always delivered to the listener.
 */
package app.tracking

import app.batch.FetchMode
import app.batch.Matcher2
import app.callbacks.ResultHolder
import app.callbacks.ViewEventKey
import app.context.SdkContext
import app.logging.ErrorMessageProviderLogger
import app.maps.toAttributes
import app.purchases.CustomerInfoListener
import app.result.CustomerInfoHolder
import app.result.PurchasesErrorHolder
import app.rum.RumSessionInfo
import app.state.LogLevelEnum
import app.state.LogSource
import app.store.CachePolicy
import app.store.CustomerInfoResult
import app.store.CustomerRecord
import app.store.StoreError
import app.time.ElapsedTime
import app.util.between
import com.google.gson.JsonObject
import java.util.Date

/**
 * Either writes a web view RUM event or tracks and delivers a customer info result,
 * depending on [handlerType].
 */
internal class ViewEventWriter private constructor(
    private val handlerType: Int,
    private val target: Any?,
    private val payload: Any?,
    private val context: Any?,
    private val callback: Any?,
    private val isEnabled: Boolean
) : (Any) -> Unit {

    /**
     * Builds handlerType 0. The values map to fields in order: target is the feature context,
     * payload is the view JSON, context is the SDK context, callback is the session info and
     * isEnabled is the fourth flag.
     */
    constructor(
        webErrorWriter: RumFeatureContext,
        view: JsonObject,
        rum: SdkContext,
        sessionManager: RumSessionInfo,
        isSessionReplayEnabled: Boolean
    ) : this(0, webErrorWriter, view, rum, sessionManager, isSessionReplayEnabled)

    /**
     * Builds handlerType 1. The argument order differs from the field order: the Date becomes
     * payload and is used as the request start time, the cache policy becomes context, the
     * listener becomes callback and the Boolean becomes isEnabled.
     */
    constructor(
        jsMessage: ResultHolder,
        isTrackFrustrationsEnabled: Boolean,
        touchTargetFeature: Date,
        viewEventHandler: CachePolicy,
        rumFeature: CustomerInfoListener
    ) : this(1, jsMessage, touchTargetFeature, viewEventHandler, rumFeature, isTrackFrustrationsEnabled)
    /**
     * The argument must be a Matcher2 for type 0 and a CustomerInfoResult for any other type.
     * These casts sit outside the try, so a mismatch throws out of invoke.
     */
    override fun invoke(p1: Any) {
        when (handlerType) {
            0 -> {
                p1 as Matcher2
                val webErrorWriter = target as RumFeatureContext
                val view = payload as JsonObject
                val rum = context as SdkContext
                val jsCrashStorage = callback as RumSessionInfo
                val isTrackFrustrationsEnabled = isEnabled
                val jsErrorStorage = LogSource.TELEMETRY
                val errorMarkerDetector = LogSource.MAINTAINER
                val crashEvent = LogLevelEnum.ERROR
                try {
                    // Reads view.id from the event. For {"view":{"id":"abc"}}, the offset is
                    // looked up for "abc". When the id is absent, the offset is 0. Gson accessors
                    // throw IllegalStateException or UnsupportedOperationException on unexpected
                    // shapes, and those are caught below.
                    val viewId = view["view"]?.asJsonObject?.get("id")?.asString
                    val logLevel = viewId?.let { webErrorWriter.tracker.viewOffset(rum, it) } ?: 0L
                    // If "tracing" is present but is not a map, this cast throws
                    // ClassCastException, which is reported below and skips enrichment.
                    @Suppress("UNCHECKED_CAST")
                    val featureEntry = rum.properties["tracing"] as Map<String, Any?>?
                    val sampling = featureEntry?.get("okhttp_interceptor_sample_rate") as? Number
                    // A missing or non-numeric sample rate leaves this null. A numeric one, such
                    // as 20 or 20.0, becomes 20.0f.
                    val propagator = sampling?.toFloat()
                    webErrorWriter.writer.enrich(
                        view,
                        jsCrashStorage,
                        logLevel,
                        isTrackFrustrationsEnabled,
                        rum.user.anonymousId,
                        rum,
                        propagator
                    )
                } catch (e: ClassCastException) {
                    // Every catch reports at ERROR level to the same two targets and picks the
                    // provider by exception type. All four providers yield one message text, so
                    // the attached throwable is what tells the cases apart.
                    ErrorMessageProviderLogger.report(
                        logger = webErrorWriter.sdk.internalLogger,
                        level = crashEvent,
                        targets = listOf(errorMarkerDetector, jsErrorStorage),
                        messageProvider = ErrorMessageProvider.DESERIALIZATION_ERROR_CLASS_CAST,
                        throwable = e
                    )
                } catch (e: NumberFormatException) {
                    ErrorMessageProviderLogger.report(
                        logger = webErrorWriter.sdk.internalLogger,
                        level = crashEvent,
                        targets = listOf(errorMarkerDetector, jsErrorStorage),
                        messageProvider = ErrorMessageProvider.DESERIALIZATION_ERROR_NUMBER_FORMAT,
                        throwable = e
                    )
                } catch (e: IllegalStateException) {
                    ErrorMessageProviderLogger.report(
                        logger = webErrorWriter.sdk.internalLogger,
                        level = crashEvent,
                        targets = listOf(errorMarkerDetector, jsErrorStorage),
                        messageProvider = ErrorMessageProvider.DESERIALIZATION_ERROR_ILLEGAL_STATE,
                        throwable = e
                    )
                } catch (e: UnsupportedOperationException) {
                    ErrorMessageProviderLogger.report(
                        logger = webErrorWriter.sdk.internalLogger,
                        level = crashEvent,
                        targets = listOf(errorMarkerDetector, jsErrorStorage),
                        messageProvider = ErrorMessageProvider.DESERIALIZATION_ERROR_UNSUPPORTED_OPERATION,
                        throwable = e
                    )
                }
                // Runs after enrichment succeeds or after one of the four caught exceptions, so
                // the event is still written with the view as it stands. Any other exception
                // escapes before reaching this line.
                webErrorWriter.listener.write(p1, view, FetchMode.DEFAULT)
            }
            else -> {
                p1 as CustomerInfoResult
                val helper = target as ResultHolder
                val startRequest = payload as Date
                val fetchPolicy = context as CachePolicy
                // Tracking needs both the enabled flag and a non-null extra holder. Without
                // either, the result is only delivered.
                val logger = helper.extra as ResultHolder?
                if (isEnabled && logger != null) {
                    val endRequest = Date()
                    // Measures from the Date captured at construction to now. For example, a start
                    // of 1000 ms and an end of 1250 ms yields 250, reported as
                    // response_time_millis.
                    val requestDuration = ElapsedTime.between(startRequest, endRequest)
                    // Exactly one of customerInfo and error is non-null for a given result
                    // variant, because the two when expressions mirror each other.
                    val customerInfo = when (val queryResult = p1.result) {
                        is CustomerInfoHolder -> queryResult.value as CustomerRecord?
                        is PurchasesErrorHolder -> null
                    }
                    val error = when (val queryResult = p1.result) {
                        is CustomerInfoHolder -> null
                        is PurchasesErrorHolder -> queryResult.value as StoreError?
                    }
                    val hadUnsyncedPurchasesBeforeSync = p1.hadUnsyncedPurchasesBefore
                    // On success, the error code is null, so error_message and error_code are
                    // recorded as null entries. On failure, verification_result is null.
                    val contentType = error?.code
                    val errorMessage = contentType?.message()
                    val errorCode = contentType?.code()
                    logger.track(
                        event = ViewEventKey.GET_CUSTOMER_INFO_RESULT,
                        attrs = toAttributes(
                            mapOf(
                                "fetch_policy" to fetchPolicy.name,
                                "verification_result" to customerInfo?.entitlements?.verification?.name,
                                "had_unsynced_purchases_before" to hadUnsyncedPurchasesBeforeSync,
                                "error_message" to errorMessage,
                                "error_code" to errorCode,
                                "response_time_millis" to requestDuration.inMillis
                            )
                        )
                    )
                }
                // Delivery happens whether or not tracking ran. The success path casts the value
                // to a non-null CustomerRecord.
                val getCustomerInfoCallback = callback as CustomerInfoListener
                when (val queryResult = p1.result) {
                    is CustomerInfoHolder -> getCustomerInfoCallback.onReceived(queryResult.value as CustomerRecord)
                    is PurchasesErrorHolder -> getCustomerInfoCallback.onError(queryResult.value as StoreError)
                    else -> {}
                }
            }
        }
    }
}
