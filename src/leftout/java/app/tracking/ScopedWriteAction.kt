/*
 * Acts as a two-argument callback whose branch is chosen by actionType, with state and argument
 * holding values captured at construction. Branches 0, 5, 6 and the default take an SDK context
 * and a sink. Each builds a writer object around the context and hands it to the sink: a
 * ViewEventWriter, a callback over filtered span events, a HandlerEvent or a RouteWriter. Branch 1
 * runs or deactivates a reusable composition group keyed by an active flag. Branch 2 records a
 * canvas and layer for a coordinator and observes its draw. Branch 3 updates an item cache, and
 * branch 4 copies both arguments into reference cells.
 */
package app.tracking

import app.cache.ItemCache
import app.callback.CallbackWrapper
import app.changes.ChangeOperation
import app.composition.ComposeContextImpl
import app.composition.composeError
import app.composition.removeInvalidations
import app.context.SdkContext
import app.dispatch.RouteWriter
import app.events.EventRecorder
import app.graphics.DrawCanvas
import app.handlers.HandlerEvent
import app.items.ListItem
import app.layers.DrawLayer
import app.layout.NodeSlot
import app.node.Coordinator
import app.node.DrawBlock
import app.node.NodeCallbacks
import app.node.requireOwner
import app.payload.WritePayload
import app.platform.HostView
import app.platform.PlatformState
import app.sessions.WriteTarget
import app.spans.SpanWriterFeature
import app.trace.MutableSpanEvent
import app.verification.VerificationOutcome
import app.store.CustomerInfoCallback
import com.google.gson.JsonObject
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.Future
import kotlin.jvm.internal.Ref
import tracing.TraceRecord

/** Runs one of several two-argument callbacks, selected by [actionType]. */
internal class ScopedWriteAction(
    private val state: Any?,
    private val actionType: Int,
    private val argument: Any?
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (actionType) {
            0 -> {
                p1 as SdkContext
                p2 as (Any) -> Unit
                val remoteConfigSdkCallback = state as RumFeatureContext
                // If no session resolves, or its state is anything other than "TRACKED", the sink
                // is never called and the event is dropped.
                val sessionManager = remoteConfigSdkCallback.contextSource.resolveSession(p1) ?: return
                if (sessionManager.sessionState != "TRACKED") {
                    return
                }
                // Defaults to false when the session-replay properties are missing, are not a map,
                // or hold a non-Boolean value.
                val isRumPlusAppsEnabled =
                    (p1.properties["session-replay"] as Map<*, *>?)?.get("session_replay_is_enabled") as? Boolean
                        ?: false
                p2(
                    ViewEventWriter(
                        remoteConfigSdkCallback,
                        argument as JsonObject,
                        p1,
                        sessionManager,
                        isRumPlusAppsEnabled
                    )
                )
            }
            1 -> {
                val composer = p1 as ComposeContextImpl
                val changed = (p2 as Number).toInt()
                // Passes bit 0 of changed, plus true unless the low two bits equal 2. For example,
                // changed=3 gives (1, true) and changed=2 gives (0, false). When this returns
                // false, the whole group is skipped.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val forget = (state as NodeSlot).activeState
                    // The active flag serves as the reusable group's key, so switching it between
                    // true and false starts a different group.
                    val getPublicKeyCallback = forget.value as Boolean
                    @Suppress("UNCHECKED_CAST")
                    val content = argument as Function2<Any?, Int, Unit>
                    composer.startReusableGroup(getPublicKeyCallback)
                    // Records the flag in the composition and returns whether it differs from the
                    // value recorded last time. The inactive path uses this to choose between
                    // skipping and deactivating.
                    val activeChanged = composer.changed(getPublicKeyCallback)
                    if (getPublicKeyCallback) {
                        content.invoke(composer, 0)
                    } else {
                        // Deactivates the current group up to its end; no nodes may have been emitted yet.
                        if (composer.groupNodeCount != 0) {
                            composeError("No nodes can be emitted before calling deactivateToEndGroup")
                        }
                        // Nothing is deactivated while inserting. When reading existing groups, an
                        // unchanged flag only skips the group.
                        if (!composer.inserting) {
                            if (!activeChanged) {
                                composer.skipReaderToGroupEnd()
                            } else {
                                val reader = composer.reader
                                val start = reader.currentGroup
                                val end = reader.currentEnd
                                val changeListWriter = composer.changeListWriter
                                // Pending changes are flushed first so that the deactivate
                                // operation lands after them in the change list. Invalidations in
                                // start..end are then dropped, and the reader moves past the
                                // group.
                                changeListWriter.flushPending(false)
                                changeListWriter.changeList.operations.push(ChangeOperation.DEACTIVATE_GROUP)
                                removeInvalidations(start, end, composer.invalidations)
                                composer.reader.skipToGroupEnd()
                            }
                        }
                    }
                    // Reuse mode ends once the reader's parent is the group being reused, and -1
                    // marks that no group is reused.
                    if (composer.reusing && composer.reader.parent == composer.reusingGroup) {
                        composer.reusingGroup = -1
                        composer.reusing = false
                    }
                    // Closes the group opened by startReusableGroup above, on both the active and
                    // inactive paths.
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val right = p1 as DrawCanvas?
                val bottom = p2 as DrawLayer?
                val left = state as Coordinator
                val layoutNode = left.layoutNode
                // Only attached nodes store the canvas and layer and observe the draw block's
                // reads. A detached node marks the draw as skipped and leaves the stored canvas
                // and layer unchanged.
                if (layoutNode.isAttached) {
                    left.drawCanvas = right
                    left.drawLayer = bottom
                    val snapshotObserver = (requireOwner(layoutNode) as HostView).snapshotObserver
                    snapshotObserver.observer.observeReads(
                        left,
                        NodeCallbacks.ON_LAYER_COMMIT,
                        argument as DrawBlock
                    )
                    left.lastDrawSkipped = false
                } else {
                    left.lastDrawSkipped = true
                }
            }
            3 -> {
                val newRecordsCount = (p1 as Number).toInt()
                val eventBatchWriter = p2 as ListItem
                val cache = argument as ItemCache
                // Keys in the excluded set are ignored. Otherwise, the cache is updated with the
                // record count and item, and a Unit is posted on its updates to signal the change.
                if (!(state as PlatformState).excludedKeys.contains(eventBatchWriter.key)) {
                    cache.update(newRecordsCount, eventBatchWriter)
                    cache.updates.post(Unit)
                }
            }
            // Stores both values into the captured reference cells so the caller can read them
            // once this returns. The date may be null.
            4 -> {
                val touchTargetEvent = p1 as VerificationOutcome
                val serverDate = p2 as Date?
                @Suppress("UNCHECKED_CAST")
                (state as Ref.ObjectRef<Any?>).element = touchTargetEvent
                @Suppress("UNCHECKED_CAST")
                (argument as Ref.ObjectRef<Any?>).element = serverDate
            }
            5 -> {
                p1 as SdkContext
                p2 as (Any) -> Unit
                val remoteConfigHostCallback = argument as SpanWriterFeature
                @Suppress("UNCHECKED_CAST")
                val notFinalizedSpanEvents = (state as ArrayList<MutableSpanEvent>)
                    .filter { it.name() !in SpanWriterFeature.IGNORED_NAMES }
                val updatedSpanEvents = notFinalizedSpanEvents.map { spanEvent ->
                    val sdk = remoteConfigHostCallback.propagator

                    val initialDatadogContextFuture: Future<*>? = when (val record: Any? = spanEvent) {
                        is MutableSpanEvent -> record.getTag("_dd.datadog_initial_context") as? Future<*>
                        is TraceRecord -> record.contextFuture() as? Future<*>
                        else -> null
                    }
                    initialDatadogContextFuture?.let { initialDatadogContextFuture ->
                        val initialDatadogContext = (
                            if (initialDatadogContextFuture.isDone) {
                                try {
                                    initialDatadogContextFuture.get()
                                } catch (e: Exception) {
                                    sdk.log("Unable to get datadog context.")
                                    null
                                }
                            } else {
                                sdk.log("Initial span creation Datadog context is not available at the write time.")
                                null
                            }
                            ) as SdkContext?
                        initialDatadogContext?.let {
                            @Suppress("UNCHECKED_CAST")
                            val rumContext =
                                (it.properties["rum"] as Map<String, Any?>?) ?: emptyMap()
                            // Copies RUM ids onto the span under different keys: view_id becomes
                            // view.id and action_id becomes user_action.id. The user and account
                            // ids come from the context itself.
                            CallbackWrapper.setTag(
                                spanEvent,
                                "application_id",
                                rumContext["application_id"]
                            )
                            CallbackWrapper.setTag(
                                spanEvent,
                                "session_id",
                                rumContext["session_id"]
                            )
                            CallbackWrapper.setTag(spanEvent, "view.id", rumContext["view_id"])
                            CallbackWrapper.setTag(
                                spanEvent,
                                "user_action.id",
                                rumContext["action_id"]
                            )
                            CallbackWrapper.setTag(
                                spanEvent,
                                "session_sample_rate",
                                rumContext["session_sample_rate"]
                            )

                            CallbackWrapper.setTag(spanEvent, "user_id", it.user.id)
                            CallbackWrapper.setTag(spanEvent, "account_id", it.account?.id)
                        }
                        // remove initial context from span attributes
                        CallbackWrapper.setTag(spanEvent, "_dd.datadog_initial_context", null)
                    }
                    // Returns the same event object after tagging. Events with no initial-context
                    // future pass through unchanged.
                    spanEvent
                }
                p2.invoke(CustomerInfoCallback(updatedSpanEvents, remoteConfigHostCallback, p1, 17))
            }
            6 -> {
                p1 as SdkContext
                p2 as (Any) -> Unit
                val adBlockerWarningLogger = state as EventRecorder
                // Unlike branch 0, a null session does not stop the write; it is passed on as is.
                val actionSnapshot = (adBlockerWarningLogger).contextSource.resolveSession(p1)
                p2.invoke(HandlerEvent(adBlockerWarningLogger, argument as Pair<*, *>, p1, actionSnapshot, 5))
            }
            else -> {
                // Covers every actionType not matched above, not only one value.
                p1 as SdkContext
                p2 as (Any) -> Unit
                p2.invoke(RouteWriter(state as WriteTarget, 15, argument as WritePayload))
            }
        }
    }
}
