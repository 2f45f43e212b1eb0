/*
 * Runs one of fifteen unrelated callbacks through a single Function1, chosen by the integer kind
 * tag and fed by four untyped captured slots plus the invoke argument. The callbacks cover a
 * conversation click handler, scroll and drag animation steps, lifecycle cleanup, building inbox
 * and help lists, search submission, two navigation-graph builders, lazy-layout size summing, an
 * activity-result handler, frame-driven bubble growth, a back-stack push, a text-field layout hook
 * and a transition frame updater. The primary constructor stores values in slots first to fourth,
 * and the secondary constructors reorder typed arguments into those slots and fix the kind, so
 * each branch's casts depend on that exact slot order. State that must survive between calls lives
 * in Ref holders and MutableValueState objects captured in the slots, which branches read and
 * mutate on every invocation.
 */
package app.intercom.ui

import android.content.Context
import android.os.Bundle
import app.actions.MultiCaseFunction
import app.animation.AnimatableValue
import app.animation.AnimatedValue
import app.animation.AnimationHelpers
import app.animation.AnimationScope
import app.animation.DragNode
import app.animation.TransitionState
import app.callbacks.ButtonState
import app.callbacks.ButtonStateImpl
import app.dispatch3.ComposableLambda
import app.compose.items.ContentLambda
import app.compose2.ConversationItemLambda
import app.compose2.EmptyStateItemLambda
import app.compose2.LambdaConstants
import app.compose.items.StateItemLambda
import app.compose.util.DestinationContent
import app.compose.util.IntentFactory
import app.compose.util.NavArgsConfigurator
import app.compose.util.NavGraphBuilderLambda
import app.compose.util.ParcelableKey
import app.conversation5.HelpItem
import app.conversation.SizeSpec
import app.coroutines.CoroutineScope
import app.effects.InboxConversations
import app.effects.ItemSnapshot
import app.flow.Lifecycle
import app.flow.Observer
import app.focus.FocusManager
import app.inbox.InboxViewModel
import app.inbox.state.EmptyScreenState
import app.inbox.state.ErrorScreenState
import app.inbox.state.InboxScreenState
import app.inbox.state.InitialScreenState
import app.inbox.state.LoadingScreenState
import app.layout.MeasureResult
import app.lazylist.LazyListBuilder
import app.lazylist.LazyListScope
import app.lifecycle.ActivityHost
import app.navigation.Analytics
import app.dispatch8.NavArgumentBuilder
import app.navigation.NavigatorProvider
import app.player.StateHolder
import app.result.ActivityResult
import app.runtime.AnimationState
import app.runtime.ComposeState
import app.runtime.MutableValueState
import app.rx.compare.ItemKeyLambda
import app.core2.Orientation
import app.core2.ScopeOwner
import app.core2.ScrollDelta
import app.core2.ScrollState
import app.survey.core.ConversationController
import app.survey.core.ConversationLoaded
import app.sync.ArticleModel
import app.text.input.ActionDispatcher
import app.text.input.ColumnScope
import app.text.input.LayoutResult
import app.text.layout.Constraints
import app.text.layout.LayoutCallback
import app.text.layout.LayoutModifier
import app.text.layout.LayoutNodeScope
import app.ui.ClosableScope
import app.ui.TaskLambda
import app.ui.bridge.ComposeLambdaAdapter
import app.util.MathUtils
import app.util.MediaFiles
import app.util.MiscUtils
import io.intercom.android.sdk.blocks.messengercard.a_2
import kotlin.jvm.internal.Ref
import state.SearchQueryChanged
import support.state.BackStackRecord
import support.state.NavBackStackEntry
import support.state.NavController
import support.state.NavGraphBuilder
import ui.layout.lazy.LazyMeasureResult

/**
 * Function1 whose behaviour is selected by [kind]; the four captured values are
 * interpreted differently for each kind.
 */
class RouteLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Fixes kind 6 and keeps argument order, so the size list lands in first, the IntRef in
     * second, the item list in third and the LazyMeasureResult in fourth, matching the casts in
     * that branch.
     */
    constructor(
        first: ArrayList<Any?>,
        second: Ref.IntRef,
        third: List<Any?>,
        unused: Int,
        fourth: LazyMeasureResult,
    ) : this(first, second, third, fourth, 6)

    /**
     * Fixes kind 7 and swaps the first two arguments: the context goes into first and the callback
     * into second, which is the order the kind 7 branch casts them in.
     */
    constructor(
        onSelected: (Any?) -> Any?,
        context: Context,
        text: String,
        state: MutableValueState<String>,
    ) : this(context, onSelected, text, state, 7)

    /**
     * Fixes kind 4 with slots in a different order from the parameters: state first, callback
     * second, query third and the FocusManager fourth.
     */
    constructor(
        focusManager: FocusManager,
        state: MutableValueState<Boolean>,
        onResult: (Any?) -> Any?,
        query: String,
    ) : this(state, onResult, query, focusManager, 4)

    /**
     * Fixes kind 13, putting the nullable callback into second and the DragNode into third, the
     * reverse of their parameter order.
     */
    constructor(
        animatable: AnimatableValue,
        dragNode: DragNode,
        onChange: ((Any?) -> Any?)?,
        flag: Ref.BooleanRef,
    ) : this(animatable, onChange, dragNode, flag, 13)

    /**
     * Casts the slots and input to the types its kind expects, so a RouteLambda whose slot types
     * don't match its kind throws ClassCastException at the first mismatched cast. Any kind
     * outside 0 to 13 falls through to the transition-frame branch.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val controller = first as ConversationController
                val onSelected = second as (Any?) -> Any?
                val state = third as ButtonState?
                val focusManager = fourth as FocusManager
                // The controller is notified before its model id reaches the callback, so onClick
                // has already run by the time the callback receives the id.
                controller.onClick()
                onSelected.invoke(controller.model.id)
                // State is read after both calls. Only ConversationLoaded dismisses the button
                // state and clears focus; any other state leaves both alone, and a null button
                // state is skipped by the safe call.
                when (controller.currentState()) {
                    is ConversationLoaded -> {
                        (state as ButtonStateImpl?)?.dismiss()
                        FocusManager.clear(focusManager)
                    }
                    else -> Unit
                }
            }

            1 -> {
                // Holds the part of the animated value already turned into scrolling, carried
                // across the frames of one animation.
                val floatRef = first as Ref.FloatRef
                val scrollState = second as ScrollState
                val orientation = third as ScopeOwner
                val taskLambda = fourth as TaskLambda
                val scope = input as AnimationScope
                // The delta is the animated value not yet dispatched. For example, a value of 120
                // with 100 already consumed gives 20.
                val delta = (scope.valueState.getValue() as Number).toFloat() - floatRef.element
                if (!ScrollDelta.isNegligible(delta)) {
                    val prev = delta
                    // Remaining is what the scroll state did not consume. If 20 is offered and 15
                    // is consumed, 5 remains and the animation is cancelled instead of recording
                    // movement that never happened.
                    val remaining = prev - scrollState.dispatchScroll(orientation, prev)
                    if (!ScrollDelta.isNegligible(remaining)) {
                        scope.cancel()
                        return Unit
                    }
                    // The consumed total advances only for a fully consumed delta, which keeps
                    // floatRef in step with the actual scroll position.
                    floatRef.element += prev
                }
                // Runs on every frame, including frames whose delta was negligible, and receives
                // the running consumed total. A true result cancels the animation.
                val shouldAbort = taskLambda.invoke(floatRef.element) as Boolean
                if (shouldAbort) {
                    scope.cancel()
                }
            }

            2 -> {
                val onStart = first as () -> Any?
                val canClose = second as (() -> Any?)?
                val lifecycle = third as Lifecycle
                val observer = fourth as Observer
                val closeable = input as ClosableScope
                // onStart always runs first. The scope is then closed unless canClose exists and
                // returns false; a null canClose means close unconditionally.
                onStart()
                if (canClose == null || (canClose() as Boolean)) {
                    closeable.close()
                }
                // The observer is removed whether or not the scope was closed, so it gets no
                // further lifecycle events after this callback.
                lifecycle.removeObserver(observer)
            }

            3 -> {
                val state = first as StateHolder
                val viewModel = second as InboxViewModel
                val onRetry = third as () -> Unit
                val onHelp = fourth as () -> Unit
                val lazy = input as LazyListScope
                // Each screen state adds its own rows to the lazy list. A state not listed here
                // adds nothing, leaving the list empty.
                when (state) {
                    is InboxScreenState -> {
                        val inbox: InboxConversations = state.inboxConversations
                        val typing = state.typingConversations
                        // Adds one row per item, using the count in the inbox snapshot value read
                        // at the moment this builder runs.
                        LazyListScope.addItems(
                            lazy,
                            (inbox.snapshotState.getValue() as ItemSnapshot).itemCount(),
                            ComposableLambda(
                                ContentLambda(
                                    inbox,
                                    a_2(5, viewModel),
                                    typing,
                                    0,
                                ),
                                true,
                                328400605,
                            ),
                        )
                        // An error row is added after the conversation rows only when errorState
                        // is non-null, so loaded conversations stay listed above the error.
                        state.errorState?.let { error ->
                            LazyListScope.addItem(
                                lazy,
                                null,
                                ComposableLambda(
                                    ConversationItemLambda(error, 0),
                                    true,
                                    1670986031,
                                ),
                                3,
                            )
                        }
                        // The refreshing row goes last, after any error row.
                        if (state.isRefreshing) {
                            LazyListScope.addItem(lazy, null, LambdaConstants.refreshingItem, 3)
                        }
                    }

                    is EmptyScreenState -> {
                        // Only the empty state's row receives the retry and help callbacks.
                        LazyListScope.addItem(
                            lazy,
                            null,
                            ComposableLambda(
                                EmptyStateItemLambda(state, onRetry, onHelp),
                                true,
                                -1427381856,
                            ),
                            3,
                        )
                    }

                    is ErrorScreenState -> {
                        // The error screen state gets a single full row built from the state
                        // itself, with no callbacks attached.
                        LazyListScope.addItem(
                            lazy,
                            null,
                            ComposableLambda(
                                StateItemLambda(7, state),
                                true,
                                -81627649,
                            ),
                            3,
                        )
                    }

                    is LoadingScreenState, is InitialScreenState -> {
                        // Loading and initial states share the same loading row.
                        LazyListScope.addItem(lazy, null, LambdaConstants.loadingItem, 3)
                    }

                    else -> Unit
                }
            }

            4 -> {
                // Focus is cleared and the state set to false before the query event is sent, so
                // the callback runs with the field already unfocused.
                val focusManager = fourth as FocusManager
                val text = first as MutableValueState<Boolean>
                val onResult = second as (Any?) -> Any?
                val query = third as String
                FocusManager.clear(focusManager)
                text.setValue(false)
                onResult.invoke(SearchQueryChanged(query))
            }

            5 -> {
                val navController = first as NavController
                val activityHost = second as ActivityHost
                val scope = third as CoroutineScope
                val key = fourth as ParcelableKey
                // Every destination is registered on this builder. Each placeholder in a route
                // string must match a name declared in that route's argument list.
                val builder = input as NavGraphBuilder
                // HOME declares no arguments and passes this lambda in the position the later
                // routes use for their pop-enter transition, leaving the other transition
                // positions null.
                val homeTransition = NavGraphBuilderLambda(7)
                val homeContent = ContentLambda(activityHost, navController, scope, 2)
                Analytics.composable(
                    builder,
                    "HOME",
                    null,
                    null,
                    null,
                    homeTransition,
                    null,
                    ComposableLambda(homeContent, true, 1180315695),
                    222,
                )
                // Messages and help center declare the same two arguments, each configured by its
                // own lambda.
                val messagesArgs = listOf(
                    MiscUtils.createNavArgument(
                        "transitionArgs",
                        NavGraphBuilderLambda(16),
                    ),
                    MiscUtils.createNavArgument(
                        "isLaunchedProgrammatically",
                        NavGraphBuilderLambda(17),
                    ),
                )
                val messagesEnter = NavGraphBuilderLambda(18)
                val messagesExit = NavGraphBuilderLambda(19)
                val messagesPopEnter = NavGraphBuilderLambda(20)
                val messagesPopExit = NavGraphBuilderLambda(21)
                // The messages content gets the activity host and nav controller but not the
                // coroutine scope that HOME's content uses.
                val messagesContent = DestinationContent(2, activityHost, navController)
                Analytics.composable(
                    builder,
                    "MESSAGES?transitionArgs={transitionArgs}&isLaunchedProgrammatically={isLaunchedProgrammatically}",
                    messagesArgs,
                    messagesEnter,
                    messagesExit,
                    messagesPopEnter,
                    messagesPopExit,
                    ComposableLambda(messagesContent, true, 559331213),
                    132,
                )
                val helpCenterArgs = listOf(
                    MiscUtils.createNavArgument(
                        "transitionArgs",
                        NavGraphBuilderLambda(1),
                    ),
                    MiscUtils.createNavArgument(
                        "isLaunchedProgrammatically",
                        NavGraphBuilderLambda(2),
                    ),
                )
                val helpCenterEnter = NavGraphBuilderLambda(3)
                val helpCenterExit = NavGraphBuilderLambda(4)
                val helpCenterPopEnter = NavGraphBuilderLambda(5)
                val helpCenterPopExit = NavGraphBuilderLambda(6)
                // The help center content is the only destination here that receives the
                // ParcelableKey.
                val helpCenterContent = ContentLambda(activityHost, navController, key, 1)
                Analytics.composable(
                    builder,
                    "HELP_CENTER?transitionArgs={transitionArgs}&isLaunchedProgrammatically={isLaunchedProgrammatically}",
                    helpCenterArgs,
                    helpCenterEnter,
                    helpCenterExit,
                    helpCenterPopEnter,
                    helpCenterPopExit,
                    ComposableLambda(helpCenterContent, true, -2139595832),
                    132,
                )
                // TICKET_DETAIL is registered twice: this form with query parameters only, and a
                // second form below with ticket_id as a path segment. The two are separate route
                // patterns.
                val ticketDetailArgs = listOf(
                    MiscUtils.createNavArgument(
                        "show_submission_card",
                        NavGraphBuilderLambda(26),
                    ),
                    MiscUtils.createNavArgument(
                        "transitionArgs",
                        NavArgsConfigurator(9),
                    ),
                    MiscUtils.createNavArgument(
                        "isLaunchedProgrammatically",
                        NavArgsConfigurator(10),
                    ),
                )
                val ticketDetailEnter = NavArgsConfigurator(11)
                val ticketDetailExit = NavArgsConfigurator(12)
                val ticketDetailPopEnter = NavGraphBuilderLambda(27)
                val ticketDetailPopExit = NavGraphBuilderLambda(28)
                val ticketDetailContent = DestinationContent(4, activityHost, navController)
                Analytics.composable(
                    builder,
                    "TICKET_DETAIL?show_submission_card={show_submission_card}&transitionArgs={transitionArgs}&isLaunchedProgrammatically={isLaunchedProgrammatically}",
                    ticketDetailArgs,
                    ticketDetailEnter,
                    ticketDetailExit,
                    ticketDetailPopEnter,
                    ticketDetailPopExit,
                    ComposableLambda(ticketDetailContent, true, -1948427665),
                    132,
                )
                // Because ticket_id is a path segment, this pattern matches only when an id is
                // present in the route.
                val ticketDeepLinkArgs = listOf(
                    MiscUtils.createNavArgument(
                        "ticket_id",
                        NavGraphBuilderLambda(29),
                    ),
                    MiscUtils.createNavArgument(
                        "from",
                        NavArgsConfigurator(0),
                    ),
                    MiscUtils.createNavArgument(
                        "transitionArgs",
                        NavArgsConfigurator(1),
                    ),
                    MiscUtils.createNavArgument(
                        "isLaunchedProgrammatically",
                        NavArgsConfigurator(4),
                    ),
                )
                val ticketDeepLinkEnter = NavArgsConfigurator(5)
                val ticketDeepLinkExit = NavArgsConfigurator(6)
                val ticketDeepLinkPopEnter = NavArgsConfigurator(7)
                val ticketDeepLinkPopExit = NavArgsConfigurator(8)
                val ticketDeepLinkContent = DestinationContent(navController, activityHost)
                Analytics.composable(
                    builder,
                    "TICKET_DETAIL/{ticket_id}?from={from}&transitionArgs={transitionArgs}&isLaunchedProgrammatically={isLaunchedProgrammatically}",
                    ticketDeepLinkArgs,
                    ticketDeepLinkEnter,
                    ticketDeepLinkExit,
                    ticketDeepLinkPopEnter,
                    ticketDeepLinkPopExit,
                    ComposableLambda(ticketDeepLinkContent, true, 1365826072),
                    132,
                )
                // The six conversation arguments are declared in a different order from the one in
                // the route string. Each placeholder is paired with its argument by name.
                val conversationArgs = listOf(
                    MiscUtils.createNavArgument(
                        "conversationId",
                        NavArgumentBuilder(16),
                    ),
                    MiscUtils.createNavArgument(
                        "initialMessage",
                        NavArgumentBuilder(17),
                    ),
                    MiscUtils.createNavArgument(
                        "articleId",
                        NavArgumentBuilder(18),
                    ),
                    MiscUtils.createNavArgument(
                        "articleTitle",
                        NavArgumentBuilder(19),
                    ),
                    MiscUtils.createNavArgument(
                        "isLaunchedProgrammatically",
                        NavArgumentBuilder(20),
                    ),
                    MiscUtils.createNavArgument(
                        "transitionArgs",
                        NavArgumentBuilder(21),
                    ),
                )
                val conversationEnter = NavArgumentBuilder(22)
                val conversationExit = NavArgumentBuilder(23)
                val conversationPopEnter = NavArgumentBuilder(24)
                val conversationPopExit = NavArgumentBuilder(25)
                val conversationContent = DestinationContent(0, activityHost, navController)
                Analytics.composable(
                    builder,
                    "CONVERSATION?conversationId={conversationId}&initialMessage={initialMessage}&articleId={articleId}&articleTitle={articleTitle}&isLaunchedProgrammatically={isLaunchedProgrammatically}&transitionArgs={transitionArgs}",
                    conversationArgs,
                    conversationEnter,
                    conversationExit,
                    conversationPopEnter,
                    conversationPopExit,
                    ComposableLambda(conversationContent, true, -1198092933),
                    132,
                )
                // The tickets list route declares the same two common arguments as messages and
                // help center.
                val ticketsArgs = listOf(
                    MiscUtils.createNavArgument(
                        "transitionArgs",
                        NavArgsConfigurator(13),
                    ),
                    MiscUtils.createNavArgument(
                        "isLaunchedProgrammatically",
                        NavArgsConfigurator(14),
                    ),
                )
                val ticketsEnter = NavArgsConfigurator(15)
                val ticketsExit = NavArgsConfigurator(16)
                val ticketsPopEnter = NavArgsConfigurator(17)
                val ticketsPopExit = NavArgsConfigurator(18)
                val ticketsContent = DestinationContent(5, activityHost, navController)
                Analytics.composable(
                    builder,
                    "TICKETS?transitionArgs={transitionArgs}&isLaunchedProgrammatically={isLaunchedProgrammatically}",
                    ticketsArgs,
                    ticketsEnter,
                    ticketsExit,
                    ticketsPopEnter,
                    ticketsPopExit,
                    ComposableLambda(ticketsContent, true, 655582181),
                    132,
                )
                // Create ticket uses the shared IntentFactory enter and exit transitions and
                // passes null for both pop transitions.
                val createTicketArgs = listOf(
                    MiscUtils.createNavArgument(
                        "ticket_type_id",
                        NavArgumentBuilder(28),
                    ),
                    MiscUtils.createNavArgument(
                        "conversation_id",
                        NavArgumentBuilder(29),
                    ),
                    MiscUtils.createNavArgument(
                        "from",
                        NavGraphBuilderLambda(0),
                    ),
                )
                val createTicketContent = DestinationContent(1, activityHost, navController)
                Analytics.composable(
                    builder,
                    "CREATE_TICKET/{ticket_type_id}?conversation_id={conversation_id}?from={from}",
                    createTicketArgs,
                    IntentFactory.enter,
                    IntentFactory.exit,
                    null,
                    null,
                    ComposableLambda(createTicketContent, true, -521503931),
                    228,
                )
            }

            6 -> {
                val items = first as MutableList<Any?>?
                val spanIndex = second as Ref.IntRef
                val list2 = third as List<*>
                val state = fourth as LazyMeasureResult
                // A null sizes value gives a count of zero, so a sum of zero is still recorded.
                val measure = input as MeasureResult
                val measureCount = measure.sizes?.count() ?: 0
                // For example, a packed value whose high half is 50 and low half is 30 adds 30
                // when the orientation is vertical and 50 otherwise.
                var sum = 0
                // Each packed size keeps the vertical extent in the low 32 bits and the horizontal one in the high 32 bits.
                repeat(measureCount) { index ->
                    sum += (
                        if (state.orientation == Orientation.Vertical) {
                            (measure.sizes?.packedSize(index) ?: 0L) and 4294967295L
                        } else {
                            (measure.sizes?.packedSize(index) ?: 0L) shr 32
                        }
                        ).toInt()
                }
                // When items is null the sum is dropped, but spanIndex still advances.
                items?.add(sum)
                // spanIndex counts up to list2.size and then stays there, so repeated calls never
                // move it past that size.
                if (spanIndex.element != list2.size) {
                    spanIndex.element += 1
                }
            }

            7 -> {
                val onResult = second as (Any?) -> Any?
                val context = first as Context
                val requestId = third as String
                val pendingUri = fourth as MutableValueState<String>
                val result = input as ActivityResult
                // Only a result code of -1 (Android's RESULT_OK) together with a non-empty pending
                // value produces an event. Any other result, or an empty value, just resets.
                if (result.resultCode == -1 && pendingUri.getValue().length > 0) {
                    val event = MediaFiles.getCacheFileUri(
                        context,
                        pendingUri.getValue(),
                        requestId,
                    )
                    onResult.invoke(event)
                }
                // The pending value is cleared after every result, successful or not, so a value
                // left from an earlier launch is never reused.
                pendingUri.setValue("")
            }

            8 -> {
                val items = first as List<Any?>
                val onA = second as (Any?) -> Any?
                val onB = third as (Any?) -> Any?
                val onC = fourth as (Any?) -> Any?
                val lazy = input as LazyListScope
                // The same items list feeds the count, the key lambda, the type lambda and the row
                // content, which keeps all four aligned by index.
                val spec = SizeSpec(0.toByte(), 4)
                val size = items.size
                val key = ItemKeyLambda(spec, 15, items)
                val itemType = HelpItem(2, items)
                val content = ComposeLambdaAdapter(items, onA, onB, onC, 1)
                (lazy as LazyListBuilder).items(
                    size,
                    key,
                    itemType,
                    ComposableLambda(content, true, 2039820996),
                )
            }

            9 -> {
                // last holds the previous frame time in nanoseconds. Zero means no frame has been
                // seen yet, so the first call only records the time.
                val last = first as Ref.LongRef
                val scale = second as Ref.FloatRef
                val state = third as MutableValueState<Any?>
                val animation = fourth as AnimationState
                val now = input as Long
                val previous = last.element
                if (previous != 0L) {
                    // Converts nanoseconds to seconds and caps the result at 0.1, so a long pause
                    // between frames advances growth by at most a tenth of a second.
                    var deltaSeconds = (now - previous).toFloat() / 1.0E9f
                    if (deltaSeconds > 0.1f) {
                        deltaSeconds = 0.1f
                    }
                    // The gap between the target height held in state and the current animated
                    // height. Growth happens only while this gap is positive.
                    val bubbleHeight = (state.getValue() as Number).toInt() -
                        animation.getFloat()
                    if (bubbleHeight > 0.0f) {
                        // The target speed is the gap divided by 0.4, clamped to the range 15 to
                        // 2000 per second. For example, a gap of 100 gives a speed of 250.
                        val scaledHeight = MathUtils.clamp(bubbleHeight / 0.4f, 15.0f, 2000.0f)
                        // Speed eases toward its target with weight delta/0.3, capped at 1. At 16
                        // ms per frame the weight is about 0.053, so a speed of 0 with a target of
                        // 250 becomes about 13.3.
                        val blend = deltaSeconds / 0.3f
                        scale.element += (scaledHeight - scale.element) *
                            (if (blend > 1.0f) 1.0f else blend)
                        // Advances the height by speed times elapsed seconds, and the coerce below
                        // keeps it from passing the target height.
                        val nextBubbleHeight =
                            animation.getFloat() + deltaSeconds * scale.element
                        val fullBubbleHeight =
                            (state.getValue() as Number).toInt().toFloat()
                        val limitedBubbleHeight = nextBubbleHeight.coerceAtMost(fullBubbleHeight)
                        animation.setFloat(limitedBubbleHeight)
                    }
                }
                // The frame time is recorded on every call, including calls where nothing grows,
                // so the next delta measures only one frame.
                last.element = now
            }

            10 -> {
                val flag = first as Ref.BooleanRef
                val navigator = second as NavigatorProvider
                val entry = third as NavBackStackEntry
                val args = fourth as Bundle
                val record = input as BackStackRecord
                // The flag is set before the entry is added, with an empty list as the last
                // argument.
                flag.element = true
                navigator.addEntry(entry, args, record, emptyList<Any?>())
            }

            11 -> {
                val state = first as ColumnScope
                val scope = second as LayoutNodeScope
                val constraints = third as Constraints
                val callback = fourth as LayoutModifier
                // Nothing is registered while detached, but a LayoutResult is returned in every
                // case.
                if (state.isAttached()) {
                    val textFieldContent = state.textFieldContent
                    val focused = state.focused
                    val layoutDirection = state.layoutDirection
                    // The ref starts empty and is filled only once the callback exists, so the
                    // receiver built next can reach a callback created after it.
                    val callbackRef = Ref.ObjectRef<Any?>()
                    val receiver = MultiCaseFunction(
                        textFieldContent,
                        focused,
                        callbackRef,
                        11,
                    )
                    val layoutCache = scope.cache
                    // The layout cache is registered with the constraints, modifier, receiver and
                    // the state's layout direction before the callback that wraps this cache is
                    // created.
                    layoutCache.register(constraints, callback, receiver, layoutDirection)
                    val layoutCallback = LayoutCallback(scope, layoutCache)
                    // The same callback instance is installed on the scope, placed in the ref and
                    // stored on the state, so all three share it.
                    scope.currentCallback.set(layoutCallback)
                    callbackRef.element = layoutCallback
                    state.layoutCallback = layoutCallback
                }
                return LayoutResult()
            }

            12 -> {
                val article = first as ArticleModel
                val list2 = second as List<Any?>
                val navController = third as NavController
                val context = fourth as Context
                val builder = input as NavGraphBuilder
                // COLLECTIONS and the bare COLLECTION_DETAILS route are given list2. The
                // COLLECTION_DETAILS route with an id is given the context instead.
                val collectionsContent = ContentLambda(article, list2, navController, 5)
                Analytics.composable(
                    builder,
                    "COLLECTIONS",
                    null,
                    null,
                    null,
                    null,
                    null,
                    ComposableLambda(collectionsContent, true, -1869047411),
                    254,
                )
                // id is a path segment, while startDestination is a query parameter.
                val collectionDetailsArgs = listOf(
                    MiscUtils.createNavArgument("id", ActionDispatcher(9)),
                    MiscUtils.createNavArgument("startDestination", ActionDispatcher(10)),
                )
                val collectionDetailsContent = ContentLambda(article, context, navController, 6)
                Analytics.composable(
                    builder,
                    "COLLECTION_DETAILS/{id}?startDestination={startDestination}",
                    collectionDetailsArgs,
                    null,
                    null,
                    null,
                    null,
                    ComposableLambda(collectionDetailsContent, true, 2018839094),
                    252,
                )
                // The bare COLLECTION_DETAILS route is a separate pattern from the one with an id,
                // so navigating without an id matches here.
                val collectionDetailsFallbackContent = ComposeLambdaAdapter(
                    article,
                    list2,
                    context,
                    navController,
                    2,
                )
                Analytics.composable(
                    builder,
                    "COLLECTION_DETAILS",
                    null,
                    null,
                    null,
                    null,
                    null,
                    ComposableLambda(collectionDetailsFallbackContent, true, -157077227),
                    254,
                )
            }

            13 -> {
                val animatable = first as AnimatableValue
                val onChange = second as ((Any?) -> Any?)?
                val dragNode = third as DragNode
                val flag = fourth as Ref.BooleanRef
                val scope = input as AnimationScope
                // Copies this frame's animation state into the animatable before the bounds check,
                // so the animatable reflects the frame either way.
                AnimationHelpers.updateState(scope, animatable.internalState)
                val valueHolder = scope.valueState
                // When clamping leaves the value unchanged, the animation keeps running and only
                // onChange is called.
                val newValue = animatable.clampToBounds(valueHolder.getValue())
                if (newValue == valueHolder.getValue()) {
                    if (onChange != null) {
                        onChange.invoke(animatable)
                    }
                } else {
                    // When clamping changed the value, the clamped value is written to both the
                    // animatable and the drag node and onChange is called. The animation is then
                    // cancelled and the flag records that clamping stopped it.
                    animatable.internalState.valueState.setValue(newValue)
                    dragNode.valueState.setValue(newValue)
                    if (onChange != null) {
                        onChange.invoke(animatable)
                    }
                    scope.cancel()
                    flag.element = true
                }
            }

            else -> {
                val state = first as MutableValueState<ComposeState<*>?>
                val transition = second as TransitionState
                val scale = third as Ref.FloatRef
                val timing = fourth as CoroutineScope
                val now = input as Long
                val override = state.getValue()
                // A non-null override supplies the play time in place of the frame time.
                val playTimeNanos = if (override == null) now else (override.getValue() as Number).toLong()
                val startTime = transition.startTimeNanos
                val computed = transition.animations
                // Restart every animation when the transition has not started yet or the duration scale changed.
                if (startTime == Long.MIN_VALUE || scale.element != AnimationHelpers.durationScale(timing.coroutineContext())) {
                    // The start is reset to the frame time, not to the override play time, and
                    // every value is marked to take a fresh start offset.
                    transition.startTimeNanos = now
                    val content = computed.content
                    for (index in 0 until computed.size) {
                        (content[index] as AnimatedValue).pendingStart = true
                    }
                    // The scale is stored so that a change is detected on a later frame.
                    scale.element = AnimationHelpers.durationScale(timing.coroutineContext())
                }
                val safePlaytimeScale = scale.element
                // A zero scale completes at once: every value jumps to its target, and
                // pendingStart stays true so a later non-zero scale restarts from the current play
                // time.
                if (safePlaytimeScale == 0.0f) {
                    val content = computed.content
                    for (index in 0 until computed.size) {
                        val animated = content[index] as AnimatedValue
                        val target = animated.animation.targetValue
                        animated.valueState.setValue(target)
                        animated.pendingStart = true
                    }
                } else {
                    // Play time is the elapsed nanoseconds divided by the scale. For example,
                    // 2,000,000 ns elapsed at a scale of 2 gives 1,000,000.
                    val playtime = ((playTimeNanos - transition.startTimeNanos).toFloat() / safePlaytimeScale).toLong()
                    val content = computed.content
                    var allFinished = true
                    for (index in 0 until computed.size) {
                        val animated = content[index] as AnimatedValue
                        if (!animated.isFinished) {
                            animated.status.flagState.setValue(false)
                            // A pending value takes the current play time as its start offset, so
                            // its own animation runs from zero at this frame.
                            if (animated.pendingStart) {
                                animated.pendingStart = false
                                animated.startOffset = playtime
                            }
                            val currentValue = animated.animation.valueAt(playtime - animated.startOffset)
                            animated.valueState.setValue(currentValue)
                            // Finished values are skipped on later frames and keep their last
                            // written value.
                            animated.isFinished = animated.animation.isFinishedAt(playtime - animated.startOffset)
                        }
                        if (!animated.isFinished) {
                            allFinished = false
                        }
                    }
                    // The transition reports running while any value is unfinished.
                    transition.isRunningState.setValue(!allFinished)
                }
            }
        }
        // Every branch ends here with Unit except kind 11, which returns a LayoutResult, and the
        // early Unit return in kind 1.
        return Unit
    }
}
