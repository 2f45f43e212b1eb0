/*
 * Packs many unrelated one-argument callbacks into one class. The constructor's arity picks a
 * branch of invoke, while the arity passed to Lambda is always 1. Each branch casts captures and
 * p1 to the types it expects, so an instance must be built with an arity whose branch matches both
 * the captured object and the argument it will receive, or the casts throw ClassCastException.
 * Branches return Unit, a TraversalDecision, a Boolean or a looked-up value, depending on what the
 * caller reads.
 */
package app.ui.callbacks

import app.dispatch2.DisposeAction
import actions.RunnableAdapter
import android.content.res.Resources
import android.graphics.Rect
import android.os.Handler
import android.view.View
import channels.SignalChannel
import clearing.ClearCallback
import collection.IntMap
import com.datadog.reactnative.DdRum
import com.facebook.react.bridge.Promise
import com.facebook.react.uimanager.t0_2
import completion.ResultCallback
import consumers.SequenceConsumer
import core.SdkCore
import coreref.CoreReference
import app.coroutines.ContinuationHolder
import app.coroutines.CoroutineUtils
import drawing.DrawScope
import events.WriteContext
import graphics.GraphicsLayer
import identity.DeviceIdentifiersHandler
import identity.ErrorResponder
import input.EventModifierNode
import jobs.NodeEventJob
import lazyvalues.Lazy2
import logging.LogLevelEnum
import logging.LogSource
import logoutput.LogWriter
import logs.LogConfig
import logs.LogHolder
import logsupport.LoggerDefaults
import mappers.ElementMapper
import ui.compose2.Modifier2
import ui.compose2.ModifierNode
import node.AlignmentLine
import node.AlignmentLines
import node.AlignmentLinesOwner
import node.LayoutElement
import node.RulerScope
import node.TraversalDecision
import platform.DrawCallbackHolder
import platform.EffectOwner
import platform.InputSessionRegistry
import platform.ReceiverBase2
import platform.SnapshotNotifier
import platform.ViewNode
import pointer.NodeEvent
import purchases.ErrorCode
import purchases.LogLevel
import purchases.PurchasesError
import purchases.ReceiptErrorCallback
import resolvers.ValueResolver
import results.ResultHandler
import runtime.ComposeState
import runtime.Composer
import runtime.MutableState2
import screens.PurchaseScreen
import semantics.SemanticsNode
import sequenceutils.SequenceOps
import storage.DataWriter
import storage.EventBatchWriter
import app.batch.EventFilter
import storage.EventType
import textinput.InputSession
import transforms.TransformSpec
import transforms.Transformable
import traversal.PendingRequest
import traversal.TraversableNode
import ui.BoundsRuler
import ui.ComposeNode
import ui.InsetsRuler
import ui.InsetsRulers
import ui.InsetsValues
import units.UnitValue
import values.NodeValue
import vectors.MutableVector
import viewtree.ViewCollector
import writing.WriteOperation
import kotlin.collections.l0_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Single-argument callback whose behaviour is selected by [arity], acting on [captures].
 */
class DispatchLambda(
    val arity: Int,
    val captures: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Each branch's return value matters only to callers that read it, such as traversal
     * decisions, resolved views or looked-up values.
     */
    override fun invoke(p1: Any?): Any? = when (arity) {
        // Writes one event for a WriteOperation. A writer that is an EventFilter writes nothing,
        // logs an info message and reports onError. Any other writer writes the supplied event and
        // reports onSuccess on true, onWriteFailed(null) on false, or onWriteFailed with the
        // exception if writing throws.
        0 -> {
            val eventBatchWriter = p1 as EventBatchWriter
            val operation = captures as WriteOperation
            val writer = operation.writer as DataWriter
            val writeContext = operation.writeContext as WriteContext?
            if (writer is EventFilter) {
                val logger = (operation.sdkCore as SdkCore).internalLogger
                // The mask 56 selects the default values of the last three parameters.
                LoggerDefaults.log(
                    logger,
                    LogLevelEnum.INFO,
                    LogSource.USER,
                    NoOpWriterMessage.INSTANCE,
                    null,
                    false,
                    null,
                    56,
                )
                // Both onError and onSuccess are skipped when the operation has no write context.
                if (writeContext != null) {
                    (operation.onError as Function1<WriteContext, *>).invoke(writeContext)
                }
            } else {
                try {
                    // The event supplier is invoked inside the try, so an exception it throws also
                    // ends up in onWriteFailed.
                    if (writer.write(
                            eventBatchWriter,
                            (operation.eventSupplier as Function0<*>).invoke(),
                            operation.eventType as EventType,
                        )
                    ) {
                        if (writeContext != null) {
                            (operation.onSuccess as Function1<WriteContext, *>).invoke(writeContext)
                        }
                    } else {
                        operation.onWriteFailed(null)
                    }
                } catch (e: Exception) {
                    operation.onWriteFailed(e)
                }
            }
            Unit
        }
        1 -> {
            val deviceIdentifiers = p1 as Map<*, *>
            (captures as DeviceIdentifiersHandler).invoke(deviceIdentifiers)
            Unit
        }
        2 -> {
            val error = p1 as PurchasesError
            (captures as ErrorResponder).onError(error, false, l0_2.d)
            Unit
        }
        3 -> {
            // The traversal stops at the first node that matches, after clearing the captured
            // flag; nodes that do not match let it continue.
            if ((p1 as TraversableNode).matches) {
                (captures as Ref.BooleanRef).element = false
                TraversalDecision.CancelTraversal
            } else {
                TraversalDecision.ContinueTraversal
            }
        }
        4 -> {
            // Cancels the request's continuation with the given cause, which may be null, then
            // drops it so a later call finds nothing to cancel.
            val cause = p1 as Throwable?
            val request = captures as PendingRequest
            val continuation: ContinuationHolder? = request.continuation
            if (continuation != null) {
                continuation.cancel(cause)
            }
            request.continuation = null
            Unit
        }
        5 -> {
            // The argument is only checked by the cast; the captured reference is cleared
            // whichever core is passed.
            p1 as SdkCore
            (captures as CoreReference).current = null
            Unit
        }
        6 -> {
            // Looks up the view for a node id. The result is null when no manager is found or the
            // lookup throws, and a failure is reported to telemetry rather than propagated.
            val nodeId = (p1 as Number).toInt()
            val rum = captures as DdRum
            var view: View? = null
            try {
                val context = rum.reactApplicationContext
                val manager = t0_2.k(context)
                if (manager != null) {
                    view = manager.resolveView(nodeId)
                }
            } catch (e: Exception) {
                rum.telemetry.b("Failed to resolve view for heatmap tracking", e)
            }
            view
        }
        7 -> {
            val value = p1 as String?
            (captures as Promise).resolve(value)
            Unit
        }
        8 -> {
            val action = p1 as Function0<*>
            // Posts the action to the Handler held by the lazy value, so the action runs on that
            // handler's thread rather than the caller's.
            val handler = (captures as Lazy2).value as Handler
            handler.post(RunnableAdapter(action, 1))
            Unit
        }
        9 -> {
            // The consumer receives the sequence after ElementMapper is applied, not the original.
            val sequence = p1 as Sequence<*>
            (captures as SequenceConsumer).invoke(SequenceOps.map(sequence, ElementMapper.INSTANCE))
            Unit
        }
        10 -> {
            val views = p1 as ArrayList<*>
            val collected = (captures as ViewCollector).views
            collected.addAll(views)
            // Returns the collector's whole accumulated list, not just the views added by this
            // call.
            collected
        }
        11 -> ValueResolver.resolve(captures as ValueResolver, p1)
        12 -> {
            val error = p1 as PurchasesError
            val screen = captures as PurchaseScreen
            // Nothing happens when the screen has no listener.
            screen.listener?.onError(error)
            Unit
        }
        13 -> {
            // Replaces the backend error with an InvalidReceiptError whose message embeds the
            // original error.
            val error = p1 as PurchasesError
            (captures as ReceiptErrorCallback).invoke(
                PurchasesError(
                    ErrorCode.InvalidReceiptError,
                    "Couldn't get Amazon receipt data from RevenueCat backend. Error: $error",
                )
            )
            Unit
        }
        14 -> {
            val value = p1 as NodeValue
            val node = captures as ComposeNode
            node.update(node.current, value)
            Unit
        }
        15 -> {
            // The error's content is ignored, and the callback is always given true.
            p1 as PurchasesError
            (captures as ResultCallback).invoke(true)
            Unit
        }
        16 -> {
            val owner = p1 as AlignmentLinesOwner
            val lines = captures as AlignmentLines
            // An owner whose place order is Int.MAX_VALUE is skipped, so only placed owners
            // contribute lines.
            if (owner.placeOrder != Int.MAX_VALUE) {
                // Dirty alignment lines are recomputed by laying out the children first, so the
                // values read below are current.
                if (owner.alignmentLines.dirty) {
                    owner.layoutChildren()
                }
                for (entry in owner.alignmentLines.lineValues.entries) {
                    AlignmentLines.addLine(
                        lines,
                        entry.key as AlignmentLine,
                        (entry.value as Number).toInt(),
                        owner.innerCoordinator,
                    )
                }
                // Walks from the parent of the owner's inner coordinator up to the captured
                // owner's inner coordinator, adding every line each coordinator defines. The !!
                // throws if the walk runs out of parents before reaching it.
                var coordinator = owner.innerCoordinator.parent!!
                while (coordinator != (lines.owner as AlignmentLinesOwner).innerCoordinator) {
                    for (line in lines.linesFor(coordinator).keys) {
                        AlignmentLines.addLine(lines, line, lines.valueFor(coordinator, line), coordinator)
                    }
                    coordinator = coordinator.parent!!
                }
            }
            Unit
        }
        17 -> {
            val modifier = p1 as Modifier2
            (captures as MutableVector).add(modifier)
            // Always returns true after the modifier is added.
            true
        }
        18 -> {
            val value = p1 as UnitValue
            (captures as LayoutElement).applyValue(value)
            Unit
        }
        19 -> {
            val event = p1 as NodeEvent
            val node: ModifierNode = captures as EventModifierNode
            // An event reaching a detached node is dropped without launching a job.
            if (node.isAttached) {
                // The mask 3 selects the default context and start mode.
                CoroutineUtils.launch(node.coroutineScope, null, null, NodeEventJob(node, event, null, 2), 3)
            }
            Unit
        }
        20 -> {
            p1 as Boolean?
            val level = LogLevel.DEBUG
            val intent = LogHolder.intent
            // The message is written only when the configured level is DEBUG or lower, but the
            // clear callback below runs either way.
            if (LogConfig.logLevel <= level) {
                LogWriter.log(
                    level,
                    StringBuilder("[Purchases] - "),
                    intent,
                    "Block store cached UserID cleared if any",
                )
            }
            (captures as ClearCallback).invoke()
            Unit
        }
        21 -> (p1 as Transformable).transformWith((captures as TransformSpec).transform)
        22 -> {
            val scope = p1 as RulerScope
            val view = (captures as ViewNode).view
            // Rulers are provided only while the insets listener tracks at least one insets type.
            if (view.insetsListener.insetsTypes.count() > 0) {
                val allRulers = InsetsRulers.ALL_RULERS
                val size = scope.coordinates.packedSize
                val insetsValues = view.insetsListener.insetsValues
                // For a 1080 by 2400 node, the packed size holds 1080 in the high 32 bits and 2400
                // in the low 32, giving width 1080 and height 2400 here.
                val width = (size shr 32).toInt()
                val height = (size and 0xffffffffL).toInt()
                for (group in InsetsRulers.INSET_RULERS) {
                    // Every group in INSET_RULERS needs an entry in insetsValues, or the !!
                    // throws.
                    val values = insetsValues.get(group)!! as InsetsValues
                    val ruler = group as InsetsRuler
                    InsetsRulers.provideInsetRuler(scope, ruler.currentRuler, values.currentValue, width, height)
                    // Source and target rulers are provided only while the insets animate; current
                    // and maximum rulers are always provided.
                    if (values.isAnimating.value as Boolean) {
                        InsetsRulers.provideInsetRuler(scope, values.sourceRuler, values.sourceValue, width, height)
                        InsetsRulers.provideInsetRuler(scope, values.targetRuler, values.targetValue, width, height)
                    }
                    InsetsRulers.provideInsetRuler(scope, ruler.maximumRuler, values.maximumValue, width, height)
                }
                val cutouts = view.insetsListener.displayCutouts
                if (cutouts.isNotEmpty()) {
                    val cutoutRulers = view.insetsListener.displayCutoutRulers
                    val content = cutouts.content
                    val count = cutouts.size
                    // Cutout states and cutout rulers are paired by index, and each rectangle's
                    // four edges go to its matching ruler.
                    for (index in 0 until count) {
                        val state: ComposeState = content[index] as MutableState2
                        val ruler = cutoutRulers.get(index) as BoundsRuler
                        val bounds = state.value as Rect
                        scope.provide(ruler.left(), bounds.left)
                        scope.provide(ruler.top(), bounds.top)
                        scope.provide(ruler.right(), bounds.right)
                        scope.provide(ruler.bottom(), bounds.bottom)
                    }
                }
            }
            Unit
        }
        23 -> {
            // Returns the captured map's value for the node's id.
            val node = p1 as SemanticsNode
            (captures as IntMap).get(node.id)
        }
        24 -> ReceiverBase2.resolve(p1 as SemanticsNode, captures as Resources)
        25 -> {
            // The Composer is used only in the cast; each call returns a new DisposeAction for the
            // captured owner.
            p1 as Composer
            DisposeAction(5, captures as EffectOwner)
        }
        26 -> {
            // Only the call that flips pending from false to true sends a signal; later calls do
            // nothing until pending is set back to false.
            if (SnapshotNotifier.pending.compareAndSet(false, true)) {
                (captures as SignalChannel).trySend(Unit)
            }
            Unit
        }
        27 -> {
            val scope = p1 as DrawScope
            val holder = captures as DrawCallbackHolder
            val canvas = scope.drawContext.canvas
            val onDraw = holder.onDraw
            // Drawing is skipped when no onDraw callback is set.
            if (onDraw != null) {
                onDraw.invoke(canvas, scope.drawContext.graphicsLayer as GraphicsLayer)
            }
            Unit
        }
        28 -> {
            val session = p1 as InputSession
            val connection = session.connection
            // An open connection is closed and cleared before the session leaves the registry.
            if (connection != null) {
                session.close(connection)
                session.connection = null
            }
            val registry = captures as InputSessionRegistry
            val sessions = registry.sessions
            val content = sessions.content
            val size = sessions.size
            var index = 0
            // Linear search by equality for the session. The index ends as -1 when the session is
            // absent, and only the first match is removed.
            while (true) {
                if (index >= size) {
                    index = -1
                    break
                }
                if (content[index] == session) {
                    break
                }
                index++
            }
            if (index >= 0) {
                sessions.removeAt(index)
            }
            // onEmpty runs whenever the registry ends up empty, even if this session was not in
            // it.
            if (sessions.size == 0) {
                registry.onEmpty.invoke()
            }
            Unit
        }
        else -> {
            val error = p1 as PurchasesError?
            val handler = captures as ResultHandler
            // Any arity outside 0 to 28 lands here: a null error means success, and a non-null
            // error goes to onError.
            if (error == null) {
                handler.onSuccess()
            } else {
                handler.onError.invoke(error)
            }
            Unit
        }
    }
}
