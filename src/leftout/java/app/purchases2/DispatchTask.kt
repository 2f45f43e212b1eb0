/*
 * Packs several unrelated deferred actions into one no-argument function object, chosen by an
 * integer kind and run with four untyped captured values. Each branch of invoke casts owner,
 * target, input and panel to the types its kind expects. A task built with the wrong kind or
 * argument order therefore fails with a ClassCastException only when it runs. The branches enqueue
 * a task chain, update a dialog window, pass feature attributes to trackers, switch the signed-in
 * user, hand an event to a monitor scope, or either report a stored error or refetch data.
 */
package app.purchases2

import app.backend.FetchContext
import app.billing.BillingClient
import app.billing.LogLevel
import app.billing.PurchasesError
import app.callbacks.ResultCallback
import app.callbacks.UpdateCallback
import app.context.SdkContext
import app.density.LayoutDirection
import app.dialog.DialogProperties
import app.dialog.DialogWindow
import app.errors.ErrorHandler
import app.events.FeatureHolder
import app.events.FeatureRegistry
import app.identity.UserSession
import app.logging.LogCategory
import app.logging.LogConfig
import app.logging.LogHolder
import app.messages.MessageBuilder
import app.operations.OperationTracker
import app.scheduling.EnqueueTask
import app.events.EventTracker
import app.work.WorkItem
import com.datadog.android.rum.internal.domain.scope.RumRawEvent
import com.datadog.android.rum.internal.monitor.DatadogRumMonitor
import java.util.concurrent.atomic.AtomicReference
import kotlin.collections.a0_2

/**
 * Implements the function type so the task can be passed wherever a no-argument lambda is
 * accepted; invoke returns Unit for every kind except 4, which returns the scope the event went
 * to.
 */
class DispatchTask : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? {
        // Every kind other than 0 to 4 falls through to the last branch.
        when (kind) {
            0 -> {
                val requests = a0_2.c(owner as WorkItem)
                // The chain gets the target manager, the input string and the requests derived
                // from owner, plus the integers 2 and 0 as given.
                val chain = TaskChain(target as TaskManager, input as String, 2, requests, 0)
                // The chain runs at once through EnqueueTask, which also receives panel as its
                // operation tracker.
                EnqueueTask(chain, panel as OperationTracker).run()
                return Unit
            }
            1 -> {
                val tracker = owner as DialogWindow
                tracker.update(target as () -> Unit, input as DialogProperties, panel as LayoutDirection)
                return Unit
            }
            2 -> {
                // The holder's attributes are read once, and the same object goes first to the
                // target function and then to every tracker, so trackers run only after the target
                // returns.
                val attributes = (owner as FeatureHolder).attributes
                (target as (Any?) -> Any?).invoke(attributes)

                val trackers = (panel as FeatureRegistry).trackers as Iterable<EventTracker>
                val name = input as String
                // With an empty tracker list the target still runs and nothing is tracked.
                for (tracker in trackers) {
                    tracker.track(name, attributes)
                }
                return Unit
            }
            3 -> {
                // Input carries the new user id and panel carries the message to log; the
                // constructor's owner, target, input, panel order decides which is which.
                val session = owner as UserSession
                val userId = input as String
                val message = panel as String
                // Locking the session keeps the logging, switch, save and notify steps in one
                // block with respect to any other code that synchronizes on the same session.
                synchronized(session) {
                    // The category is fixed to USER, so only the USER branch below runs, and it
                    // logs at debug level only when the configured level is DEBUG or lower.
                    val category = LogCategory.USER
                    // The builder is invoked only inside a branch whose level check passes, so the
                    // message string is produced only when it will be written.
                    val builder = MessageBuilder(category, message, userId, 1)
                    when (category) {
                        LogCategory.DEBUG -> {
                            val level = LogLevel.DEBUG
                            val handler = LogHolder.handler
                            if (LogConfig.level <= level) {
                                handler.debug("[Purchases] - " + level.name, builder.invoke() as String)
                            }
                        }
                        LogCategory.GOOGLE_ERROR -> LogHolder.handler.error(builder.invoke() as String, null)
                        LogCategory.GOOGLE_WARNING -> {
                            val level = LogLevel.WARN
                            val handler = LogHolder.handler
                            if (LogConfig.level <= level) {
                                handler.warn("[Purchases] - " + level.name, builder.invoke() as String)
                            }
                        }
                        LogCategory.INFO -> {
                            val level = LogLevel.INFO
                            val handler = LogHolder.handler
                            if (LogConfig.level <= level) {
                                handler.info("[Purchases] - " + level.name, builder.invoke() as String)
                            }
                        }
                        LogCategory.PURCHASE -> {
                            val level = LogLevel.DEBUG
                            val handler = LogHolder.handler
                            if (LogConfig.level <= level) {
                                handler.debug("[Purchases] - " + level.name, builder.invoke() as String)
                            }
                        }
                        LogCategory.RC_ERROR -> LogHolder.handler.error(builder.invoke() as String, null)
                        LogCategory.RC_PURCHASE_SUCCESS -> {
                            val level = LogLevel.INFO
                            val handler = LogHolder.handler
                            if (LogConfig.level <= level) {
                                handler.info("[Purchases] - " + level.name, builder.invoke() as String)
                            }
                        }
                        LogCategory.RC_SUCCESS -> {
                            val level = LogLevel.DEBUG
                            val handler = LogHolder.handler
                            if (LogConfig.level <= level) {
                                handler.debug("[Purchases] - " + level.name, builder.invoke() as String)
                            }
                        }
                        LogCategory.USER -> {
                            val level = LogLevel.DEBUG
                            val handler = LogHolder.handler
                            if (LogConfig.level <= level) {
                                handler.debug("[Purchases] - " + level.name, builder.invoke() as String)
                            }
                        }
                        LogCategory.WARNING -> {
                            val level = LogLevel.WARN
                            val handler = LogHolder.handler
                            if (LogConfig.level <= level) {
                                handler.warn("[Purchases] - " + level.name, builder.invoke() as String)
                            }
                        }
                        LogCategory.AMAZON_WARNING -> {
                            val level = LogLevel.WARN
                            val handler = LogHolder.handler
                            if (LogConfig.level <= level) {
                                handler.warn("[Purchases] - " + level.name, builder.invoke() as String)
                            }
                        }
                        LogCategory.AMAZON_ERROR -> LogHolder.handler.error(builder.invoke() as String, null)
                        LogCategory.GALAXY_WARNING -> {
                            val level = LogLevel.WARN
                            val handler = LogHolder.handler
                            if (LogConfig.level <= level) {
                                handler.warn("[Purchases] - " + level.name, builder.invoke() as String)
                            }
                        }
                        LogCategory.GALAXY_ERROR -> LogHolder.handler.error(builder.invoke() as String, null)
                        else -> {}
                    }
                    // The in-memory switch comes first, then the id is saved, and the change
                    // notification follows both.
                    session.switchTo(userId)
                    session.storage.save(userId)
                    session.notifier.notifyChanged()
                }
                // The result callback is completed with Unit only after the synchronized block has
                // ended.
                val callback = target as ResultCallback
                LogHolder.complete(callback, Unit)
                return Unit
            }
            4 -> {
                val monitor = owner as DatadogRumMonitor
                // This is the only kind that returns something other than Unit: its caller gets
                // back the scope object.
                val scope = monitor.g
                // The event, the SDK context and the panel function are passed along with the
                // monitor's b value, each unchanged.
                scope.c(target as RumRawEvent, input as SdkContext, panel as Function1<*, *>, monitor.b)
                return scope
            }
            else -> {
                // A pending error is reported; otherwise fresh data is fetched for the current user.
                val error = (owner as AtomicReference<*>).get() as PurchasesError?
                if (error != null) {
                    (target as ErrorHandler).handle(error)
                } else {
                    // Input and panel are read only when no error is pending, so when an error is
                    // pending their contents do not matter.
                    val client = input as BillingClient
                    val callback = panel as UpdateCallback
                    val loader = client.loader
                    val enabled = client.settings.current().enabled
                    val appUserId = client.appUserId()
                    val fetchContext = FetchContext.Read
                    // The fetch uses the current settings flag, the current user id and a read
                    // context, and refresh then runs with the callback; both calls pass fixed
                    // boolean flags as given.
                    loader.fetch(enabled, appUserId, fetchContext, false)
                    client.refresh(callback, true)
                }
                return Unit
            }
        }
    }

    /**
     * Chooses the branch in invoke and cannot change after construction.
     */
    val kind: Int
    /**
     * The payload fields have no fixed meaning of their own; each kind casts them differently.
     */
    val owner: Any?
    val target: Any?
    val input: Any?
    val panel: Any?

    constructor(owner: Any?, target: Any?, input: Any?, panel: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.target = target
        this.input = input
        this.panel = panel
    }

    /**
     * Shortcut for kind 2 whose parameters take panel before input, the reverse of the general
     * constructor's order, so callers must match by name and not by position.
     */
    constructor(owner: FeatureHolder, target: Function1<*, *>, panel: FeatureRegistry, input: String) {
        this.kind = 2
        this.owner = owner
        this.target = target
        this.panel = panel
        this.input = input
    }
}
