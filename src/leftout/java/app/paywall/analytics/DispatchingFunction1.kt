/*
 * A single-argument function whose kind picks the branch, and each branch casts arg1, arg2 and the
 * call argument p1 to the types it needs. The branches track analytics, emit interaction values,
 * draw paths, dispatch focus input, install listeners and back callbacks, set semantics, route
 * drag, scroll and fling amounts, and record survey answers. The casts are unchecked, so a kind
 * built with the wrong captured values throws ClassCastException on its first invoke. Branches
 * that install something return a DisposeAction or an Unregister, which the caller must keep.
 */
package app.paywall.analytics

import analytics.core.AnalyticsClient
import android.app.Activity
import android.app.Dialog
import app.backhandling.BackDispatcher
import app.block.render.SuffixText
import app.callbacks.BackCallback
import app.callbacks.ResultCallback
import app.callbacks.Unregister
import app.core2.DragDefaults
import app.core2.DragDelta
import app.core2.DragState
import app.core2.DragTarget
import app.core2.FlingAccumulator
import app.core2.Orientation
import app.core2.ScrollAccumulator
import app.core2.ScrollConfig
import app.core2.ScrollRequest
import app.core2.ScrollScope
import app.core2.ScrollSession
import app.core2.ScrollableNode
import app.core5.MultiHelper
import app.density.Density
import app.density.DensityConstraints
import app.drawing.DrawScope
import app.dispatch2.DisposeAction
import app.focus.FocusState
import app.geometry.OffsetMath
import app.graphics.ColorValue
import app.graphics.PaintBrush
import app.graphics.PathOutline
import app.graphics.PathShape
import app.input.InputEvent
import app.interaction.SuspendSink
import app.interaction.ValueRelease
import app.interaction.ValueRemoval
import app.layout.ChildContent
import app.actions.ContentScope
import app.lazylist.LazyListScope
import app.ui.bridge.BackKeyDismissListener
import app.ui.bridge.SplashChildChangeListener
import app.node.DrawContext
import app.roles.SemanticsRole
import app.runtime.ChildCountReceiver
import app.runtime.ChildCountSink
import app.selection.SelectionState
import app.semantics.ContentBuilder
import app.semantics.SemanticsUtils
import app.survey.answers.Answer
import app.survey.answers.TextAnswer
import app.survey.core.ConversationController
import app.survey.input.AnswerUpdates
import app.tasks.TaskDispatcher
import app.bridge4.AnnotatedText
import app.ui2.ContentSlot2
import app.work.PendingTask
import com.appsflyer.AFLogger
import com.appsflyer.pluginbridge.handler.AppsFlyerRpcHandler
import com.appsflyer.pluginbridge.model.LogEventRequest
import com.appsflyer.pluginbridge.model.RpcResponse
import com.appsflyer.sdk_base.logger.AFLoggerBase
import com.appsflyer.sdk_base.logger.LogTag
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.attribution.AppsFlyerRequestListener
import expo.modules.ui.HostView
import expo.modules.ui.LazyColumnView
import expo.modules.ui.LazyRowView
import expo.modules.ui.ShapeProps
import expo.modules.ui.SyncSwitchProps
import expo.modules.ui.state.ObservableState
import io.intercom.android.sdk.survey.model.SurveyData
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.g0_2
import kotlin.jvm.internal.k0_2
import kotlinx.serialization.json.JsonObject

/**
 * One callback class for many call sites; [kind] selects the behaviour and
 * [arg1] and [arg2] hold the captured values.
 */
class DispatchingFunction1(val arg1: Any?, val kind: Int, val arg2: Any?) : (Any?) -> Any? {

    /**
     * This constructor swaps the first two positions, so name lands in arg1 and the first argument
     * in arg2; kinds 0 and 15 read their String from arg1.
     */
    constructor(arg2: Any?, name: String?, kind: Int) : this(name, kind, arg2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Every branch returns, and any kind outside 0 to 28 reaches the final text-answer branch.
        when (kind) {
            0 -> {
                val name = arg1 as String
                val enriched = arg2 as JsonObject
                // The client comes in as p1, so one captured name and payload can be tracked on
                // whichever client invokes the function.
                AnalyticsClient.track(p1 as AnalyticsClient, name, enriched, 4)
                return Unit
            }
            // Unit is returned whatever tryEmit reports; kind 6 does the same with a ValueRelease.
            1 -> {
                (arg1 as SuspendSink).tryEmit(arg2 as ValueRemoval)
                return Unit
            }
            2 -> {
                val path = arg1 as PathShape
                val brush = arg2 as PaintBrush
                val scope = p1 as DrawContext
                // The content is drawn first, so the path is painted on top of it.
                scope.drawContent()
                DrawScope.drawPathWithBrush(scope, path, brush, 0.0f, null, null, 0, 60)
                return Unit
            }
            3 -> {
                val outline = arg1 as PathOutline
                val brush = arg2 as PaintBrush
                val scope = p1 as DrawContext
                scope.drawContent()
                // This is the same as kind 2, except that the path is taken from the outline.
                DrawScope.drawPathWithBrush(scope, outline.path, brush, 0.0f, null, null, 0, 60)
                return Unit
            }
            4 -> {
                val event = arg1 as InputEvent
                val consumed = arg2 as g0_2
                val handled = (p1 as FocusState).dispatchInput(event)
                // The captured flag is ORed with this call's result and kept, so once any call
                // sharing it reports handled, this and every later call return false.
                consumed.d = consumed.d || handled
                return !consumed.d
            }
            5 -> {
                val selection = arg1 as SelectionState
                val consumed = arg2 as g0_2
                val handled = (p1 as FocusState).dispatchSelection(selection)
                consumed.d = consumed.d || handled
                return !consumed.d
            }
            6 -> {
                (arg1 as SuspendSink).tryEmit(arg2 as ValueRelease)
                return Unit
            }
            7 -> {
                val scope = arg1 as ContentScope
                val counter = arg2 as ChildCountReceiver
                scope.container.setOnHierarchyChangeListener(SplashChildChangeListener(counter, 0, scope))
                // The listener is set before childCount is read, so no change after this point is
                // missed, and the current count is pushed once right away.
                val childCount = scope.container.childCount
                (counter as ChildCountSink).update(childCount)
                return DisposeAction(2, scope)
            }
            8 -> return HostView.l(arg1 as HostView, arg2 as Density, p1 as DensityConstraints)
            9 -> return LazyColumnView.j(arg1 as LazyColumnView, arg2 as ChildContent, p1 as LazyListScope)
            10 -> return LazyRowView.j(arg1 as LazyRowView, arg2 as ChildContent, p1 as LazyListScope)
            11 -> {
                val dialog = arg1 as Dialog
                val activity = arg2 as Activity
                // The key listener is attached to the dialog, and the returned DisposeAction holds
                // that dialog.
                dialog.setOnKeyListener(BackKeyDismissListener(activity, 0))
                return DisposeAction(3, dialog)
            }
            12 -> {
                val role = arg2 as SemanticsRole?
                val description = arg1 as String?
                val receiver = p1 as ContentBuilder
                // The role and description are each optional: with both null nothing is applied,
                // and otherwise the role is set before the description.
                if (role != null) {
                    SemanticsUtils.applyRole(receiver, role)
                }
                if (description != null) {
                    SemanticsUtils.applyDescription(receiver, description)
                }
                return Unit
            }
            13 -> {
                val path = arg1 as PathShape
                val props = arg2 as ShapeProps
                val scope = p1 as DrawScope
                // When the converted color is null, ColorValue.FALLBACK is drawn instead.
                val color = com.google.android.gms.internal.auth.n.Q(props.color)
                DrawScope.drawPathWithColor(scope, path, color?.value ?: ColorValue.FALLBACK, 0.0f, null, null, 60)
                return Unit
            }
            14 -> {
                val state = arg1 as ObservableState
                val props = arg2 as SyncSwitchProps
                val checked = p1 as Boolean
                // The observable state is updated before the optional callback runs; a null
                // onCheckedChangeSync is skipped.
                state.p(checked)
                props.onCheckedChangeSync?.p(checked)
                return Unit
            }
            15 -> return AFLogger.k(arg2 as LogTag, arg1 as String, p1 as AFLoggerBase)
            16 -> return AppsFlyerRpcHandler.g(arg1 as k0_2, arg2 as CountDownLatch, p1 as RpcResponse)
            17 -> return AppsFlyerRpcHandler.b(arg1 as AppsFlyerRpcHandler, arg2 as LogEventRequest, p1 as AppsFlyerRequestListener)
            18 -> return AppsFlyerRpcHandler.a(arg1 as LinkGenerator, arg2 as AppsFlyerRpcHandler, p1 as LinkGenerator.ResponseListener)
            19 -> {
                val text = arg1 as AnnotatedText
                val suffix = arg2 as SuffixText
                val receiver = p1 as ContentBuilder
                // The suffix is joined with no separator, so "Send" and " button" give "Send
                // button".
                SemanticsUtils.applyDescription(receiver, text.toString() + suffix.suffix)
                return Unit
            }
            20 -> {
                val dispatcher = arg1 as BackDispatcher
                val callback = arg2 as BackCallback
                // The callback is registered as soon as the function is invoked. The caller keeps
                // the returned Unregister, and this kind differs from kind 21 only in the callback
                // type and the Int passed to Unregister.
                dispatcher.register(callback)
                return Unregister(dispatcher, 0, callback)
            }
            21 -> {
                val dispatcher = arg1 as BackDispatcher
                val callback = arg2 as ResultCallback
                dispatcher.register(callback)
                return Unregister(dispatcher, 1, callback)
            }
            22 -> {
                val controller = arg1 as ConversationController
                val onAnswered = arg2 as Function1<Any?, Any?>
                val answer = p1 as Answer
                // The answer is stored first, and other question types are submitted at once.
                // onAnswered receives the question id in every case, text questions included.
                controller.setAnswer(answer)
                val question = controller.questionModel
                // Text questions are not submitted on every change.
                if (question !is SurveyData.Step.Question.ShortTextQuestionModel
                    && question !is SurveyData.Step.Question.LongTextQuestionModel) {
                    controller.submit()
                }
                onAnswered.invoke(question.id)
                return Unit
            }
            23 -> {
                val dispatcher = arg1 as TaskDispatcher
                val task = arg2 as PendingTask
                // Handler.removeCallbacks drops the task only if it is still queued; a task that
                // has already run or was never posted is unaffected.
                dispatcher.handler.removeCallbacks(task)
                return Unit
            }
            24 -> {
                val node = arg1 as ScrollableNode
                val accumulator = arg2 as ScrollAccumulator
                val offset = (p1 as DragDelta).offset
                val scaled = if (node.isReversed()) {
                    OffsetMath.times(offset, -1.0f)
                } else {
                    OffsetMath.times(offset, 1.0f)
                }
                // Low 32 bits hold y, high 32 bits hold x.
                val delta = Float.fromBits((if (node.orientation == Orientation.Vertical) scaled and 0xffffffffL else scaled shr 32).toInt())
                // For a vertical reversed node, the offset x 3, y -5 becomes 3 negated and 5, the
                // low word gives 5, and only that value is scaled and added to the accumulator.
                ScrollAccumulator.add(accumulator, node.scaler.scale(delta))
                return Unit
            }
            25 -> {
                val session = arg1 as ScrollSession
                val request = arg2 as ScrollRequest
                session.pending.remove(request)
                return Unit
            }
            26 -> {
                val target = arg1 as DragTarget
                val state = arg2 as DragState
                val offset = (p1 as DragDelta).offset
                val scaled = if (state.reversed) {
                    OffsetMath.times(offset, -1.0f)
                } else {
                    OffsetMath.times(offset, 1.0f)
                }
                val orientation = state.orientation
                val defaults = DragDefaults.CONFIG
                val delta = Float.fromBits((if (orientation == Orientation.Vertical) scaled and 0xffffffffL else scaled shr 32).toInt())
                // The unpacking is the same as in kind 24, but the reverse flag and orientation
                // come from the state. The delta goes to the MultiHelper callback when the
                // target's kind is 0, and to the ContentSlot2 for any other kind.
                when (target.kind) {
                    0 -> ((target.target as MultiHelper).callback as Function1<Any?, Any?>).invoke(delta)
                    else -> (target.target as ContentSlot2).dispatch(delta)
                }
                return Unit
            }
            27 -> {
                val scope = arg1 as ScrollScope
                val config = arg2 as ScrollConfig
                val drag = p1 as DragDelta
                // Inversion flips the sign of the whole offset after one component has been
                // replaced by 0.
                val sign = if (drag.inverted) -1.0f else 1.0f
                val offset = drag.offset
                // Orientation picks which component withAxis replaces by 0, so the amount passed
                // to scrollBy lies along a single axis.
                scope.scrollBy(
                    1,
                    OffsetMath.times(
                        if (config.orientation == Orientation.Horizontal) OffsetMath.withAxis(offset, 1, 0.0f)
                        else OffsetMath.withAxis(offset, 2, 0.0f),
                        sign
                    )
                )
                return Unit
            }
            28 -> {
                val accumulator = arg1 as FlingAccumulator
                val consumer = arg2 as Function1<Any?, Any?>
                // The pending amount is read and reset before the consumer runs, so each amount is
                // delivered once, and anything the consumer adds is kept: pending 12.5 sends 12.5
                // and leaves 0.
                val pending = accumulator.pending
                accumulator.pending = 0.0f
                consumer.invoke(pending)
                return Unit
            }
            else -> {
                // Every other kind lands here: the typed text is wrapped in a TextAnswer and
                // passed, with onChange, to AnswerUpdates.
                val answer = arg1 as Answer
                val onChange = arg2 as Function1<Any?, Any?>
                val text = p1 as String
                AnswerUpdates.apply(answer, onChange, TextAnswer(text))
                return Unit
            }
        }
    }
}
