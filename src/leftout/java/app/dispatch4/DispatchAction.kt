/*
 * Bundles two captured arguments with a variant number into one function object. Its invoke()
 * casts the arguments to whatever the chosen branch needs, acts on them and returns the result.
 * The heavier branches do three things: one scans a composition slot table for a value and builds
 * a stack trace snapshot, one works out where a text selection magnifier should be centred, and
 * one classifies a position into a quadrant. The other branches launch coroutines, unregister
 * listeners, set picture-in-picture parameters, build state holders or forward a value to a
 * callback. No state is kept between calls beyond the two arguments, so each invoke reads the
 * current contents of any state objects it was given.
 */
package app.dispatch4

import activity.ActivityHandle
import android.os.Build
import android.view.View
import android.view.Window
import androidx.core.view.o2_2
import androidx.core.view.q2_2
import androidx.core.view.r2_2
import androidx.lifecycle.viewModelScope
import animation.AnimSpec
import animation.Animations
import animation.FiniteAnimSpec
import answers.SingleAnswer
import channels.EventProducer
import compat.ListenerCasts
import composerinput.GifInputRequest
import events.EventSink
import geometry.PackedOffset
import icons.IconSizes
import interaction.EndInteraction
import interaction.StartInteraction
import io.intercom.android.nexus.b_2
import io.intercom.android.sdk.blocks.messengercard.a_2
import io.intercom.android.sdk.m5.navigation.transitions.EnterTransitionStyle
import io.intercom.android.sdk.m5.navigation.transitions.ExitTransitionStyle
import io.intercom.android.sdk.m5.navigation.transitions.TransitionArgs
import io.intercom.android.sdk.models.CountryAreaCode
import io.intercom.android.sdk.survey.model.SurveyData
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel
import java.lang.ref.WeakReference
import keys.NearestRangeKeyMap
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import layout.LayoutCoords
import lazylist.ItemContent
import lazylist.ItemProvider
import lazylist.ListState
import material.CollapsingBarState
import material.FadeInOutState
import material.MenuDimensions
import material.ModalSheetState
import material.SheetPosition
import material.SnackbarEntry
import material.TooltipStateHolder
import navgraph.HostController
import navgraph.StackEntry
import navigation.NavigationActions
import navstate.EntryStack
import nodes.NodeRegistry
import permissions.PermissionRequester
import platform.AccessibilityApi33
import platform.AccessibilityStateTracker
import app.nav.CoroutineTask
import questions.ChoiceInput
import questions.OptionItem
import questions.PhoneQuestion
import realtime.EventListener
import realtime.ForwardingListener
import realtime.RealtimeConnection
import registry.NodeConfig
import registry.NodeOwner
import runtime.ComputedState
import runtime.IntStateValue
import runtime.MutableIntStateImpl
import runtime.MutableValueState
import runtime.ScopeRecord
import runtime.StateFactory
import runtime.ValueState
import selection.FieldSelectionController
import sheets.PartialExpandTask
import sheets.TooltipShowTask
import slots.GroupLayout
import sourcetrace.SourceTraces
import tasks.LaunchedTask
import textfield.HandleKind
import units.PackedSize
import units.PixelDensity
import widgetcallbacks.WeakHostCallback
import widgets.WidgetHost

/**
 * Runs one of several small actions, chosen by [variant], on the two captured values.
 */
class DispatchAction(private val arg1: Any?, private val variant: Int, private val arg2: Any?) : () -> Any? {

    /**
     * Fixes the variant at 10, so the two specs become the enter and exit specs for the collapsing
     * bar state.
     */
    constructor(enterSpec: FiniteAnimSpec, exitSpec: FiniteAnimSpec) : this(enterSpec, 10, exitSpec)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Arguments are not checked against the variant, so a mismatched argument fails at its
        // cast with ClassCastException.
        return when (variant) {
            0 -> {
                // arg1 is the context element whose composition is searched, and arg2 is the value
                // being looked for.
                val composition = (arg1 as StateContextElement).state
                val slotTable = composition.slotTable
                val reader = slotTable.openReader()
                var location: SlotLocation? = null
                var group = 0
                // The finally closes the reader even when a read throws, and it does so before the
                // second reader below is opened.
                try {
                    search@ while (group < slotTable.groupsSize) {
                        // Within a group, the object key is checked before any slot. A match there
                        // records a null slot index, which marks the key itself as the hit.
                        if (reader.hasObjectKey(group)) {
                            val key = reader.objectKey(group)
                            // The comparison uses identity (===), not equals. A ScopeRecord also
                            // matches when its owner is the target.
                            if (key === arg2 || (key as? ScopeRecord)?.owner() === arg2) {
                                location = SlotLocation(group, null)
                                break@search
                            }
                        }
                        val groups = reader.groups
                        val slotStart = GroupLayout.dataAnchor(groups, group)
                        val next = group + 1
                        // slot anchor of the next group, or the end of the slots
                        val slotCount =
                            (if (next < reader.groupsSize) groups[next * 5 + 4] else reader.slotsSize) - slotStart
                        // Example: if the group's data anchor is 10 and the next group's slot
                        // anchor is 14, slots 0 to 3 of this group are checked. For the last
                        // group, slotsSize gives the bound instead.
                        for (slotIndex in 0 until slotCount) {
                            val slot = reader.slot(group, slotIndex)
                            if (slot === arg2 || (slot as? ScopeRecord)?.owner() === arg2) {
                                location = SlotLocation(group, slotIndex)
                                break@search
                            }
                        }
                        // When nothing matches, the loop stops at groupsSize and location stays
                        // null.
                        group = next
                    }
                } finally {
                    reader.close()
                }
                val found = location
                val frames = if (found != null) {
                    val traceReader = slotTable.openReader()
                    val trace = try {
                        SourceTraces.collect(traceReader, found.group, found.slot)
                    } finally {
                        traceReader.close()
                    }
                    // Frames traced from the slot table come first, followed by the composition's
                    // own stack trace.
                    trace + composition.stackTrace()
                } else {
                    // When the value is not found, an empty frame list is returned, but the
                    // snapshot still carries the composition's live flag.
                    emptyList()
                }
                StackTraceSnapshot(composition.isLive, frames)
            }
            1 -> {
                val connection = arg1 as RealtimeConnection
                val producer = arg2 as EventProducer
                // The listener is only built here. It is returned to the caller without being
                // registered.
                ForwardingListener(connection.client, connection.session, producer)
            }
            2 -> {
                val client = arg1 as b_2
                val listener = arg2 as EventListener
                client.e.b.remove(listener)
                Unit
            }
            3 -> {
                val question = arg1 as PhoneQuestion
                val code = arg2 as CountryAreaCode
                // The state starts with the country code's emoji only for the "phone" render type;
                // every other type starts with an empty string.
                StateFactory.mutableValueOf(if (question.model.renderType == "phone") code.emoji else "")
            }
            4 -> {
                val host = arg1 as WidgetHost
                val reference = arg2 as WeakReference<*>
                WeakHostCallback(host, reference)
            }
            5 -> {
                val manager = arg1 as FieldSelectionController
                // The upper 32 bits hold the magnifier width as an integer. A whole value of 0
                // skips the distance check further down.
                val magnifierSize = ((arg2 as MutableValueState<*>).value as PackedSize).packedValue
                val dragPosition = manager.currentDragPosition()
                // packed form of an unspecified offset
                var center = 9205357640488583168L
                // Without a drag position, with empty transformed text or with no dragging handle,
                // the centre stays unspecified.
                if (dragPosition != null) {
                    val dragOffset = dragPosition.packedValue
                    val transformed = manager.transformedText()
                    if (transformed != null && transformed.text.length != 0) {
                        val handle = manager.draggingHandle.value as HandleKind?
                        if (handle != null) {
                            // The selection is packed with the start in the upper 32 bits and the
                            // end in the lower 32. Example: (3 shl 32) or 7 gives 3 for the Cursor
                            // and SelectionStart handles and 7 for SelectionEnd.
                            val rawOffset = when (handle) {
                                HandleKind.Cursor, HandleKind.SelectionStart ->
                                    manager.fieldValue().selection shr 32
                                HandleKind.SelectionEnd ->
                                    manager.fieldValue().selection and 0xffffffffL
                            }
                            val textOffset = rawOffset.toInt()
                            val fieldState = manager.fieldState
                            if (fieldState != null) {
                                val layoutResult = fieldState.layoutResult()
                                if (layoutResult != null) {
                                    val currentState = manager.fieldState
                                    if (currentState != null) {
                                        val annotated = currentState.textDelegate.text
                                        if (annotated != null) {
                                            // The offset is mapped into the transformed text and
                                            // clamped to its length, so that lineForOffset always
                                            // gets an index inside the text.
                                            val offset = manager.offsetMapping.originalToTransformed(textOffset)
                                                .coerceIn(0, annotated.text.length)
                                            // The drag position is moved into inner-text
                                            // coordinates, and its upper 32 bits are read back as
                                            // the float x.
                                            val dragX = Float.fromBits(
                                                (layoutResult.translateDecorationToInner(dragOffset) shr 32).toInt()
                                            )
                                            val layout = layoutResult.layout
                                            val paragraphs = layout.paragraphs
                                            val line = paragraphs.lineForOffset(offset)
                                            val lineLeft = layout.lineLeft(line)
                                            val lineRight = layout.lineRight(line)
                                            // Using min and max keeps the bounds valid whichever
                                            // line edge is larger.
                                            val clampedX = dragX.coerceIn(min(lineLeft, lineRight), max(lineLeft, lineRight))
                                            // Example: width 100, line right edge 200. A drag at x
                                            // 260 is 60 away, which is more than 50, so the centre
                                            // stays unspecified. A drag at 240 is 40 away and
                                            // gives a centre of (200, line middle).
                                            if (magnifierSize == 0L ||
                                                !(abs(dragX - clampedX) > (magnifierSize shr 32).toInt() / 2)
                                            ) {
                                                val lineTop = paragraphs.lineTop(line)
                                                val centerY = (paragraphs.lineBottom(line) - lineTop) / 2 + lineTop
                                                // The float bits of x go in the upper 32 bits and
                                                // those of y in the lower 32, the same layout read
                                                // above.
                                                center = (clampedX.toRawBits().toLong() shl 32) or
                                                    (centerY.toRawBits().toLong() and 0xffffffffL)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                PackedOffset(center)
            }
            6 -> {
                val navController = arg1 as HostController
                val ref = arg2 as Ref.ObjectRef<*>
                // The destination comes from ref.element at invoke time, so a value set after this
                // object was built is the one used.
                NavigationActions.openDestination(
                    navController,
                    TransitionArgs(EnterTransitionStyle.SLIDE_UP, ExitTransitionStyle.SLIDE_DOWN),
                    ref.element,
                    1
                )
                Unit
            }
            7 -> {
                val viewModel = arg1 as CreateTicketViewModel
                val scope = arg2 as CoroutineScope
                viewModel.g.submittedCreateTicketForm(viewModel.i, viewModel.h ?: "", viewModel.b.d)
                val uiState = viewModel.k
                // The submission call above runs in every UI state. The coroutine is launched only
                // while the state is Content.
                if (uiState.value is CreateTicketViewModel.CreateTicketFormUiState.Content) {
                    val content = uiState.value as CreateTicketViewModel.CreateTicketFormUiState.Content
                    // Launched in viewModelScope, so the task's lifetime follows the view model.
                    // The caller's scope is only passed into the task.
                    viewModel.viewModelScope.launch(
                        viewModel.f,
                        block = CoroutineTask(content, viewModel, scope, null, 14)
                    )
                }
                Unit
            }
            8 -> {
                val scope = arg1 as CoroutineScope
                val handle = arg2 as ActivityHandle
                scope.launch(block = LaunchedTask(handle, null, 12))
                Unit
            }
            9 -> {
                val density = arg1 as PixelDensity
                val heightState = arg2 as IntStateValue
                val iconSize = density.roundToPx(IconSizes.defaultSize)
                // Centres the icon within the state's integer value. Example: 48 px and an icon of
                // 24 px give x = 12. The result is packed with x high and y low.
                val x = ((heightState as MutableIntStateImpl).intValue() - iconSize).toFloat() / 2
                val y = density.toPx(MenuDimensions.itemPadding)
                PackedOffset((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
            }
            10 -> {
                val enterSpec = arg1 as AnimSpec
                val exitSpec = arg2 as AnimSpec
                // Both animatables start at 0, and each call creates fresh holders, so no state is
                // shared between instances.
                val offsetAnimatable = Animations.floatAnimatable(0.0f)
                val alphaAnimatable = Animations.floatAnimatable(0.0f)
                val firstHolder = Animations.newStateHolder()
                val secondHolder = Animations.newStateHolder()
                CollapsingBarState(offsetAnimatable, alphaAnimatable, enterSpec, exitSpec, firstHolder, secondHolder)
            }
            11 -> {
                val sheetState = arg1 as ModalSheetState
                val scope = arg2 as CoroutineScope
                // The partial expand is launched only when the sheet accepts that target. The
                // branch returns true either way.
                if (sheetState.confirmValueChange(SheetPosition.PartiallyExpanded)) {
                    scope.launch(block = PartialExpandTask(sheetState, null, 12))
                }
                true
            }
            12 -> {
                val key = arg1 as SnackbarEntry?
                val fadeState = arg2 as FadeInOutState
                // Nothing happens when the key is the one currently shown. Otherwise entries are
                // removed from items, and the state's scope, if one is set, is invalidated.
                if (key != fadeState.currentKey) {
                    fadeState.items.removeAll(a_2(21, key))
                    val scope = fadeState.scope
                    if (scope != null) {
                        scope.invalidate()
                    }
                }
                Unit
            }
            13 -> {
                val coordinatesState: ValueState<*> = arg1 as MutableValueState<*>
                val positionState: ValueState<*> = arg2 as MutableValueState<*>
                // Result codes relative to the root position of the coordinates' local origin: 1
                // for x at or left and y smaller, 3 for x at or left and y equal or larger, 2 for
                // x right and y smaller, and 4 for x right and y equal or larger. 0 means either
                // state is null. Example: origin (100, 50) with position (80, 40) gives 1, and
                // with (120, 60) gives 4.
                val quadrant = if (coordinatesState.value != null && positionState.value != null) {
                    val origin = (coordinatesState.value!! as LayoutCoords).localToRoot(0L)
                    val position = (positionState.value!! as PackedOffset).packedValue
                    if (Float.fromBits((position shr 32).toInt()) <= Float.fromBits((origin shr 32).toInt())) {
                        if (Float.fromBits((position and 0xffffffffL).toInt()) <
                            Float.fromBits((origin and 0xffffffffL).toInt())
                        ) 1 else 3
                    } else {
                        if (Float.fromBits((position and 0xffffffffL).toInt()) <
                            Float.fromBits((origin and 0xffffffffL).toInt())
                        ) 2 else 4
                    }
                } else {
                    0
                }
                quadrant
            }
            14 -> {
                val act = arg1 as android.app.Activity
                // The builder is built at invoke time, so any changes made to it before the call
                // are included.
                act.setPictureInPictureParams(
                    (arg2 as android.app.PictureInPictureParams.Builder).build()
                )
            }
            15 -> {
                val activity = arg1 as android.app.Activity
                val rect = arg2 as android.graphics.Rect
                // The new parameters carry only the source rect hint, replacing those set before.
                val params = android.app.PictureInPictureParams.Builder()
                    .setSourceRectHint(rect)
                    .build()
                activity.setPictureInPictureParams(params)
                Unit
            }
            16 -> {
                val window = arg1 as Window
                val view = arg2 as View
                val keyboardController = keyboard.ViewKeyboardController(view)
                // The wrapper is chosen by SDK level: 35 and above, 30 to 34, and below 30. Each
                // receives the same window and controller.
                val sdk = Build.VERSION.SDK_INT
                (if (sdk >= 35) r2_2(window, keyboardController)
                else if (sdk >= 30) q2_2(window, keyboardController)
                else o2_2(window, keyboardController)).Y(false)
                Unit
            }
            17 -> {
                val ws = arg1 as PermissionRequester
                val ctx = arg2 as android.content.Context
                // POST_NOTIFICATIONS is a runtime permission from Android 13 on. On earlier
                // versions, the app's details screen in system settings is opened instead,
                // addressed by a package URI.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    ws.request("android.permission.POST_NOTIFICATIONS")
                } else {
                    val uri = android.net.Uri.fromParts(
                        "package",
                        ctx.packageName,
                        null
                    )
                    val intent = android.content.Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        uri
                    )
                    ctx.startActivity(intent)
                }
                Unit
            }
            18 -> {
                val onClose = arg1 as (Any?) -> Unit
                val answer = (arg2 as SurveyData.Step.Question.NumericRatingQuestionModel.RatingOption.EmojiRatingOption)
                    .value.toString()
                // The emoji option's value is sent as its string form, wrapped in a SingleAnswer.
                onClose(SingleAnswer(answer))
                Unit
            }
            19 -> {
                val contentState = arg1 as ComputedState<*>
                val listState = arg2 as ListState
                val content = contentState.value as ItemContent
                // Both the content and the nearest range are read at invoke time, so the key map
                // reflects the current scroll position.
                val visibleRange = listState.scrollPosition.nearestRange.value as IntRange
                val keyMap = NearestRangeKeyMap(visibleRange, content)
                ItemProvider(listState, content, keyMap)
            }
            20 -> {
                val tracker = arg1 as AccessibilityStateTracker
                val am = arg2 as android.view.accessibility.AccessibilityManager
                // The touch exploration and services listeners are removed only if they were set.
                // The services listener is removed only on API 33 and above.
                am.removeAccessibilityStateChangeListener(tracker)
                val touchListener = tracker.touchExplorationListener
                if (touchListener != null) {
                    am.removeTouchExplorationStateChangeListener(touchListener)
                }
                if (Build.VERSION.SDK_INT >= 33) {
                    val servicesListener = tracker.servicesListener
                    if (servicesListener != null) {
                        AccessibilityApi33.removeServicesStateListener(
                            am,
                            ListenerCasts.asServicesStateListener(servicesListener)
                        )
                    }
                }
                Unit
            }
            21 -> {
                (arg1 as EventSink).tryEmit(arg2 as EndInteraction)
                Unit
            }
            22 -> {
                (arg1 as EventSink).tryEmit(arg2 as StartInteraction)
                Unit
            }
            23 -> {
                val scope = arg1 as CoroutineScope
                val tooltip = arg2 as TooltipStateHolder
                // Returns true straight after launching, without waiting for the tooltip to show.
                scope.launch(block = TooltipShowTask(tooltip, null, 1))
                true
            }
            24 -> {
                val queryFlow = arg1 as MutableStateFlow<String>
                (arg2 as MutableValueState<String>).value = ""
                queryFlow.value = ""
                Unit
            }
            25 -> {
                val fn = arg1 as (Any?) -> Unit
                fn((arg2 as ChoiceInput).option.id)
                Unit
            }
            26 -> {
                val owner = arg1 as NodeOwner
                val config = arg2 as NodeConfig
                val entries = emptyMap<Any?, Any?>()
                // The registry starts with an empty entry map.
                NodeRegistry(owner, entries, config)
            }
            27 -> {
                (arg1 as EntryStack).pop(arg2 as StackEntry, false)
                Unit
            }
            28 -> {
                val callback = arg1 as (Any?) -> Unit
                callback((arg2 as OptionItem).value)
                Unit
            }
            else -> {
                // Every variant outside 0 to 28 ends here. It registers a new GifInputRequest,
                // then returns the result of apply.
                val register = arg1 as (Any?) -> Unit
                val apply = arg2 as () -> Unit
                register(GifInputRequest())
                apply()
            }
        }
    }
}
