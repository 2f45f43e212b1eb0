/*
 * Bundles many unrelated one-argument callbacks into a single Function1 type. The integer kind
 * selects a branch in invoke, target is the object that branch acts on, and value is the call's
 * argument; each branch casts both to the types it expects. Because of this, a kind paired with
 * the wrong target or argument type fails with ClassCastException at the cast, not at
 * construction. The branches cover drag-delta consumption for list and grid state, drawing hooks,
 * view factories, serialization descriptors, recomposer shutdown and snapshot watch tracking. Any
 * kind outside 0 to 28, negatives included, reaches the final descriptor-naming branch.
 */
package ui.layout.lazy

import android.content.Context
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import animation.AnimatedValue
import answers.BlankAnswer
import borders.Borders
import builtins.BuiltinSerializers
import callbacks.IndexCallback
import canvasstate.CanvasRestore
import com.appsflyer.reactnative.RNAppsFlyerModule
import composables.ComposableBlock
import descriptorfactory.DescriptorFactory
import descriptors.DescriptorBuilder
import descriptors.DescriptorImpl
import descriptors.SerialKinds
import app.dispatch2.DisposeAction
import drawscope.CanvasScope
import eventdispatch.EventDispatch
import events.TextEvent
import expo.modules.kotlin.views.ExpoComposeAndroidView
import filters.ItemFilter
import focus.FocusState
import focus.FocusStateImpl
import graphics.ColorValue
import graphics.LinearGradientBrush
import io.intercom.android.sdk.survey.model.SurveyData
import java.util.concurrent.CancellationException
import keyboard.DefaultKeyboardControl
import keyboard.KeyboardControl
import kotlin.math.abs
import kotlinx.serialization.descriptors.SerialDescriptor
import lambdas.ListItemContent
import lazylayout.CompletionLambda
import lazylayout.ItemHandle
import lazylayout.LayoutHandle
import lazylayout.LazyLayouts
import lists.ListScope
import lists.ListScopeImpl
import listtypes.ItemTypeLambda
import media.VideoPlayer
import modifiers.ViewModifier
import navigation.DestinationNavigator
import navigation.NavEntry
import nodes.DrawingScope
import numeric.Rounding
import overlays.OverlayController
import pager.DragScrollTarget
import preconditions.Preconditions
import progress.ProgressState
import questions.QuestionState
import results.ResultSlot
import runtime.IntState
import runtime.RecomposerCore
import runtime.RecomposerStatus
import runtime.RuntimeErrors
import runtime.SnapshotFlowTracker
import runtime.ValueRecorder
import scatter.MutableObjectSet
import scatter.ScatterSets
import sections.ListSection
import serialinternal.StringTypeSerializer
import serialization.PolymorphicTypeSerializer
import styles.BorderedStyle
import textinput.TextChangeEmitter
import transforms.CanvasTransform
import ui.layout.grid.GridMeasureResult
import ui.layout.grid.GridState
import units.ScreenDensity
import values.IntValueSink
import widgets.AppDialog
import widgets.SpinnerNode
import widgets.SweepNode

/**
 * One-argument function that runs one of several small callbacks, chosen by [kind],
 * bound to [target].
 */
class DispatchingFunction(val kind: Int, val target: Any?) : Function1<Any?, Any?> {

    /**
     * The extra argument is ignored; only kind and target are kept.
     */
    constructor(target: Any?, kind: Int, extra: Any?) : this(kind, target)

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> return (target as IndexCallback).onIndex(value as Int)
            // Consumes a drag delta for a list and returns the part used. The sign is flipped on
            // entry and on return, so the caller sees consumption in its own direction.
            1 -> {
                val e = target as ListState
                var f2 = -(value as Float)
                var f = 0.0f
                // Scrolling is refused when the list cannot move in the requested direction. In
                // that case f stays 0 and the branch reports nothing consumed.
                if ((!(f2 < 0.0f) || e.canScrollForward()) && (!(f2 > 0.0f) || e.canScrollBackward())) {
                    // Sub-half-pixel remainders may carry over between calls, but anything larger
                    // must already have been settled before a new delta arrives.
                    if (!(abs(e.pendingScroll) <= 0.5f)) {
                        Preconditions.illegalState("entered drag with non-zero pending scroll")
                    }
                    e.pendingScroll += f2
                    // Deltas are accumulated until they exceed half a pixel, so small drags add up
                    // across calls instead of being dropped.
                    if (abs(e.pendingScroll) > 0.5f) {
                        val pending = e.pendingScroll
                        val delta = Rounding.round(pending)
                        // First tries to shift the current measure result by the rounded delta
                        // without remeasuring. The argument passed in tells that call whether a
                        // lookahead pass happened.
                        var scrolled: ListMeasureResult? =
                            (e.layoutInfoState.value as ListMeasureResult).copyWithScrollDelta(delta, !e.hadLookahead)
                        if (scrolled != null) {
                            val approach = e.approachResult
                            // When an approach result exists it must accept the same shift too. If
                            // it refuses, the shortcut is abandoned for both results.
                            if (approach != null) {
                                val scrolledApproach = approach.copyWithScrollDelta(delta, true)
                                if (scrolledApproach != null) {
                                    e.approachResult = scrolledApproach
                                } else {
                                    scrolled = null
                                }
                            }
                        }
                        // On success the shifted result is applied and only placement is
                        // invalidated. Otherwise a full remeasure is forced. Either way, prefetch
                        // is told how much of the pending amount was used.
                        if (scrolled != null) {
                            e.applyMeasureResult(scrolled, e.hadLookahead, true)
                            LazyLayouts.invalidate(e.placementInvalidator)
                            e.notifyPrefetch(pending - e.pendingScroll, scrolled)
                        } else {
                            e.remeasurement?.forceRemeasure()
                            e.notifyPrefetch(pending - e.pendingScroll, e.layoutInfo())
                        }
                    }
                    // Whatever is still pending past half a pixel counts as unconsumed. Example:
                    // f2 = 10 with 3 left pending reports 7 used and returns -7, and clears the
                    // pending value.
                    if (!(abs(e.pendingScroll) <= 0.5f)) {
                        f2 -= e.pendingScroll
                        e.pendingScroll = 0.0f
                    }
                    f = f2
                }
                return -f
            }
            // Keeps only the fractional part of the animated value, so 2.75 becomes 0.75. Kotlin's
            // float % keeps the sign, so -0.25 stays -0.25.
            2 -> {
                val e = target as SpinnerNode
                val animated = value as AnimatedValue
                e.cycleFraction.set((animated.value() as Number).toFloat() % 1.0f)
                return Unit
            }
            3 -> {
                val e = target as SweepNode
                val animated = value as AnimatedValue
                e.cycleFraction.set((animated.value() as Number).toFloat() % 1.0f)
                return Unit
            }
            // Shows the dialog immediately and returns a DisposeAction bound to it, which the
            // caller keeps for later disposal.
            4 -> {
                val e = target as AppDialog
                e.show()
                return DisposeAction(10, e)
            }
            5 -> {
                val e = target as OverlayController
                return DisposeAction(11, e)
            }
            6 -> return ExpoComposeAndroidView.k(target as ExpoComposeAndroidView, value as Context)
            7 -> {
                // Returns null when the entry has no destination or the navigator returns null. It
                // returns the same entry when navigation lands on the requested destination.
                // Otherwise it builds a new entry for the destination actually reached, using its
                // default arguments merged with the entry's arguments.
                val e = target as DestinationNavigator
                val entry = value as NavEntry
                val destination = entry.destination
                val impl = entry.impl
                var result: Any? = null
                if (destination != null) {
                    impl.arguments()
                    val navigated = e.navigate(destination)
                    if (navigated != null) {
                        result = if (navigated == destination) {
                            entry
                        } else {
                            e.state().createEntry(navigated, navigated.withDefaultArgs(impl.arguments()))
                        }
                    }
                }
                return result
            }
            8 -> {
                // Clears the slot by storing a null result.
                val e = target as ResultSlot
                e.setResult(null)
                return Unit
            }
            // Rounds the float with Rounding.round before passing it on as an Int.
            9 -> {
                (target as IntValueSink).accept(Rounding.round(value as Float))
                return Unit
            }
            10 -> {
                val e = target as LayoutHandle
                return DisposeAction(12, e)
            }
            11 -> {
                val e = target as ItemHandle
                return DisposeAction(14, e)
            }
            12 -> {
                // A null filter accepts every value.
                val e = target as ItemFilter?
                return if (e != null) e.test(value) else true
            }
            13 -> {
                // Returns the negative of toPx(40) at this density.
                val e = target as ScreenDensity
                return -e.toPx(40)
            }
            14 -> {
                // A null controller makes this a no-op; a non-null one must be a
                // DefaultKeyboardControl or the cast throws.
                val e = target as KeyboardControl?
                if (e != null) {
                    (e as DefaultKeyboardControl).hide()
                }
                return Unit
            }
            // Same drag consumption as kind 1, but for grid state. In the fallback path, prefetch
            // receives the grid's current layout info read from layoutInfoState.
            15 -> {
                val e = target as GridState
                var f2 = -(value as Float)
                var f = 0.0f
                val layoutInfoState = e.layoutInfoState
                if ((!(f2 < 0.0f) || e.canScrollForward()) && (!(f2 > 0.0f) || e.canScrollBackward())) {
                    if (!(abs(e.pendingScroll) <= 0.5f)) {
                        Preconditions.illegalState("entered drag with non-zero pending scroll")
                    }
                    e.pendingScroll += f2
                    if (abs(e.pendingScroll) > 0.5f) {
                        val pending = e.pendingScroll
                        val delta = Rounding.round(pending)
                        var scrolled: GridMeasureResult? =
                            (layoutInfoState.value as GridMeasureResult).copyWithScrollDelta(delta, !e.hadLookahead)
                        if (scrolled != null) {
                            val approach = e.approachResult
                            if (approach != null) {
                                val scrolledApproach = approach.copyWithScrollDelta(delta, true)
                                if (scrolledApproach != null) {
                                    e.approachResult = scrolledApproach
                                } else {
                                    scrolled = null
                                }
                            }
                        }
                        if (scrolled != null) {
                            e.applyMeasureResult(scrolled, e.hadLookahead, true)
                            LazyLayouts.invalidate(e.placementInvalidator)
                            e.notifyPrefetch(pending - e.pendingScroll, scrolled)
                        } else {
                            e.remeasurement?.forceRemeasure()
                            e.notifyPrefetch(pending - e.pendingScroll, layoutInfoState.value as GridMeasureResult)
                        }
                    }
                    if (!(abs(e.pendingScroll) <= 0.5f)) {
                        f2 -= e.pendingScroll
                        e.pendingScroll = 0.0f
                    }
                    f = f2
                }
                return -f
            }
            16 -> {
                // Rotates the content about its centre once progress passes 1, by -(progress - 1)
                // * 180 degrees; for example, 1.5 gives -90. At 1 or below, the content is drawn
                // unrotated.
                val e = target as ProgressState
                val scope = value as DrawingScope
                val progress = e.progress()
                if (progress > 1.0f) {
                    val degrees = -(progress - 1) * 180
                    val pivot = scope.center()
                    val drawContext = scope.drawContext()
                    val previousSize = drawContext.size()
                    // The canvas is saved before rotating and restored in finally, so a throw
                    // while drawing still undoes the transform and the saved size.
                    drawContext.canvas().save()
                    try {
                        (drawContext.transform as CanvasTransform).rotate(pivot, degrees)
                        scope.drawContent()
                    } finally {
                        CanvasRestore.restore(drawContext, previousSize)
                    }
                } else {
                    scope.drawContent()
                }
                return Unit
            }
            17 -> return RNAppsFlyerModule.a(target as RNAppsFlyerModule, value as String)
            // Draws the content, then paints a vertical two-stop gradient over a 120-pixel strip
            // along the bottom edge.
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val e = target as Array<Pair<*, *>>
                val scope = value as DrawingScope
                scope.drawContent()
                val canvasScope = scope.canvasScope
                // Only the first two pairs become gradient stops; each pair is an offset number
                // and a ColorValue. copyOf pads a shorter array with null, so at least two pairs
                // are needed for the !! to pass.
                val pairs = e.copyOf(2)
                val stops = pairs.copyOf(pairs.size)
                // Offsets and sizes are packed as two floats: x (width) in the high 32 bits, y (height) in the low.
                val start = (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
                // The gradient runs from (0, 0) to (0, +infinity), so colour varies vertically
                // only.
                val end = (0.0f.toRawBits().toLong() shl 32) or
                    (Float.POSITIVE_INFINITY.toRawBits().toLong() and 0xffffffffL)
                val colors = ArrayList<ColorValue>(stops.size)
                for (i in stops.indices) {
                    val color = (stops[i]!!.second as ColorValue).value
                    colors.add(ColorValue(color))
                }
                val offsets = ArrayList<Float>(stops.size)
                for (i in stops.indices) {
                    offsets.add((stops[i]!!.first as Number).toFloat())
                }
                val gradient = LinearGradientBrush(colors, offsets, start, end, 0)
                val size = canvasScope.size()
                val height = 120f
                // The strip is as wide as the canvas and 120 tall. Example: on a 1080 by 1920
                // canvas it sits at (0, 1800) with size 1080 by 120.
                val rectSize = (Float.fromBits((size shr 32).toInt()).toRawBits().toLong() shl 32) or
                    (height.toRawBits().toLong() and 0xffffffffL)
                val top = Float.fromBits((canvasScope.size() and 0xffffffffL).toInt()) - height
                CanvasScope.drawRectDefault(
                    scope,
                    gradient,
                    (0.0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL),
                    rectSize,
                    0.0f,
                    null,
                    null,
                    0,
                    120
                )
                return Unit
            }
            19 -> {
                // Falls back to the unchanged modifier when Borders.border returns null.
                val e = target as BorderedStyle
                val modifier = value as ViewModifier
                val border = e.border
                val shape = e.shape
                val bordered = Borders.border(modifier, border.width, border.brush, shape)
                return bordered ?: modifier
            }
            20 -> {
                val e = target as VideoPlayer
                val context = value as Context
                val playerView = PlayerView(context)
                playerView.setPlayer(e)
                // Both dimensions are -1, ViewGroup.LayoutParams.MATCH_PARENT, so the player view
                // fills its parent.
                playerView.setLayoutParams(ViewGroup.LayoutParams(-1, -1))
                return playerView
            }
            21 -> {
                // Emits one lazy item per element of the section's list with no key, using lambdas
                // over that list for content type and content.
                val e = target as ListSection
                val scope = value as ListScope
                val list = e.items
                val size = list.size
                val contentType = ItemTypeLambda(4, list)
                val itemContent = ListItemContent(2, list)
                val block = ComposableBlock(itemContent, true, 802480018)
                (scope as ListScopeImpl).items(size, null, contentType, block)
                return Unit
            }
            22 -> {
                // Describes a polymorphic value as two elements: a string "type" and a contextual
                // "value". The value's serial name is built from the base class, so a base class
                // named Shape gives kotlinx.serialization.Polymorphic<Shape>.
                val e = target as PolymorphicTypeSerializer
                val builder = value as DescriptorBuilder
                BuiltinSerializers.stringSerializer(String.Companion)
                val stringDescriptor = StringTypeSerializer.descriptor
                val annotations = emptyList<Annotation>()
                builder.element("type", stringDescriptor, annotations)
                builder.element(
                    "value",
                    DescriptorFactory.build(
                        "kotlinx.serialization.Polymorphic<" + e.baseClass.simpleName() + ">",
                        SerialKinds.CONTEXTUAL,
                        arrayOf<SerialDescriptor>()
                    ),
                    annotations
                )
                // The serializer's own annotations are copied onto the descriptor being built.
                builder.annotations = e.annotations
                return Unit
            }
            23 -> {
                // prepare() is called first, then a TextEvent carrying the surface id, the view id
                // and the new text is dispatched through the React context.
                val e = target as TextChangeEmitter
                val text = value as String
                e.prepare()
                val reactContext = e.reactContext
                val view = e.view
                view.getId()
                EventDispatch.dispatch(reactContext, TextEvent(e.surfaceId, view.getId(), 0, text))
                return Unit
            }
            24 -> {
                val e = target as DragScrollTarget
                val floatValue = value as Float
                val scrollState = e.scrollState
                // Converts a drag distance into a whole number of items. Example: 250 over an
                // extent of 100 is 2.5 before rounding. A zero extent yields a delta of 0,
                // avoiding division by zero.
                val delta = Rounding.round(
                    if (scrollState.itemExtent() != 0) floatValue / scrollState.itemExtent() else 0.0f
                )
                // The new target is the current index plus the delta, clamped by the scroll state.
                val index = scrollState.clampIndex((scrollState.position.indexState as IntState).getInt() + delta)
                scrollState.targetIndex.set(index)
                return Unit
            }
            25 -> {
                (target as ValueRecorder).record(value)
                return Unit
            }
            26 -> {
                // Handles completion of the recomposer's effect job, with value as the completion
                // cause (possibly null). The cause is wrapped in a CancellationException.
                val e = target as RecomposerCore
                val cause = value as Throwable?
                val cancellationException = CancellationException("Recomposer effect job completed")
                cancellationException.initCause(cause)
                // State is read and changed under stateLock, so the choice between the running and
                // stopped branches is consistent with other users of the lock.
                synchronized(e.stateLock) {
                    val job = e.runnerJob
                    // With a runner job: status becomes ShuttingDown, the job is cancelled, the
                    // pending continuation is dropped, and a completion handler takes over the
                    // rest. Without one, the exception is kept as closeCause and status goes
                    // straight to ShutDown.
                    if (job != null) {
                        e.stateFlow.updateState(null, RecomposerStatus.ShuttingDown)
                        job.cancel(cancellationException)
                        e.workContinuation = null
                        job.invokeOnCompletion(CompletionLambda(e, 16, cause))
                    } else {
                        e.closeCause = cancellationException
                        e.stateFlow.updateState(null, RecomposerStatus.ShutDown)
                    }
                }
                return Unit
            }
            27 -> {
                // Records each object read during a tracked snapshot. The first object is stored
                // alone, and a second one promotes storage to a set holding both. From then on the
                // set grows, and soleWatchedObject must stay null.
                val e = target as SnapshotFlowTracker
                // Throws NullPointerException if no subscription is active.
                val subscription = e.activeSubscription!!
                if (e.activeSubscription != subscription) {
                    RuntimeErrors.fail("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions")
                }
                val set = e.watchSet
                val sole = e.soleWatchedObject
                if (set == null) {
                    if (sole == null) {
                        e.soleWatchedObject = value
                    } else {
                        val emptyObjectSet = ScatterSets.EMPTY
                        val newSet = MutableObjectSet()
                        newSet.add(sole)
                        newSet.add(value)
                        e.watchSet = newSet
                        e.soleWatchedObject = null
                    }
                } else {
                    if (sole != null) {
                        RuntimeErrors.fail("workingSoleWatchedObject must be null when workingWatchSet is non-null")
                    }
                    set.add(value)
                }
                return Unit
            }
            28 -> {
                // A non-blank answer to a short-text question is validated when focus is not held,
                // typically as the field loses it.
                val e = target as QuestionState
                val focus = value as FocusState
                if (e.question is SurveyData.Step.Question.ShortTextQuestionModel &&
                    e.answer() !is BlankAnswer &&
                    !(focus as FocusStateImpl).isFocused()
                ) {
                    e.validate()
                }
                return Unit
            }
            else -> {
                // Describes one descriptor element as name, colon, serial name, for example "id:
                // kotlin.Int". An index outside the element lists throws.
                val e = target as DescriptorImpl
                val index = value as Int
                return e.elementNames[index] + ": " + e.elementDescriptors[index].serialName()
            }
        }
    }
}
