/*
 * Bundles several deferred jobs into one zero-argument function object: the constructors store up
 * to five untyped slots plus a tag, and invoke casts those slots back to the types the chosen
 * branch needs. Tag 0 takes a locked snapshot of unsynced subscriber attributes and sends one
 * request per user, and every per-user callback shares a counter and the user total. Tag 1
 * forwards to an ActionRunner, and tag 2 queues a log-in call on the identity manager's backend.
 * Tag 3 reports an error to the core and then to a listener, and any other tag builds a
 * product-change log line.
 */
package app.handlers

import app.actions.ActionRunner
import app.actions.ActionSource
import app.attributes.AttributesManager
import app.backend.AttributesPoster
import app.billing.PurchaseItem
import app.billing.ReplacementMode
import app.bridge.ErrorAdapter
import app.identity.IdentityManager
import app.listeners.ErrorListener
import app.logging.LogTags
import app.login.LogInSuccess
import app.paths.UserAttributesPath
import app.purchases.BackendCall
import app.purchases.Delay
import app.purchases.LogCategory
import app.purchases.LogConfig
import app.purchases.Loggers
import app.purchases.model.ApiError
import app.purchases.model.LogLevel
import app.purchases.model.OfferingContext
import app.purchases.model.OnErrorCallback
import app.purchases.model.PurchasesCore
import app.session.SessionCallback
import app.storage.AttributesCache
import app.text.Formats
import app.units.UnitValue
import com.facebook.imagepipeline.nativecode.c_2
import com.google.firebase.messaging.c0_2
import java.util.Date
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.i0_2

/**
 * Deferred actions; [tag] selects which body [invoke] runs.
 */
class PurchaseTask : Lambda<Any?>, () -> Any? {
    /**
     * Chooses the branch of invoke; the casts there only hold when the constructor filled the
     * slots with the types that same tag expects.
     */
    @JvmField val tag: Int
    /**
     * Object the branch acts on, such as the attributes manager, action runner, identity manager,
     * core or log category.
     */
    @JvmField val receiver: Any?
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?

    constructor(receiver: Any?, first: Any?, second: Any?, third: Any?, fourth: Any?, tag: Int) : super(0) {
        this.tag = tag
        this.receiver = receiver
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Same slots as the general form, but takes fourth as a String before third, so the overloads
     * differ by the fourth parameter's type.
     */
    constructor(receiver: Any?, first: Any?, second: Any?, fourth: String, third: Any?, tag: Int) : super(0) {
        this.tag = tag
        this.receiver = receiver
        this.first = first
        this.second = second
        this.fourth = fourth
        this.third = third
    }

    /**
     * Log-in form that always sets tag 2; the current user ID goes to fourth, the new one to
     * first, the error callback to second and the session callback to third.
     */
    constructor(
        identityManager: IdentityManager,
        appUserId: String,
        newAppUserId: String,
        onError: OnErrorCallback,
        callback: SessionCallback
    ) : super(0) {
        this.tag = 2
        this.receiver = identityManager
        this.fourth = appUserId
        this.first = newAppUserId
        this.second = onError
        this.third = callback
    }

    override fun invoke(): Any? {
        // Only the default branch writes this, and only when an offering context with a non-null
        // offering ID is given.
        var offering: String? = null
        when (tag) {
            0 -> {
                val manager = receiver as AttributesManager
                val cache = manager.cache as AttributesCache
                // Reads the cache under its own lock so the per-user snapshot is consistent; the
                // requests below are sent after the lock is released.
                val unsyncedByUser = synchronized(cache) {
                    cache.allStoredAttributes()
                        .mapValues { (userId, attributes) -> AttributesCache.unsyncedAttributes(userId, attributes) }
                        .filterValues { it.isNotEmpty() }
                }
                // Blank user IDs are skipped; for example, stored sets {"a": unsynced x, "":
                // unsynced y, "b": none} leave only "a", so userCount is 1.
                val pendingByUser = unsyncedByUser.filterKeys { !it.isBlank() }
                // With nothing to send, a debug line is written and the completion callback, if
                // any, runs at once instead of after network replies.
                if (pendingByUser.isEmpty()) {
                    val category = LogCategory.DEBUG
                    val message = SyncLogMessage(category, 0)
                    when (category) {
                        LogCategory.DEBUG, LogCategory.PURCHASE, LogCategory.RC_SUCCESS, LogCategory.USER -> {
                            val level = LogLevel.DEBUG
                            val handler = Loggers.handler
                            // The message is only built and written when the configured level lets
                            // debug output through.
                            if (LogConfig.level <= level) {
                                handler.d(LogTags.tag(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
                            }
                        }
                        LogCategory.GOOGLE_ERROR, LogCategory.RC_ERROR, LogCategory.AMAZON_ERROR, LogCategory.GALAXY_ERROR ->
                            Loggers.handler.e(message.invoke() as String, null)
                        LogCategory.GOOGLE_WARNING, LogCategory.WARNING, LogCategory.AMAZON_WARNING, LogCategory.GALAXY_WARNING -> {
                            val level = LogLevel.WARN
                            val handler = Loggers.handler
                            if (LogConfig.level <= level) {
                                handler.w(LogTags.tag(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
                            }
                        }
                        LogCategory.INFO, LogCategory.RC_PURCHASE_SUCCESS -> {
                            val level = LogLevel.INFO
                            val handler = Loggers.handler
                            if (LogConfig.level <= level) {
                                handler.i(LogTags.tag(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
                            }
                        }
                        else -> {}
                    }
                    (first as (() -> Unit)?)?.invoke()
                } else {
                    // Each success and error callback gets the same counter and this total so they
                    // can tell when every user's request has finished.
                    val userCount = pendingByUser.size
                    val counter = i0_2(0)
                    val delay = second as Delay
                    val onUpdated = third as Function2<*, *, *>
                    val label = fourth as String
                    val onComplete = first as (() -> Unit)?
                    for ((userId, attributes) in pendingByUser) {
                        val poster = manager.poster as AttributesPoster
                        val attributesJson = c_2.c0(attributes)
                        val onSuccess = AttributesSyncSuccess(manager, userId, attributes, onUpdated, label, counter, onComplete, userCount)
                        // Both callbacks share the user and attribute snapshot; the error one is
                        // also handed to ErrorAdapter, while ErrorCallbackHandler with tag 0 picks
                        // between them from the reply.
                        val onError = AttributesSyncError(manager, userId, attributes, onUpdated, counter, onComplete, userCount)
                        (poster.client as c0_2).k0(
                            UserAttributesPath(userId),
                            mapOf("attributes" to attributesJson),
                            delay,
                            ErrorAdapter(2, onError),
                            ErrorCallbackHandler(onSuccess, onError, 0)
                        )
                    }
                }
                return Unit
            }
            // Forwards the stored slots to ActionRunner.perform, reordered as first, second,
            // fourth, then third.
            1 -> {
                (receiver as ActionRunner).perform(first as () -> Unit, second as ActionSource, fourth as String, third as UnitValue)
                return Unit
            }
            2 -> {
                val identityManager = receiver as IdentityManager
                val backend = identityManager.backend
                val appUserId = fourth as String
                val newAppUserId = first as String
                // Wraps the caller's session callback so the log-in result passes through the
                // identity manager together with both user IDs.
                val onSuccess = LogInSuccess(identityManager, third as SessionCallback, appUserId, newAppUserId, 1)
                val onError = second as OnErrorCallback
                // One key list is given both to the BackendCall and to enqueue, pairing this
                // request with its success and error callbacks.
                val cacheKey = listOf(appUserId, newAppUserId)
                val call = BackendCall(appUserId, newAppUserId, backend, cacheKey, 1)
                // enqueue runs under the backend's lock, so concurrent log-ins register their
                // callbacks one at a time.
                synchronized(backend) {
                    backend.enqueue(backend.dispatcher, call, backend.logInCallbacks, cacheKey, Pair(onSuccess, onError), Delay.NONE)
                }
                return Unit
            }
            3 -> {
                val core = receiver as PurchasesCore
                val date = first as Date
                val productIds = second as Set<*>
                val error = third as ApiError
                // The product ID set is passed for both set parameters; the listener only hears of
                // the error after the core has handled it.
                core.handleError(date, productIds, productIds, error)
                (fourth as ErrorListener).onError(error)
                return Unit
            }
            else -> {
                // Starts the message with the category's symbols joined without separators,
                // followed by a space.
                val builder = StringBuilder()
                    .append((receiver as LogCategory).symbols.joinToString("")).append(' ')
                val details = StringBuilder(" ").append(first as PurchaseItem).append(' ')
                val offeringContext = second as OfferingContext?
                if (offeringContext != null) {
                    val offeringId = offeringContext.offeringId
                    if (offeringId != null) {
                        offering = " - offering: " + offeringId
                    }
                }
                // Returns what Formats.appendFormatted gives for the prefix builder, the
                // one-element argument array and the "Product change started: %s" template; the
                // argument names the item, offering, old product ID and replacement mode.
                return Formats.appendFormatted(
                    arrayOf<Any?>(
                        details.append(offering ?: "").append(" oldProductId: ").append(fourth as String)
                            .append(" replacementMode ").append(third as ReplacementMode).toString()
                    ),
                    1,
                    "Product change started: %s",
                    "format(...)",
                    builder
                )
            }
        }
    }
}
