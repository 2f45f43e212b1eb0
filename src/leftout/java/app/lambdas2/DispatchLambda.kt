/*
 * Provides one function object that runs one of about thirty small UI, composition, channel and
 * form callbacks, chosen by the integer `kind`. Each instance holds two captured values, and
 * `invoke` casts them and its argument to the types that kind expects. A matching instance must be
 * built with both captured values in the right slots, or the first cast throws
 * `ClassCastException`. Most kinds act on the captured objects or the scope they are given and
 * return `Unit`. The rest return a built object (a mapper, wrapper, view or disposable) or a
 * `Boolean`. Instances keep no state of their own between calls.
 */
package app.lambdas2

import app.ui.ActionWrapper
import app.ui.ContentHost
import android.content.Context
import android.net.Uri
import answers.MediaAnswer
import answers.MultipleChoiceAnswer
import answers.NoAnswer
import answers.NumericAnswer
import answers.SingleAnswer
import answers.SkippedAnswer
import articles.ArticleRowFactory
import assets.AssetTracker
import assets.AssetTrackerImpl
import bundles.Asset
import app.async.ResponseCallback
import channels.ChildHost
import channels.FailedResult
import channels.ProducerSender
import channels.SendResult
import channels.Sender
import app.collections.state.CollectionsContent
import app.collections.state.CollectionsError
import collectionstate.CollectionsInitial
import collectionstate.CollectionsLoading
import app.collections.state.CollectionsUiState
import app.intercom.ui3.ArticleRowLambdas
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.EventDispatcher
import composables.ComposableLambdaHolder
import composer.ReactionHost
import conversation.state.Reactions
import composer.ReplyItem
import composer.ReplyOption
import composer.ReplyState
import concurrency.TaskScope
import concurrency.Tasks
import effects.ConsentIndex
import effects.ConsentSource
import effects.LifecycleDisposable
import geometry.PackedOffset
import graphics.Fill
import graphics.LayerScope
import interaction.SuspendSink
import io.intercom.android.sdk.conversation.ReactionInputView
import io.intercom.android.sdk.survey.model.SurveyData
import io.intercom.android.sdk.tickets.create.data.TicketAttributeRequest
import io.intercom.android.sdk.tickets.list.data.TicketsScreenUiState
import itemtypes.ItemTypeFactory
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import androidx.lifecycle.LifecycleOwner
import app.ui2.ThumbTrackMeasurePolicy
import lists.ListScope
import lists.ListScopeImpl
import measure.LayoutBounds
import media.Player
import nodes.DrawTarget
import app.fullscreen.LifecycleObserverAdapter
import paging.SnapshotList
import placement.PlaceableItem
import placement.PlacementScope
import placers.ChildPlacementAction
import playback.PlayerImpl
import previews.ContentPreview
import previews.MediaPreviewSource
import previews.MediaPreviewState
import previews.MediaPreviewUtils
import progress.ProgressTask
import questions.QuestionState
import rating.ReactionContext
import app.blocks.QuickReply
import routing.RouteController
import rowcontent.RowContent
import rows.EmptyItems
import rows.ItemRows
import runtime.AnimationState
import runtime.ChildCountReceiver
import runtime.ChildEntry
import runtime.ComposeState
import runtime.ComposeStateHolder
import runtime.MutableState2
import runtime.ReadableState
import runtime.RunnerState
import scatter.ScopeSet
import screenevents.NavigationPreventedEvent
import screens.NavState
import screenviews.ScreenObserver
import sending.BlockingSendTask
import shapes.PathShape
import stacks.ActivityState
import stacks.ScreenFragment
import stacks.StackEntry
import stacks.StackHost
import styling.LinkStyleUpdater
import app.paywall.CustomerSyncTask
import text.AnnotationRange
import text.Link
import text.LayoutResult
import textlinks.IndicatorState
import textlinks.LinkMeasure
import textlinks.LinkScope
import textlinks.LinkStyleState
import textlinks.StyleTarget
import ticketlist.TicketErrorRow
import ticketlist.TicketListLambdas
import ticketlist.TicketRows
import tickets.FormUpdateTask
import tickets.TicketFormContent
import tickets.TicketFormViewModel
import transitions.AnimatedValue
import transitions.TransitionState
import units.PackedPosition

/**
 * The `kind` chooses the branch in `invoke`, and the meaning of `capturedFirst` and
 * `capturedSecond` depends on it. Casts are unchecked, so a generic type argument that doesn't
 * match is not caught at the cast; it fails later, where an element is used.
 */
@Suppress("UNCHECKED_CAST")
class DispatchLambda(
    @JvmField val capturedFirst: Any?,
    @JvmField val kind: Int,
    @JvmField val capturedSecond: Any?
) : Function1<Any?, Any?> {

    // The scope argument is not kept; only the range and the style state are captured.
    constructor(scope: LinkScope?, range: AnnotationRange?, styleState: LinkStyleState?) : this(range, 25, styleState)

    /**
     * Values 0 through 28 have their own branches, and any other value falls through to the
     * transition branch at the end. The result is whatever the chosen branch evaluates to: `Unit`
     * for side-effect branches, and an object or `Boolean` for the others.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                run {
                    val e = capturedFirst as ConsentSource
                    val i = capturedSecond as ConsentIndex
                    val m = p1 as Map<*, *>
                    // The argument map is passed with the captured source and index; nothing else
                    // is done here, and the new mapper is the result.
                    ConsentMapper(e, m, i)
                }
            }
            1 -> {
                run {
                    val e = capturedFirst as ReadableState
                    val i = capturedSecond as ItemRows
                    ActionWrapper(e, 9, i)
                }
            }
            2 -> {
                run {
                    val e = capturedFirst as RouteController
                    val i = capturedSecond as LifecycleOwner
                    val state = e.state
                    val observer = state.lifecycleObserver
                    // The owner is only swapped when it differs by `equals`, so calling twice with
                    // the same owner adds no second registration. The observer is removed from the
                    // old owner before it is added to the new one, so it is never attached to both
                    // lifecycles at once.
                    if (i != state.lifecycleOwner) {
                        state.lifecycleOwner?.lifecycle?.removeObserver(observer)
                        state.lifecycleOwner = i
                        i.lifecycle.addObserver(observer)
                    }
                    // Returns a fresh empty placeholder instead of `Unit`, so callers that expect
                    // an object get one even when nothing changed.
                    EmptyItems()
                }
            }
            3 -> {
                run {
                    val e = capturedFirst as ReactionHost
                    val i = capturedSecond as ReactionContext
                    val it = p1 as Context
                    // A new view is built from the given `Context` on every call and is returned
                    // as the result.
                    val r = ReactionInputView(it)
                    r.d((e.content as Reactions).reactionReply, i)
                    r
                }
            }
            4 -> {
                run {
                    val e = capturedFirst as ReplyState
                    val i = capturedSecond as Function1<Any?, Any?>
                    val it = p1 as List<*>
                    // Copies the incoming URI list so removals don't touch the caller's list; each
                    // `remove` takes out at most one match.
                    val remainingUris = it.toMutableList()
                    // Items whose URI finds no match in the copy are handed to the callback. For
                    // example, with items for a, b, c and incoming [a, c], only the item for b is
                    // passed. A duplicate incoming URI matches only one item.
                    e.items.filter { item -> !remainingUris.remove((item as ReplyItem).attachment.uri) }
                        .forEach { item -> i(item) }
                    Unit
                }
            }
            5 -> {
                run {
                    val e = capturedFirst as ContentHost
                    val i = capturedSecond as ReplyState
                    val it = p1 as Int
                    val previews = ArrayList<ContentPreview>()
                    for (item in i.items) {
                        val uri: Uri = (item as ReplyItem).attachment.uri
                        // Only URIs that `MediaPreviewUtils` accepts as content URIs get a
                        // preview; any other URI is logged by scheme only and left out.
                        val preview = if (MediaPreviewUtils.isContentUri(uri)) {
                            ContentPreview(uri)
                        } else {
                            MediaPreviewUtils.logger.e("Rejected non-content preview URI (scheme=${uri.scheme})")
                            null
                        }
                        if (preview != null) {
                            previews.add(preview)
                        }
                    }
                    // The selected index is passed exactly as received, and the preview list holds
                    // only the accepted URIs.
                    e.setItems(MediaPreviewState(previews, MediaPreviewSource.Default, selectedIndex = it))
                    Unit
                }
            }
            6 -> {
                run {
                    val e = capturedFirst as ArrayList<*>
                    val i = capturedSecond as Function1<Any?, Any?>
                    val it = p1 as QuickReply
                    // Takes the first option whose id equals the quick reply's id. With no match
                    // the callback is not called, and the branch still returns `Unit`.
                    val option = e.firstOrNull { candidate -> (candidate as ReplyOption).id == it.id } as ReplyOption?
                    if (option != null) {
                        i(option)
                    }
                    Unit
                }
            }
            7 -> {
                run {
                    val e = capturedFirst as TaskScope
                    val i = capturedSecond as ProgressTask
                    val it = p1 as Int
                    // Launches the task in the captured scope and returns at once, without waiting
                    // for it.
                    Tasks.launch(e, block = CustomerSyncTask(i, it, null, 4))
                    Unit
                }
            }
            8 -> {
                run {
                    val e: Player = capturedFirst as PlayerImpl
                    val i: ReadableState = capturedSecond as MutableState2
                    // Playback starts before the observer is registered, so the player is already
                    // running when lifecycle callbacks begin.
                    e.play()
                    val observer = LifecycleObserverAdapter(3, e)
                    // The owner is read from the state at the moment the effect runs, so a later
                    // change to that state does not move this observer.
                    val lifecycle = (i.value as LifecycleOwner).lifecycle
                    lifecycle.addObserver(observer)
                    // The returned disposable is built from the same lifecycle, observer and
                    // player that were just set up.
                    LifecycleDisposable(lifecycle, observer, e, 4)
                }
            }
            9 -> {
                run {
                    val e = capturedFirst as AnimationState
                    val i: ReadableState = capturedSecond as MutableState2
                    val it = p1 as LayerScope
                    // Both axes get the same scale, taken from one animation value.
                    it.setScaleX(e.floatValue)
                    it.setScaleY(e.floatValue)
                    // The offset packs x in the high 32 bits and y in the low 32 bits as raw float
                    // bits. For example, with x = 1.0f and y = 2.0f the packed long is
                    // 0x3F80000040000000; shifting right by 32 gives back x, and masking the low
                    // half gives back y.
                    it.setTranslationX(Float.fromBits(((i.value as PackedOffset).packedValue shr 32).toInt()))
                    it.setTranslationY(Float.fromBits(((i.value as PackedOffset).packedValue and 0xffffffffL).toInt()))
                    Unit
                }
            }
            10 -> {
                run {
                    val e = capturedFirst as String
                    val i = capturedSecond as TicketFormViewModel
                    val content = p1 as TicketFormContent
                    val ticketType = i.ticketType
                    val previousState = i.uiState
                    // Attributes are only built when a ticket type is loaded and the captured id
                    // names one of its form fields that is a controlling attribute. In every other
                    // case the list is empty, and the form update below still runs.
                    val attributes: List<TicketAttributeRequest> = if (ticketType != null) {
                        val formField = ticketType.formFields.firstOrNull { field -> field.id == e }
                        if (formField == null) {
                            emptyList()
                        } else if (formField.isControllingAttribute) {
                            buildList {
                                // When a controlling field changes, every form field is checked,
                                // not only the one that changed, so the request carries the
                                // current answers of the whole form.
                                for (formField1 in ticketType.formFields) {
                                    val id = formField1.id
                                    val questionState = content.questions.firstOrNull { question ->
                                        (question as QuestionState).question.id == id
                                    } as QuestionState?
                                    val answer = questionState?.answer()
                                    // A field without a matching question state, or whose answer
                                    // is null, adds nothing.
                                    if (answer != null) {
                                        // Only single answers are sent; drop-downs send the chosen option's id.
                                        val value: String? = if (answer !is MultipleChoiceAnswer && answer !is MediaAnswer
                                            && answer !is NumericAnswer && answer != NoAnswer && answer != SkippedAnswer
                                        ) {
                                            // After the other known answer types have been ruled
                                            // out, an answer that is not a `SingleAnswer` throws
                                            // instead of being skipped.
                                            if (answer !is SingleAnswer) {
                                                throw NoWhenBranchMatchedException()
                                            }
                                            if (questionState?.question !is SurveyData.Step.Question.DropDownQuestionModel) {
                                                answer.text
                                            } else {
                                                // For a drop-down, the answer text is matched
                                                // against option labels. If no label matches, the
                                                // value is null and the field is left out of the
                                                // request.
                                                formField1.options?.listOptions?.firstOrNull { option ->
                                                    option.label == answer.text
                                                }?.id
                                            }
                                        } else {
                                            null
                                        }
                                        if (value != null) {
                                            add(TicketAttributeRequest(id, value))
                                        }
                                    }
                                }
                            }
                        } else {
                            emptyList()
                        }
                    } else {
                        emptyList()
                    }
                    // With an empty list the UI state is left as it is and `applyAttributes` is
                    // not called.
                    if (attributes.isNotEmpty()) {
                        // The state flags are only updated when the current state is form content.
                        // Other states, such as an error, are left untouched, and the attributes
                        // are still applied.
                        if (previousState.value is TicketFormContent) {
                            val current = previousState.value as TicketFormContent
                            previousState.updateState(null, TicketFormContent.copyWithFlags(current, true, false, 11))
                        }
                        i.applyAttributes(attributes)
                    }
                    // Runs on every call, whether or not any attributes were found, on the view
                    // model's IO context.
                    Tasks.launch(androidx.lifecycle.w0_2.i(i), i.ioContext, block = FormUpdateTask(content, i, null))
                    Unit
                }
            }
            11 -> {
                run {
                    val e = capturedFirst as Function2<Any?, Any?, Any?>
                    val i = capturedSecond as ResponseCallback
                    val it = p1 as ResultScope
                    // The callback gets the scope's value first and the response body second; its
                    // return value is discarded.
                    e(
                        it.value,
                        i.response.body
                    )
                    Unit
                }
            }
            12 -> {
                run {
                    val e: ReadableState = capturedFirst as MutableState2
                    val i = capturedSecond as ArrayList<*>
                    val it = p1 as PlacementScope
                    val placer = ChildPlacementAction(5, i)
                    // The flag is set only around the placer call, so placement done through this
                    // scope is marked as in progress exactly while the children are placed.
                    it.isPlacing = true
                    placer.invoke(it)
                    it.isPlacing = false
                    // The state value is read after placement and the result is not used.
                    e.value
                    Unit
                }
            }
            13 -> {
                run {
                    val e = capturedFirst as ComposeStateHolder
                    val i = capturedSecond as ChildHost
                    // The argument is queued with the captured host as a pending entry; it is not
                    // processed here.
                    e.pendingEntries.add(ChildEntry(p1, i))
                    Unit
                }
            }
            14 -> {
                run {
                    val e = capturedFirst as Set<*>
                    val i = capturedSecond as ComposeStateHolder
                    // Values outside the captured set are ignored, and so are values that have no
                    // entry in the scope map.
                    if (e.contains(p1)) {
                        val scopeMap = i.scopeMap
                        val invalidatedScopes = i.invalidatedScopes
                        val scopes = scopeMap.get(p1)
                        if (scopes != null) {
                            // An entry in the scope map is either a single host or a set of hosts.
                            // Both paths add every host to the same invalidated collection.
                            if (scopes is ScopeSet) {
                                val elements = scopes.elements
                                val metadata = scopes.metadata
                                val lastIndex = metadata.size - 2
                                // Walk the metadata groups and visit every occupied slot.
                                if (lastIndex >= 0) {
                                    var groupIndex = 0
                                    while (true) {
                                        var slot = metadata[groupIndex]
                                        // The mask marks each of the eight control bytes in the
                                        // group that is not occupied. Only when all eight are
                                        // marked does the group get skipped without the per-slot
                                        // loop.
                                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                            // Every group except the last scans 8 slots. For the
                                            // last group, `groupIndex - lastIndex` is 0, its
                                            // inverse is -1, and shifting that right by 31 gives
                                            // 1, so only 7 slots are scanned. For an earlier group
                                            // the difference is negative, the inverse is
                                            // non-negative, and 8 is kept.
                                            val slotsInGroup = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                            for (slotIndex in 0 until slotsInGroup) {
                                                // A control byte below 128 marks an occupied slot.
                                                // Shifting by 8 after each slot brings the next
                                                // slot's byte into the low position.
                                                if ((0xffL and slot) < 128L) {
                                                    // The element index is the group number times 8 plus
                                                    // the slot number. For example, group 2, slot 5 is
                                                    // element 21.
                                                    invalidatedScopes.add(elements[(groupIndex shl 3) + slotIndex] as ChildHost)
                                                }
                                                slot = slot shr 8
                                            }
                                            // A short group can only be the last one, so the walk
                                            // stops there.
                                            if (slotsInGroup != 8) {
                                                break
                                            }
                                        }
                                        if (groupIndex == lastIndex) {
                                            break
                                        }
                                        groupIndex++
                                    }
                                }
                            } else {
                                invalidatedScopes.add(scopes as ChildHost)
                            }
                        }
                    }
                    Unit
                }
            }
            15 -> {
                run {
                    val e = capturedFirst as ChildCountReceiver
                    val i = capturedSecond as ScopeSet?
                    e.recordRead(p1)
                    // With a null set the read is only recorded; nothing is collected.
                    i?.add(p1)
                    Unit
                }
            }
            16 -> {
                run {
                    val e = capturedFirst as ComposeState
                    var i = capturedSecond as Throwable?
                    var m = p1 as Throwable?
                    synchronized(e.stateLock) {
                        if (i != null) {
                            if (m != null) {
                                // A cancellation passed in is dropped, and any other throwable is
                                // kept only as a suppressed exception of the captured cause.
                                if (m is CancellationException) {
                                    m = null
                                }
                                if (m != null) {
                                    i!!.addSuppressed(m)
                                }
                            }
                        } else {
                            // When no cause was captured, the close cause is null whatever was
                            // passed in. For example, a captured I/O error and an argument
                            // `IllegalStateException` give the I/O error with the second one
                            // suppressed, while no captured cause gives null.
                            i = null
                        }
                        e.closeCause = i
                        // Shutdown is always entered, whether or not there is a cause.
                        e.state.updateState(null, RunnerState.ShutDown)
                    }
                    Unit
                }
            }
            17 -> {
                run {
                    val e = capturedFirst as NavState
                    val i = capturedSecond as String
                    val observer = p1 as ScreenObserver
                    // The event carries the emitter's view tag, the captured navigation state and
                    // the string, and is sent through the emitter's React event dispatcher.
                    val emitter = observer.eventEmitter
                    (emitter.eventDispatcher as EventDispatcher).dispatchEvent(
                        NavigationPreventedEvent(
                            com.facebook.react.uimanager.t0_2.i(emitter.reactContext as ReactContext),
                            emitter.viewTag,
                            e,
                            i
                        )
                    )
                    Unit
                }
            }
            18 -> {
                run {
                    val e = capturedFirst as File
                    val i = capturedSecond as Sender
                    // Only an argument equal to the captured file's name sends a signal. A null
                    // argument never matches, because a `File` name is a non-null string.
                    if ((p1 as String?) == e.name) {
                        val element = Unit
                        val sender = i as ProducerSender
                        // The signal is offered first without waiting. Only when the offer returns
                        // a failure does the code fall back to a blocking send, which holds the
                        // calling thread until the send finishes.
                        val offered = sender.channel.offer(element)
                        if (offered !is FailedResult) {
                            offered as Unit
                        } else {
                            // The element could not be offered right away: send it while blocking.
                            val task = BlockingSendTask(sender, element, null, 4)
                            (Tasks.runBlocking(EmptyCoroutineContext, task) as SendResult).holder
                        }
                    }
                    Unit
                }
            }
            19 -> {
                run {
                    val e = capturedFirst as TicketsScreenUiState.Content
                    val i = capturedSecond as Function1<Any?, Any?>
                    val it = p1 as ListScope
                    // The row count is the size of the current paging snapshot, taken once for
                    // this build of the list.
                    val count = (e.lazyPagingTickets.itemSnapshots.value as SnapshotList).size
                    val rows = TicketRows(e, i)
                    it.items(count, ComposableLambdaHolder(rows, true, 264752689))
                    val errorState = e.errorState
                    // Rows are added in a fixed order: ticket rows, then an error row if there is
                    // an error, then the loading-more row if more are loading.
                    if (errorState != null) {
                        val errorRow = TicketErrorRow(errorState)
                        it.item(content = ComposableLambdaHolder(errorRow, true, -1511938327))
                    }
                    if (e.isLoadingMore) {
                        it.item(content = TicketListLambdas.loadingMore)
                    }
                    Unit
                }
            }
            20 -> {
                run {
                    val e: AssetTracker = capturedFirst as AssetTrackerImpl
                    val i = capturedSecond as Asset
                    val it = p1 as Double
                    // A newer value for the same asset replaces the older one, so the map holds
                    // only the latest progress for each asset.
                    e.progressByAsset.put(i, it)
                    // Listeners are notified only after the map has been updated, so they read the
                    // new value.
                    e.notifyChanged()
                    Unit
                }
            }
            21 -> {
                run {
                    val e = capturedFirst as LayoutBounds
                    val i = capturedSecond as Function1<Any?, Any?>
                    val it = p1 as LayoutBounds
                    // The comparison is against the bounds captured when this function was built,
                    // not against the last bounds reported. Any bounds that differ from the
                    // captured ones fire the callback on every call.
                    if (e != it) {
                        i(it)
                    }
                    Unit
                }
            }
            22 -> {
                run {
                    val e = capturedFirst as IndicatorState
                    val i = capturedSecond as Fill
                    val it = p1 as DrawTarget
                    // The content is drawn first, so the fill is painted over it.
                    it.drawContent()
                    if ((e.primaryVisible.value as Boolean) || (e.secondaryVisible.value as Boolean)) {
                        // The fill is drawn when either indicator flag is true; the flags are read
                        // on every draw.
                        it.drawFill(i)
                    }
                    Unit
                }
            }
            23 -> {
                run {
                    val e = capturedFirst as List<*>
                    val i = capturedSecond as ThumbTrackMeasurePolicy
                    val it = p1 as PlacementScope
                    // If no placements are collected, nothing is placed.
                    val placements = LinkMeasure.collect(e, i.offsetsProvider as Function0<*>)
                    if (placements != null) {
                        val size = placements.size
                        for (index in 0 until size) {
                            val pair = placements[index] as Pair<*, *>
                            val placeable = pair.first as PlaceableItem
                            // A missing position function places the item at packed position `0L`.
                            val position = pair.second as Function0<*>?
                            it.place(placeable, if (position != null) (position.invoke() as PackedPosition).packedValue else 0L)
                        }
                    }
                    Unit
                }
            }
            24 -> {
                ActionWrapper(capturedFirst as MutableState2, 10, capturedSecond as SuspendSink)
            }
            25 -> {
                run {
                    val e = capturedFirst as AnnotationRange
                    // The flag bits are 1 for focused, 2 for hovered and 4 for pressed, and they
                    // are tested on every call.
                    val styleFlags = (capturedSecond as LinkStyleState).flags
                    val it = p1 as StyleTarget
                    val link = e.item as Link
                    val style = link.styles?.style
                    // Styles are layered as base, then focused, then hovered, then pressed, with
                    // later layers merged over earlier ones, and a layer whose flag is clear
                    // counts as null. For example, with flags 5 the base is merged with the
                    // focused style, the hover step just carries that result, and the pressed
                    // style is merged last.
                    var focusedStyle = if ((styleFlags.intValue and 1) != 0) link.styles?.focusedStyle else null
                    if (style != null) {
                        focusedStyle = style.merge(focusedStyle)
                    }
                    var hoveredStyle = if ((styleFlags.intValue and 2) != 0) link.styles?.hoveredStyle else null
                    if (focusedStyle != null) {
                        hoveredStyle = focusedStyle.merge(hoveredStyle)
                    }
                    val pressedStyle = if ((styleFlags.intValue and 4) != 0) link.styles?.pressedStyle else null
                    // With no earlier layer present, the pressed style is used on its own, which
                    // may be null.
                    val mergedStyle = if (hoveredStyle != null) hoveredStyle.merge(pressedStyle) else pressedStyle
                    val counter = kotlin.jvm.internal.g0_2(0)
                    // The new style always starts from `base`, not from `current`, so repeated
                    // calls replace the previous link style instead of stacking on it.
                    it.current = it.base.withStyle(LinkStyleUpdater(counter, e, mergedStyle, 10))
                    Unit
                }
            }
            26 -> {
                run {
                    val e = capturedFirst as LinkScope
                    val i = capturedSecond as AnnotationRange
                    val it = p1 as LayerScope
                    val text = e.text
                    val layoutState = e.layoutState
                    // The layout result is only used when its input text equals the scope's
                    // current text. A stale or missing layout leaves the layer without a clip
                    // shape.
                    val value = layoutState.value as LayoutResult?
                    val path = if (text == value?.layoutInput?.text) {
                        val value1 = layoutState.value as LayoutResult?
                        if (value1 != null) {
                            val paragraphs = value1.paragraphs
                            // If the range has no visible part, the path is null and no clip is
                            // set.
                            val range = LinkScope.visibleRange(i, value1)
                            if (range != null) {
                                val end = range.end
                                val start = range.start
                                val rangePath = value1.pathForRange(start, end)
                                val startBox = value1.boundingBox(start)
                                val lastIndex = end - 1
                                val endBox = value1.boundingBox(lastIndex)
                                // When the range starts and ends on the same line, the smaller
                                // left edge of the first and last character boxes is used; across
                                // lines the left edge is 0. For example, boxes starting at 40 and
                                // 12 on one line give 12.
                                val left = if (paragraphs.lineForOffset(start) == paragraphs.lineForOffset(lastIndex)) {
                                    Math.min(endBox.left, startBox.left)
                                } else {
                                    0.0f
                                }
                                val top = startBox.top
                                // With left 12 and top 30, the packed value holds 12 in the high
                                // half and 30 in the low half. Flipping both sign bits moves the
                                // path by (-12, -30), so it starts at the layer's origin.
                                val packedLeft = left.toRawBits().toLong()
                                // Move the path by the negated (left, top) offset, packed into one long.
                                rangePath.translate(((top.toRawBits().toLong() and 0xffffffffL) or (packedLeft shl 32)) xor -0x7fffffff80000000L)
                                rangePath
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    // Clipping is turned on only together with a shape, so a null path leaves the
                    // layer unclipped.
                    val shape = if (path != null) PathShape(1, path) else null
                    if (shape != null) {
                        it.setShape(shape)
                        it.setClip(true)
                    }
                    Unit
                }
            }
            27 -> {
                run {
                    val e = capturedFirst as ReadableState
                    val i = capturedSecond as Function1<Any?, Any?>
                    val it = p1 as ListScope
                    val collectionUiState = e.value as CollectionsUiState
                    // Both the initial and the loading state show only the loading row.
                    if (collectionUiState != CollectionsInitial && collectionUiState != CollectionsLoading) {
                        if (collectionUiState is CollectionsError) {
                            val errorRow = RowContent(17, collectionUiState)
                            it.item(content = ComposableLambdaHolder(errorRow, true, -2086280874))
                        } else {
                            // Any state that is not content at this point throws, so adding a new
                            // state type without a branch fails here.
                            if (collectionUiState !is CollectionsContent) {
                                throw NoWhenBranchMatchedException()
                            }
                            val items = collectionUiState.items
                            // Empty content shows one empty row and no header.
                            if (items.isEmpty()) {
                                it.item(content = ArticleRowLambdas.empty)
                            } else {
                                val header = RowContent(18, collectionUiState)
                                it.item(content = ComposableLambdaHolder(header, true, -464708772))
                                val size = items.size
                                val itemTypes = ItemTypeFactory(5, items)
                                // The row factory also gets the click callback, and the item types
                                // come from the same item list, so both line up with the index
                                // passed by the list.
                                val rowFactory = ArticleRowFactory(1, items, i)
                                val rowContent = ComposableLambdaHolder(rowFactory, true, 2039820996)
                                (it as ListScopeImpl).items(size, null, itemTypes, rowContent)
                            }
                        }
                    } else {
                        it.item(content = ArticleRowLambdas.loading)
                    }
                    Unit
                }
            }
            28 -> {
                run {
                    val e = capturedFirst as kotlin.jvm.internal.k0_2
                    val i = capturedSecond as StackHost
                    // Returns `true` when the entry is neither the captured entry nor in the
                    // host's entries, or when its screen is inactive. The cast to `ScreenFragment`
                    // only happens when the first test is false, and it throws for any other entry
                    // type.
                    val it = p1 as StackEntry
                    (it !== e.d && !i.entries.contains(it)) ||
                        (it as ScreenFragment).screen.activityState == ActivityState.INACTIVE
                }
            }
            else -> {
                // Every `kind` value without a branch of its own lands here.
                run {
                    val e = capturedFirst as TransitionState
                    val i = capturedSecond as AnimatedValue
                    // The animation is registered and the running flag is set before the wrapper
                    // is returned, so the transition counts as running as soon as this call
                    // returns.
                    e.animations.add(i)
                    e.isRunning.value = true
                    ActionWrapper(e, 12, i)
                }
            }
        }
    }
}
