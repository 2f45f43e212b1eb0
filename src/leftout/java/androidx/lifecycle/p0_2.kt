/*
 * Gathers many unrelated coroutine bodies into one suspend function object. Each constructor
 * records a block index in d and stores that block's captured values in the untyped slots i, v, w,
 * x and y. invoke later switches on d, casts the slots back to their real types and runs the
 * matching body, and indexes 9, 11, 13, 14 and 15 hand off to the private helpers h, j, m, n and
 * o. Because the slots carry no types, a caller must put each value in the slot its block casts,
 * or invoke fails with a ClassCastException at that cast.
 */
package androidx.lifecycle

import actions.RetryAction
import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import animation.AnimSpec
import animation.AnimatedValue
import animation.AnimationOutcome
import animation.EndReason
import animation.SeekAnimation
import animation.SeekableState
import animation.TransitionHandle
import animation.Vector1D
import apicalls.ApiCalls
import blocks.StateResetAction
import blocks.SuspendBlock
import bringintoview.BringIntoViewRequester
import chains.InterceptorChain
import channelfactory.createChannel
import channels.ReceiveChannel
import app.collections.state.CollectionItemRow
import app.collections.state.CollectionRowData
import app.collections.state.CollectionsContent
import app.collections.state.CollectionsError
import collectionstate.CollectionsLoading
import app.collections.state.NavigateToCollectionContent
import app.collections.state.SendMessageItemRow
import collectionstate.TeamPresenceRow
import collectionstate.ViewAllCollectionsRow
import collectors.EffectCollector
import com.google.android.gms.internal.measurement.uf_2
import com.velnelia.paywall.ui.ControlPanelActivity
import coroutines.CancellableContinuationImpl
import app.coroutines.CoroutineScope
import coroutines.Job
import coroutines.coroutineScope
import coroutines.jobOf
import coroutines.launch
import editing.EditValue
import editing.InputOptions
import editing.InputService
import editing.OffsetMap
import entities.AssetRecord
import errorstate.RetryableErrorState
import expo.modules.updates.db.UpdatesDatabase
import flags.TextInputFlags
import flows.EventCollector
import flows.ValueCollector
import focus.FocusHandle
import frameblocks.RecomposeBlock
import functiontypes.SuspendCallable
import geometry.Bounds
import gestures.DragDelta
import gestures.DragEventProcessor
import gestures.DragScrollScope
import gestures.GestureDetection
import gestures.PressGestureBlock
import gestures.PressState
import gestures.ScrollLogic
import handlers.ReceiveBlock
import handlers.ScreenViewModel
import helpcenter.CollectionListViewModel
import helpmodels.HelpCollection
import imageloading.LoadListener
import imageloading.RealLoader
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.k0_2
import kotlin.math.roundToLong
import loaders.AssetDownloader
import loadstates.LoadState
import markers.EndMarker
import navigation.BackStackEntry
import navstate.BackEvents
import navstate.TransitionState
import observation.ObservationManager
import observers.ReadObserver
import org.json.JSONObject
import orderedset.LinkNode
import orderedset.LinkedOrderedSet
import paging.ForwardBlock
import paging.IdleLoadState
import paging.LoadType
import paging.PagingFlowState
import paging.PagingScope
import pagingblocks.CollectionBlock
import app.paywall.PaywallManager
import paywallsdk.PresentationContext
import paywallsdk.PresentationOptions
import paywallsdk.Presenter
import persistent.PersistentSet
import platform.PlatformInputSession
import pointerinput.PointerScope
import previewlist.TriggerItem
import readers.StateReader
import requests.LoadRequest
import responses.HttpFailure
import responses.NetworkFailure
import app.network2.NetworkResponse
import responses.SuccessResponse
import responses.UnexpectedFailure
import runtime.ComposedTree
import runtime.DisposalChecks
import runtime.FloatValueState
import runtime.FrameLoopBlock
import runtime.IntValueState
import runtime.InvalidatableScope
import runtime.ParentFrameClock
import runtime.ReadTrackingObserver
import runtime.RecomposeRunner
import runtime.RecomposerPhase
import runtime.RunnerInfo
import runtime.RuntimeErrors
import runtime.RuntimeFunctions
import runtime.ScopeSlot
import runtime.SnapshotValueState
import runtime.ValueState
import sizes.TargetSize
import snapshots.ObserverHandle
import snapshots.SnapshotGlobals
import sync.MutexLock
import teamstate.TeamPresence
import textfield.FieldState
import textfield.FieldStateOps
import textfield.LayoutResultProxy
import textfield.TextMeasure
import textinput.EditorRequest
import textinput.EditorRequestAdapter
import textinput.EditorSession
import textinput.InputMethodManagerWrapper
import textinput.InputSessionHolder
import textlayout.TextRanges
import tracking.PointerVelocityTracker
import uihelpers.ApplyObserver
import uihelpers.MessageHost
import velocity.AxisTracker

/**
 * Several suspend blocks sharing one class: [d] selects the block to run and
 * the other fields hold the values that block captured.
 */
class p0_2 : suspend (Any?) -> Any? {
    /**
     * Fixed at construction. Four constructors hard-code 0, 2, 3 or 13, and the rest take the
     * index from the caller. invoke sends every value outside 0 to 15 to the seekable-transition
     * body in its else branch.
     */
    val d: Int
    /**
     * These slots are mutable and default to null because each constructor fills only the ones its
     * block reads.
     */
    var w: Any? = null
    var x: Any? = null
    /**
     * y is a val, so every constructor assigns it, even the one that stores a single value.
     */
    val y: Any?
    var v: Any? = null
    var i: Any? = null

    /**
     * Block 0 keeps the lifecycle in w, the scope in x and the block in y.
     */
    constructor(lifecycle: Lifecycle, scope: CoroutineScope, block: SuspendBlock) {
        d = 0
        w = lifecycle
        x = scope
        y = block
    }

    /**
     * The pointer scope goes to v because case 2 reads it from there, while w, x and y feed
     * PressGestureBlock in that order.
     */
    constructor(pointerScope: PointerScope, callable: SuspendCallable, callback: Function1<*, *>, pressState: PressState) {
        d = 2
        v = pointerScope
        w = callable
        x = callback
        y = pressState
    }

    /**
     * Block 3 leaves w unset, because case 3 takes its DragScrollScope from the receiver.
     * latestDelta's d field is read as the first DragDelta and is then overwritten with each
     * merged delta.
     */
    constructor(processor: DragEventProcessor, scrollLogic: ScrollLogic, latestDelta: k0_2) {
        d = 3
        x = processor
        y = scrollLogic
        v = latestDelta
    }

    /**
     * This is the only constructor that sets i, so blocks 5, 6, 10, 12, 14 and 15, which all cast
     * i, have to be built with it.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, index: Int) {
        d = index
        i = first
        v = second
        w = third
        x = fourth
        y = fifth
    }

    /**
     * Fills v, w, x and y in that order, matching blocks 1, 4 and 7, which read those four slots
     * but not i.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, index: Int) {
        d = index
        v = first
        w = second
        x = third
        y = fourth
    }

    /**
     * Fills only w, x and y, matching block 8 and the default seek block.
     */
    constructor(first: Any?, second: Any?, third: Any?, index: Int) {
        d = index
        w = first
        x = second
        y = third
    }

    /**
     * Fills only y, matching blocks 9 and 11, which read nothing else through h and j.
     */
    constructor(first: Any?, index: Int) {
        d = index
        y = first
    }

    constructor(viewModel: CollectionListViewModel, allowedIds: Set<*>) {
        d = 13
        x = viewModel
        y = allowedIds
    }

    /**
     * Block 9 runs the Function0 in y under read tracking and emits its result to the receiving
     * collector. It then reruns the function each time the channel delivers a signal and emits
     * again only when the new result differs by equals from the last one sent. It never returns
     * normally: cancellation or any failure reaches the catch, which detaches the channel and
     * disposes the observer before rethrowing.
     */
    private suspend fun h(receiver: Any?): Nothing {
        val y = this.y as Function0<*>
        val x = receiver as ValueCollector
        val i = ObservationManager()
        i.delegate = ReadTrackingObserver()
        val j = createChannel(1)
        val v2: ReceiveChannel = j
        try {
            // The same channel is passed to every observeReads call and later to unsubscribe,
            // which ties the recorded reads to this loop.
            var w = i.observeReads(j, y)
            x.emit(w)
            while (true) {
                v2.receive()
                val o2 = i.observeReads(v2, y)
                // Equal results are dropped. If y yields an equal value after a change signal, the
                // collector sees nothing.
                if (o2 != w) {
                    x.emit(o2)
                    w = o2
                }
            }
        } catch (e3: Throwable) {
            // Cleanup runs only on the exceptional path, which is the only way out of the endless
            // loop.
            val d2 = i.delegate as ReadObserver?
            if (d2 != null) {
                d2.unsubscribe(v2)
            }
            val d4 = i.delegate as ReadObserver?
            if (d4 == null) {
                // A null delegate at this point means the manager was already disposed, and that
                // is reported through DisposalChecks.fail.
                DisposalChecks.fail("Called dispose on a manager that has been disposed of")
            }
            d4!!.dispose()
            // Clearing delegate marks the manager as disposed for any later check like the one
            // above.
            i.delegate = null
            throw e3
        }
    }

    /**
     * Block 11 starts paging for the PagingFlowState in y inside the PagingScope receiver. The
     * compareAndSet allows one collection per state, and a second attempt throws with the message
     * shown. The method launches three children, waits for the initial state, then reads the
     * refresh load state and launches a refresh unless that state is IdleLoadState.
     */
    private suspend fun j(receiver: Any?): Any? {
        val y = this.y as PagingFlowState
        val x = receiver as PagingScope
        if (!y.collectStarted.compareAndSet(false, true)) {
            throw IllegalStateException("Attempt to collect twice from pageEventFlow, which is an illegal operation. Did you forget to call Flow<PagingData<*>>.cachedIn(coroutineScope)?")
        }

        x.launch(block = CollectionBlock(y, x, null, 9))

        // The second CollectionBlock and the ForwardBlock are both given this channel j, which
        // links them.
        val j = createChannel(0)
        x.launch(block = CollectionBlock(y, j, null, 10))

        x.launch(block = ForwardBlock(j, y, null, 2))

        y.awaitInitialState()
        val i = y.stateHolder
        val a3 = i.lock
        // unlock sits in finally, so an exception from stateFor cannot leave the holder's lock
        // held.
        a3.lock()
        val r: LoadState
        try {
            r = i.state.sourceStates.stateFor(LoadType.REFRESH)
        } finally {
            a3.unlock(null)
        }
        // Any refresh state other than IdleLoadState triggers launchRefresh in the same scope.
        if (r !is IdleLoadState) {
            PagingFlowState.launchRefresh(y, x)
        }
        return Unit
    }

    /**
     * Block 13 loads the help collections for the view model in x, keeps those whose id is in the
     * set y, and publishes content rows, an error state or a navigation effect.
     */
    private suspend fun m(): Any? {
        val y = this.y as Set<Any?>
        val x = this.x as CollectionListViewModel
        val p2 = x.effects
        val j2 = x.uiStateFlow
        val t = x.genericError
        val e2 = x.place
        val d2 = x.metricTracker
        // When content is already showing the call returns at once, so a repeat call never reloads
        // or resets the list.
        if (x.uiState.flow.value is CollectionsContent) {
            return Unit
        }

        // Loading is published before the network call, so it is the visible state while execute
        // suspends.
        j2.updateState(null, CollectionsLoading)

        // Every failure branch calls failedHelpCenter, passing true as the last flag only when
        // place is "search_browse".
        val o2: Any = when (val e = ApiCalls.execute(x.collectionsCall) as NetworkResponse) {
            is HttpFailure -> {
                val a3 = e.code
                d2.failedHelpCenter("help_center", "collection_list", a3.toString(), e2 == "search_browse")
                // Only HTTP 404 maps to the not-found error. Any other status, for example 500,
                // uses the generic error, and in both cases the status code is sent to the tracker
                // as a string.
                if (a3 == 404) {
                    CollectionsError(x.notFoundError)
                } else {
                    CollectionsError(t)
                }
            }

            is NetworkFailure -> {
                d2.failedHelpCenter("help_center", "collection_list", null, e2 == "search_browse")
                CollectionsError(t)
            }

            is UnexpectedFailure -> {
                d2.failedHelpCenter("help_center", "collection_list", null, e2 == "search_browse")
                // Unexpected failures get a retryable error whose RetryAction is built from the
                // view model and the same id set y.
                CollectionsError(RetryableErrorState(0, null, RetryAction(x, 28, y), 15))
            }

            is SuccessResponse -> {
                var a3 = e.body as List<HelpCollection>
                // Collections whose id is not in y are dropped, so an empty y keeps none, which
                // leads to the fallback further down.
                val list = a3.filter { y.contains(it.id) }
                // This is true only when the filter removed some collections but kept at least
                // one. For example, 5 loaded and 2 allowed gives true, while 5 loaded with 0 or
                // all 5 allowed gives false.
                val hasFiltered = list.size < a3.size && !list.isEmpty()
                x.hasFilteredCollections = hasFiltered
                d2.viewedNativeHelpCenter("collection_list", hasFiltered, e2 == "search_browse")

                // A single match navigates straight to it. Failing that, a response with exactly
                // one collection navigates to that one even when the filter matched none. Both
                // paths return without a further state update, so the loading state stays
                // published.
                if (list.size == 1) {
                    p2.emit(NavigateToCollectionContent(list.first().id))
                    return Unit
                }
                if (a3.size == 1) {
                    p2.emit(NavigateToCollectionContent(a3.first().id))
                    return Unit
                }

                // empty records that the filter matched nothing. In that case every loaded
                // collection is shown instead, so 4 loaded and 0 allowed shows all 4, and an empty
                // response falls through to the generic error.
                val empty = list.isEmpty()
                if (!list.isEmpty()) {
                    a3 = list
                }
                if (a3.isEmpty()) {
                    CollectionsError(t)
                } else {
                    val rows = a3.map {
                        // 8 hides the summary when it is empty, 0 shows it
                        CollectionItemRow(CollectionRowData(it.id, it.title, it.summary, if (it.summary.length == 0) {
                            8
                        } else {
                            0
                        }, it.articleCount, it.subCollectionCount))
                    }.toMutableList<Any>()
                    // A non-empty filter result gets a view-all row after the collection rows.
                    // Otherwise, a send-message row depends on hasFilteredCollections.
                    if (!empty) {
                        rows.add(ViewAllCollectionsRow)
                    } else if (x.hasFilteredCollections) {
                        rows.add(SendMessageItemRow)
                    }
                    // When team presence should be shown, it is loaded here and appended as the
                    // last row.
                    if (x.shouldShowTeamPresence()) {
                        rows.add(TeamPresenceRow(x.loadTeamPresence() as TeamPresence))
                    }
                    CollectionsContent(rows)
                }
            }
        }
        // Every branch that did not return early publishes its result here, replacing the loading
        // state.
        j2.updateState(null, o2)
        return Unit
    }

    /**
     * Block 14 turns the SnapshotValueState in v into a flow and hands each value to an
     * EffectCollector built from the field state, input service, focus handle and input options.
     * The finally ends the field's session whether collection completes, fails or is cancelled.
     */
    private suspend fun n(): Any? {
        val i = this.i as FieldState
        try {
            val v2 = v as SnapshotValueState
            val flow = RuntimeFunctions.observeAsFlow(StateReader(v2, 28))
            val collector = EffectCollector(i, w as InputService, x as FocusHandle, y as InputOptions, 5)
            flow.collect(collector)
        } finally {
            FieldStateOps.endSession(i)
        }
        return Unit
    }

    /**
     * Block 15 asks the requester in i to bring the cursor into view. It maps the selection end
     * through the OffsetMap into the transformed text, then chooses a rectangle from the layout
     * result.
     */
    private suspend fun o(): Any? {
        val i = this.i as BringIntoViewRequester
        val v2 = v as EditValue
        val a3 = (w as FieldState).textDelegate
        val a4 = (x as LayoutResultProxy).result
        val y = this.y as OffsetMap
        val transformed = y.toTransformed(TextRanges.end(v2.selection))
        // With laid-out text "abc" (length 3), a mapped offset of 1 uses cursorRect(1), and an
        // offset of 3 (the end) uses cursorRect(2). Empty text with offset 0 gets a box 1 wide and
        // as tall as the style's minimum size.
        val bounds = if (transformed < a4.layoutInput.text.plainText.length) {
            a4.cursorRect(transformed)
        } else if (transformed != 0) {
            a4.cursorRect(transformed - 1)
        } else {
            val b1 = TextMeasure.minSize(a3.style, a3.density, a3.fontResolver)
            // The low 32 bits of the packed size hold the height
            Bounds(0.0f, 0.0f, 1.0f, (b1 and 0xffffffffL).toInt().toFloat())
        }

        i.bringIntoView(bounds)
        return Unit
    }

    /**
     * Only blocks 1, 2, 3, 7, 8, 9 and 11 use the receiver; the other blocks ignore it.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        when (d) {
            0 -> {
                val w = this.w as Lifecycle
                // An already destroyed lifecycle returns at once without registering anything.
                if (w.currentState == Lifecycle.State.DESTROYED) {
                    return Unit
                }
                // Both holders exist before suspending, so the finally can see whatever job and
                // observer were stored in them, even if the suspension ends early.
                val launchedJob = k0_2(0)
                val observer = k0_2(0)
                try {
                    val x = this.x as CoroutineScope
                    val y = this.y as SuspendBlock
                    // The observer is built from the ON_RESUME and ON_PAUSE events, the job
                    // holder, the scope, the continuation, a fresh MutexLock and the block.
                    // getResult either returns a value at once or marks the call as suspended
                    // until l is resumed.
                    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                        val l = CancellableContinuationImpl(1, continuation.intercepted())
                        l.initCancellability()
                        val o0 = o0_2(Lifecycle.Event.ON_RESUME, launchedJob, x, Lifecycle.Event.ON_PAUSE, l, MutexLock(), y)
                        observer.d = o0
                        w.addObserver(o0)
                        l.getResult()
                    }
                } finally {
                    // Cleanup cancels any job left in launchedJob.d and removes the stored
                    // observer from the lifecycle, on every exit path.
                    val d2 = launchedJob.d as Job?
                    if (d2 != null) {
                        d2.cancel(null)
                    }
                    val d4 = observer.d as LifecycleObserver?
                    if (d4 != null) {
                        w.removeObserver(d4)
                    }
                }
                return Unit
            }

            1 -> {
                // Block 1 opens an editor session on the platform view, wrapping the request from
                // y and an InputMethodManagerWrapper. When TextInputFlags.enabled is set, a side
                // coroutine is launched with the holder and that wrapper.
                val x = this.x as InputSessionHolder
                val v2 = this.v as PlatformInputSession
                val i = receiver as CoroutineScope
                val view = v2.view
                val e0 = InputMethodManagerWrapper(view)
                val l0 = EditorSession(v2.view, EditorRequestAdapter(this.y as EditorRequest), e0)
                if (TextInputFlags.enabled) {
                    i.launch(block = SuspendBlock(x, e0, null, 17))
                }
                // The optional callback in w receives the session before it is published to the
                // holder.
                val w = this.w as Function1<Any?, Any?>?
                if (w != null) {
                    w.invoke(l0)
                }
                // The session is visible in the holder only while startInputMethod runs, and its
                // result is what this block returns.
                x.currentSession = l0
                try {
                    return v2.startInputMethod(l0)
                } finally {
                    // Clearing in finally leaves currentSession null again however the input
                    // method call ends.
                    x.currentSession = null
                }
            }

            2 -> {
                // Block 2 runs press-gesture detection in the pointer scope, giving
                // PressGestureBlock the receiver scope and the captured callable, callback and
                // press state.
                val i = receiver as CoroutineScope
                val v2 = this.v as PointerScope
                val block = PressGestureBlock(i, this.w as SuspendCallable, this.x as Function1<*, *>, this.y as PressState, null)
                GestureDetection.detect(v2, block)
                return Unit
            }

            3 -> {
                // Block 3 turns drag events into scrolling. The first delta in v.d is scrolled at
                // once. Later events are received from the processor's channel, recorded in the
                // velocity tracker, merged with one polled event when there is one, and scrolled,
                // until a final delta arrives.
                val y = this.y as ScrollLogic
                val v2 = this.v as k0_2
                val x = this.x as DragEventProcessor
                val w = receiver as DragScrollScope
                // The axis value comes from the ScrollLogic in y, while the conversion back to an
                // offset and the consumed report use the processor's scrollLogic.
                val first = y.axisValue(y.orient((v2.d as DragDelta).offset))
                val b1 = x.scrollLogic as ScrollLogic
                b1.reportConsumed(b1.orient(w.scrollBy(1, b1.prepareDelta(b1.toOffset(first)))))
                // A first delta that is already final ends the drag without adding anything to the
                // velocity tracker.
                if ((v2.d as DragDelta).isFinal) {
                    return Unit
                }
                var o3 = coroutineScope(ReceiveBlock(x.eventChannel, null, 12))
                while (true) {
                    v2.d = o3
                    val d2 = v2.d as DragDelta
                    val e3 = x.velocityTracker as PointerVelocityTracker
                    val time = d2.timeMillis
                    val offset = d2.offset
                    // Offsets pack x in the high 32 bits and y in the low 32 bits
                    (e3.xTracker as AxisTracker).addDataPoint(time, Float.fromBits((offset shr 32).toInt()))
                    (e3.yTracker as AxisTracker).addDataPoint(time, Float.fromBits((offset and 0xffffffffL).toInt()))
                    // The received event and any polled one are both recorded in the tracker
                    // before merging. Velocity therefore sees every sample, while scrolling sees
                    // their sum.
                    val next = DragEventProcessor.pollMergedEvent(x.eventChannel)
                    if (next != null) {
                        val e4 = x.velocityTracker as PointerVelocityTracker
                        val nextTime = next.timeMillis
                        val nextOffset = next.offset
                        (e4.xTracker as AxisTracker).addDataPoint(nextTime, Float.fromBits((nextOffset shr 32).toInt()))
                        (e4.yTracker as AxisTracker).addDataPoint(nextTime, Float.fromBits((nextOffset and 0xffffffffL).toInt()))
                        v2.d = (v2.d as DragDelta).merge(next)
                    }
                    val delta = y.axisValue(y.orient((v2.d as DragDelta).offset))
                    val b2 = x.scrollLogic as ScrollLogic
                    b2.reportConsumed(b2.orient(w.scrollBy(1, b2.prepareDelta(b2.toOffset(delta)))))
                    // The loop ends when the merged delta is final, and otherwise waits for the
                    // next event from the channel.
                    if ((v2.d as DragDelta).isFinal) {
                        break
                    }
                    o3 = coroutineScope(ReceiveBlock(x.eventChannel, null, 12))
                }
                return Unit
            }

            4 -> {
                // Block 4 fetches a preview for the id in w and registers it with the manager in
                // y, using the trigger item's variants, products, dark mode and loaded config. It
                // then presents it under a fixed trigger name.
                val x = this.x as TriggerItem
                val v2 = this.v as ControlPanelActivity
                try {
                    try {
                        val i = v2.previewClient.fetchPreview(this.w as String)
                        val config = ControlPanelActivity.loadConfig(v2, x.config)
                        val y = this.y as PaywallManager
                        y.registerPreview(i.triggerName, i.paywallJson, x.variantIds, x.productIds, x.darkMode, config)
                        Presenter.present(PresentationContext.DEFAULT, "helium_preview_trigger",
                            PresentationOptions(this.v as ControlPanelActivity, null, false, false, null, null, false, 250))
                    } catch (e4: CancellationException) {
                        throw e4
                    } catch (e5: Exception) {
                        val message = e5.message
                        Toast.makeText(v2, message ?: "Failed to load preview", 0).show()
                    }
                } finally {
                    // The adapter's loading trigger is cleared on success, error and cancellation
                    // alike.
                    v2.adapter.setLoadingTrigger(null)
                }
                return Unit
            }

            5 -> {
                // Block 5 animates i to 1 with the spec in v. Only a run that ended with Finished
                // advances anything.
                val i = this.i as AnimatedValue
                val o3 = i.animateTo(1.0f, this.v as AnimSpec)
                if ((o3 as AnimationOutcome).endReason == EndReason.Finished) {
                    val x = this.x as IntValueState
                    // The index wraps around the list in w, so with 4 items index 3 becomes 0. The
                    // list must not be empty, because an Int modulo by a size of 0 throws.
                    x.intValue = (x.intValue + 1) % (this.w as List<*>).size
                    i.snapTo(0.0f)
                    val y = this.y as FloatValueState
                    // The angle turns by 90 degrees modulo 360, so 270 becomes 0.
                    y.floatValue = (y.floatValue + 90.0f) % 360.0f
                }
                return Unit
            }

            6 -> {
                // Block 6 collects the view model's effect source with an EffectCollector built
                // from the context, message host and two snapshot states. The block returns only
                // when that collection ends.
                val effects = (this.i as ScreenViewModel).effects
                val collector = EffectCollector(this.v as Context, this.w as MessageHost, this.x as SnapshotValueState, this.y as SnapshotValueState, 3)
                return effects.source.collect(collector)
            }

            7 -> {
                // Block 7 handles a back gesture over the back stack in w. It needs at least two
                // entries; with fewer it emits BackEvents.NONE and stops.
                val x = this.x as FloatValueState
                val y = this.y as SnapshotValueState
                val v2 = this.v as TransitionState
                val w: ValueState = this.w as SnapshotValueState
                val i2 = receiver as EventCollector
                if ((w.value as List<*>).size < 2) {
                    i2.emit(BackEvents.NONE)
                    return Unit
                }
                // Progress in x restarts at 0 before the top two entries are prepared. With 3
                // entries, the entries at indexes 2 and 1 are prepared.
                x.floatValue = 0.0f
                val i = (w.value as List<*>).last() as BackStackEntry
                v2.prepareEntry(i)
                v2.prepareEntry((w.value as List<*>)[(w.value as List<*>).size - 2] as BackStackEntry)
                // The emitted StateResetAction wraps y and x, and y is set back to false even if
                // emitting or completing the transition throws.
                try {
                    i2.emit(StateResetAction(y, 15, x))
                    v2.completeTransition(i, false)
                } finally {
                    y.value = false
                }
                return Unit
            }

            8 -> {
                // Block 8 runs the recompose loop for the runner in w. Under stateLock it rethrows
                // a recorded close cause and refuses to start when the phase is at or below
                // ShuttingDown or another job is already running. It then claims the runner with
                // this coroutine's job.
                val h1 = jobOf((receiver as CoroutineScope).coroutineContext)
                val w = this.w as RecomposeRunner
                synchronized(w.stateLock) {
                    val e4 = w.closeCause
                    if (e4 != null) {
                        throw e4
                    }
                    if ((w.phase.value as RecomposerPhase).compareTo(RecomposerPhase.ShuttingDown) <= 0) {
                        throw IllegalStateException("Recomposer shut down")
                    }
                    if (w.runnerJob != null) {
                        throw IllegalStateException("Recomposer already running")
                    }
                    w.runnerJob = h1
                    // Pending work at this point is reported through RuntimeErrors.raise.
                    if (w.pendingWork() != null) {
                        RuntimeErrors.raise("called outside of runRecomposeAndApplyChanges")
                    }
                }
                // The apply observer is added by replacing the global observer list under
                // SnapshotGlobals.lock. The handle made for it is disposed in the finally.
                val observer = ApplyObserver(11, this.w as RecomposeRunner)
                SnapshotGlobals.advanceGlobal(SnapshotGlobals.emptyObserver)
                synchronized(SnapshotGlobals.lock) {
                    SnapshotGlobals.applyObservers = (SnapshotGlobals.applyObservers as Collection<Any?>) + observer
                }
                val handle = ObserverHandle(observer)
                val y = (this.w as RecomposeRunner).info
                // Add this runner's info to the shared ordered set, retrying until the swap succeeds
                while (true) {
                    val running = RecomposeRunner.runningInfos
                    val value = running.value as PersistentSet
                    var updated = value as LinkedOrderedSet
                    val marker = EndMarker
                    val links = updated.links
                    // If the info is already in the set, updated stays identical to value and the
                    // loop exits without a swap. Otherwise the info is linked after the current
                    // last element, or becomes both first and last of an empty set, with EndMarker
                    // closing the open links.
                    if (!links.containsKey(y)) {
                        if (updated.isEmpty()) {
                            updated = LinkedOrderedSet(y, y, links.put(y, LinkNode(marker, marker)))
                        } else {
                            val last = updated.lastElement
                            val lastNode = links.get(last)!! as LinkNode
                            updated = LinkedOrderedSet(updated.firstElement, y,
                                links.put(last, LinkNode(lastNode.previous, y)).put(y, LinkNode(last, marker)))
                        }
                    }
                    // compareAndSet fails when another thread replaced the set in the meantime.
                    // The loop then rebuilds from the newer value, so neither insertion is lost.
                    if (value !== updated && !running.compareAndSet(value, updated)) {
                        continue
                    }
                    break
                }
                try {
                    val w3 = this.w as RecomposeRunner
                    // The composition list is fetched under stateLock and iterated after the lock
                    // is released.
                    val list = synchronized(w3.stateLock) {
                        w3.knownCompositions()
                    }
                    val size = list.size
                    for (index in 0 until size) {
                        // Every ScopeSlot in each known composition's slot table is invalidated
                        // before the frame loop starts.
                        for (o5 in (list[index] as ComposedTree).slotTable.entries) {
                            val slot = if (o5 is ScopeSlot) {
                                o5
                            } else {
                                null
                            }
                            if (slot != null) {
                                (slot as InvalidatableScope).invalidate()
                            }
                        }
                    }
                    // This call suspends until the frame loop built from x and y finishes or
                    // fails.
                    coroutineScope(RecomposeBlock(this.x as FrameLoopBlock, this.y as ParentFrameClock, null, 17))
                } finally {
                    handle.dispose()
                    val w4 = this.w as RecomposeRunner
                    synchronized(w4.stateLock) {
                        // runnerJob is cleared only if it still holds this job, so a job set by
                        // another start is left in place.
                        if (w4.runnerJob === h1) {
                            w4.runnerJob = null
                        }
                        if (w4.pendingWork() != null) {
                            RuntimeErrors.raise("called outside of runRecomposeAndApplyChanges")
                        }
                    }
                    RunnerInfo.unregister((this.w as RecomposeRunner).info)
                }
                return Unit
            }

            9 -> return h(receiver)

            10 -> {
                // Block 10 builds an interceptor chain at index 0 over the loader's interceptors.
                // The request serves as both the initial and the current request, and the last
                // argument is true only when y holds a bitmap. The chain's proceed result is
                // returned.
                val i = this.i as LoadRequest
                val chain = InterceptorChain(i, (this.v as RealLoader).interceptors, 0, i, this.w as TargetSize,
                    this.x as LoadListener, (this.y as Bitmap?) != null)
                return chain.proceed(i)
            }

            11 -> return j(receiver)

            12 -> {
                // Block 12 downloads the asset in v with the downloader in i, passing the
                // database, the value in x and the JSON object in y. It pairs the record with the
                // resulting file, so the caller keeps each file with its asset.
                val v2 = this.v as AssetRecord
                val file = (this.i as AssetDownloader).downloadAsset(v2, this.w as UpdatesDatabase, this.x as uf_2, this.y as JSONObject) as File
                return Pair(v2, file)
            }

            13 -> return m()

            14 -> return n()

            15 -> return o()

            else -> {
                // Any other index moves the seekable state in w to the target in x, using the
                // transition handle in y.
                val f0 = SeekableState.TARGET_VECTOR
                val y = this.y as TransitionHandle
                var e0 = SeekableState.DEFAULT_VELOCITY
                val x = this.x
                val w = this.w as SeekableState
                val value = w.currentState.value
                // When x differs from the current state, running animations are cancelled, the
                // fraction and play time are reset to 0, the handle is retargeted, the old value
                // is applied, and the current state becomes x.
                if (x != value) {
                    SeekableState.cancelAll(w)
                    w.setFraction(0.0f)
                    y.setTarget(x)
                    y.setPlayTimeNanos(0L)
                    w.applyState(value)
                    w.currentState.value = x
                }
                val i = w.mutex
                i.lock()
                val committed: Any?
                try {
                    // committedTarget is read under the mutex, and unlock in finally keeps a
                    // failure from leaving it locked.
                    committed = w.committedTarget
                } finally {
                    i.unlock(null)
                }
                if (x != committed) {
                    // If no start time is recorded yet (Long.MIN_VALUE), the block waits for a
                    // frame from the context's frame clock; otherwise it awaits the next frame.
                    // Pending animations run after either wait.
                    if (w.startTimeNanos == Long.MIN_VALUE) {
                        RuntimeFunctions.frameClock(coroutineContext).withFrame(w.frameCallback)
                    } else {
                        w.awaitNextFrame()
                    }
                    SeekableState.runPendingAnimations(w)
                }
                val v2 = w.targetState
                val e1 = w.fraction
                // When the target already equals x, there is nothing more to do.
                if (v2.value == x) {
                    return Unit
                }
                // Below fraction 1, a missing seek animation, or one that has a spec, is reset
                // into a spec-less animation that runs from the current fraction to the end. An
                // existing SeekAnimation object is reused with its fields reset.
                if (e1.floatValue < 1.0f) {
                    var a0 = w.seekAnimation
                    if (a0 == null || a0.animationSpec != null) {
                        val b1 = if (a0 != null) {
                            a0.animationSpec
                        } else {
                            null
                        }
                        // The starting velocity is the old spec's velocity at its progress, seeded
                        // with the old velocity vector when present. Without a spec, the default
                        // velocity is kept.
                        if (b1 != null) {
                            val a3 = a0!!.progressNanos
                            val e3 = a0.valueVector
                            val f3 = a0.velocityVector
                            if (f3 != null) {
                                e0 = f3
                            }
                            e0 = b1.velocityAt(a3, e3, f0, e0) as Vector1D
                        } else if (a0 != null && a0.progressNanos != 0L) {
                            val g1 = a0.durationNanos
                            val f3 = (if (g1 == Long.MIN_VALUE) w.durationNanos else g1) / 1E9f
                            if (!(f3 <= 0.0f)) {
                                e0 = Vector1D(1.0f / f3)
                            }
                        }
                        if (a0 == null) {
                            a0 = SeekAnimation()
                        }
                        val e3 = a0.valueVector
                        a0.animationSpec = null
                        a0.isComplete = false
                        a0.startValue = e1.floatValue
                        e3.set(e1.floatValue, 0)
                        val l2 = w.durationNanos
                        a0.durationNanos = l2
                        a0.progressNanos = 0L
                        a0.velocityVector = e0
                        // The remaining time scales the duration by the fraction left. At fraction
                        // 0.25 with 400,000,000 ns, 300,000,000 ns remain.
                        a0.remainingNanos = ((1.0 - e1.floatValue) * l2).roundToLong()
                        w.seekAnimation = a0
                    }
                }
                // After animating to the target, x is applied and composition is awaited. The
                // fraction then returns to 0 for the next seek.
                SeekableState.animateToTarget(w)
                w.applyState(x)
                SeekableState.awaitComposition(w)
                w.setFraction(0.0f)
                return Unit
            }
        }
    }
}
