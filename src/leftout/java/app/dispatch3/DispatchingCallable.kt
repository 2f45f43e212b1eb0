/*
 * Packs many unrelated zero-argument actions into one class: the constructor captures three
 * objects and a type code, and invoke casts the objects to whatever that code expects before
 * acting on them. Branches cover UI state writes, coroutine launches, activity and link opening,
 * an HTTP GET, notification building, stack-trace assembly and log filtering. Depending on the
 * code, invoke returns Unit, a Boolean, null or a newly built object. The pairing of code and
 * argument types is not checked at construction, so a mismatch only shows up as a
 * ClassCastException when invoke runs.
 */
package app.dispatch3

import android.app.TaskStackBuilder
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.lifecycle.w0_2
import app.anim.MotionSpec
import app.block.render.ContentLambda2
import app.composer.InputEvent
import app.coroutines.CoroutineUtils
import app.coroutines.DispatcherRegistry
import app.coroutines.TaskScope
import app.density.IntSizes
import app.density.PixelDensity
import app.density.SizeUnits
import app.dismiss.DismissTask
import app.dispatch2.LambdaDispatcher2
import app.dispatch4.ComposeStackTrace
import app.dispatch4.ComposeStackTraceFrame
import app.errors.Errors
import state.SearchQueryChanged
import state.SizedBase
import app.events.SizedBoxState
import app.footer.FooterEvent
import app.format.TimeFields
import app.geometry.Bounds
import helpcenter.article.ArticleActivityArguments
import helpcenter.article.TeamPresenceState
import app.config3.ArticleBanner
import app.ui.ContentHost
import app.imagelist.ImageListState
import app.images.ImageConfiguration
import app.indexing.RangeKeyIndex
import app.injector.Injector
import app.input.EditorValue
import app.io.FileWriters
import app.lazylist.ItemProvider
import app.lazylist.ItemScope
import app.lazylist.LazyListBuilder
import app.lazylist.ListState
import app.links.LinkOpener
import app.logs.LogBuffer
import app.media.PreviewState
import app.media.files.LocalPreviewFile
import app.media.files.PreviewFile
import app.media2.MediaSaver
import app.media2.PreviewViewModel
import app.mime.MimeTypeChecker
import app.core5.MultiHelper
import app.notification.ModalBottomSheetContent
import app.notification.core.NotificationLogging
import app.notification.core.NotificationMessage
import app.permissions.Permissions
import app.relocation.RelocationNode
import app.render.BlockListRenderer
import app.results.Results
import app.runtime.ComposeHost
import app.runtime.ComputedState
import app.runtime.MutableState2
import app.scheduling.IoScheduler
import app.scroll.ScrollBounds
import app.scroll.ScrollDefaults
import app.scroll.ScrollIntoViewNode
import app.scroll.ScrollRequest
import app.scroll.ScrollTarget
import app.search.SearchSettings
import app.selection.SelectionMode
import app.sheet.SheetDimensions
import app.slots.SlotAnchor
import app.slots.SlotGroup
import app.slots.SlotReader
import app.snapshot.SnapshotFormatter
import app.stacktrace.StackTraces
import app.ui.bridge.StepSuspendCoroutine
import app.survey.core.SurveyUiState
import app.survey.core.SurveyViewModel
import app.sync.CounterHolder
import app.textlayout.TextLayoutSnapshot
import app.trace.TraceContext
import app.trace.TraceSource
import app.ui.bridge.StepSuspendCoroutineHolder
import app.ui.bridge.SuspendTaskB
import app.ui.compose.ResultScope
import app.ui2.ChannelHandle
import app.ui2.ComponentSize
import app.ui2.ExpandState
import app.ui2.PickerTimeState
import app.ui2.SizeDefaults
import app.ui2.StateHolder
import app.util2.TaggedHolder
import com.facebook.react.fabric.mounting.MountItemDispatcher
import expo.modules.ui.DatePickerResult
import io.intercom.android.sdk.helpcenter.articles.IntercomArticleActivity
import io.intercom.android.sdk.m5.home.data.SuggestedArticle
import io.intercom.android.sdk.metrics.MetricTracker
import io.intercom.android.sdk.models.PoweredBy
import java.io.File
import java.nio.charset.Charset
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import kotlin.collections.CollectionsKt
import kotlin.text.StringsKt

/** Runs one of several captured actions, chosen by [type]. */
class DispatchingCallable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val type: Int,
) : Function0<Any?> {
    // The fourth argument is not kept.
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, type: Int) : this(first, second, third, type)

    /**
     * Codes 0 through 26 each select their own branch; every other value, negative ones included,
     * falls through to the log-filtering branch at the end.
     */
    override operator fun invoke(): Any? {
        return when (type) {
            0 -> {
                val action = first as PendingAction
                val holder = second as CounterHolder
                val profile = third as kotlin.jvm.internal.i0_2
                action.run()
                val value: AtomicInteger = holder.counter as StateCounter
                val expected = profile.d
                var current: Int
                // Decrements the counter only while bits 27..30 hold the expected value.
                do {
                    // Runs after the action has finished; compareAndSet retries whenever another
                    // thread changed the value since get, so the test and the decrement always act
                    // on one consistent value. For example current 0x18000005 gives (current ushr
                    // 27) and 0xf = 3: with expected 3 it becomes 0x18000004, otherwise the same
                    // value is written back.
                    current = value.get()
                } while (!value.compareAndSet(current, if ((current ushr 27 and 0xf) == expected) current - 1 else current))
                Unit
            }

            1 -> {
                // Uses the given epoch millis as the base day, or the current time in the default
                // time zone when it is null, then overwrites only hour and minute. Seconds and
                // milliseconds come from that base, so a base of 10:15:30 and a picker at 14:05
                // yield 14:05:30 on the same day, wrapped in a DatePickerResult.
                val currentTimeMillis = first as Long?
                val content = second as PickerTimeState
                val listener = third as Function1<Any, Unit>
                val calendarInstance = Calendar.getInstance()
                if (currentTimeMillis != null) calendarInstance.timeInMillis = currentTimeMillis

                calendarInstance.set(Calendar.HOUR_OF_DAY, content.hour())
                calendarInstance.set(Calendar.MINUTE, content.minute())

                val time = calendarInstance.time.time
                val datePickerResult = DatePickerResult(time)
                listener(datePickerResult)
                Unit
            }

            2 -> {
                // Launches a StepSuspendCoroutine with the view model's dispatcher and returns
                // Unit at once, without waiting for the coroutine.
                val converter = first as SurveyViewModel
                val widgetId = second as SurveyUiState
                val result = third as TaskScope
                CoroutineUtils.launch(w0_2.i(converter), converter.dispatcher, null, StepSuspendCoroutine(widgetId, converter, result, null), 2)
                Unit
            }

            3 -> {
                // Unlike most branches this returns a value: the message formatted from the
                // holder's state string, the second string and the bindings array.
                val interactionSource = first as TaggedHolder
                val cursor = second as String
                val bindings = third as Array<Any?>
                TaggedHolder.formatMessage(interactionSource.state as String, cursor, bindings)
            }

            4 -> {
                // Hands the list and both dispatchers to one static call and returns whatever that
                // call returns.
                val array = first as List<*>
                val callback = second as LambdaDispatcher2
                val composeUiFlags = third as MountItemDispatcher
                MountItemDispatcher.a(array, callback, composeUiFlags)
            }

            5 -> {
                // The click is tracked before the activity is started, so it is recorded even if
                // startActivity throws. The article screen is opened for the same suggestion id,
                // with the search_browse_card string passed in its arguments.
                val metricTracker = first as MetricTracker
                val extractors = second as SuggestedArticle
                val number = third as Context
                metricTracker.clickedArticleSuggestion(extractors.id)
                val style = IntercomArticleActivity.q0
                val dialogProperties = extractors.id
                val arguments =
                    ArticleActivityArguments(dialogProperties, "search_browse_card", true)
                val intent = BlockListRenderer.createIntent(number, arguments)
                number.startActivity(intent)
                Unit
            }

            6 -> {
                val stringStore = first as ScrollIntoViewNode
                val screenId = second as ScrollTarget
                val uri = third as ScrollBounds
                // Requests are resumed from the end of the queue and removed as they go. A request
                // whose bounds provider returns null is resumed as well. The loop stops at the
                // first request whose bounds are not in view, leaving that request and everything
                // before it queued.
                val queue = stringStore.requestQueue
                // Resumes queued requests from the end while their bounds are already in view.
                while (true) {
                    val requests = queue.requests
                    var index = requests.size
                    if (index == 0) {
                        break
                    }
                    if (index == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    index--
                    val bounds = (requests.content[index] as ScrollRequest).boundsProvider.invoke() as Bounds?
                    if (if (bounds == null) false else !ScrollIntoViewNode.isInView(stringStore, bounds, 0L, 0L, 3)) {
                        break
                    }
                    val current = queue.requests
                    val continuation = (current.removeAt(current.size - 1) as ScrollRequest).continuation
                    val companion = Results.companion
                    continuation.resumeWith(Unit)
                }
                // Focus tracking switches itself off once the focused bounds are in view, so later
                // runs skip this check until trackFocus is set again.
                if (stringStore.trackFocus) {
                    val intent = stringStore.focusedBounds.invoke() as Bounds?
                    if (intent != null && ScrollIntoViewNode.isInView(stringStore, intent, 0L, 0L, 3)) {
                        stringStore.trackFocus = false
                    }
                }
                // The offset is computed only after the queue has been drained, and it is written
                // to the target no matter how many requests were resumed.
                screenId.offset = ScrollIntoViewNode.computeScrollOffset(stringStore, uri, 0L)
                Unit
            }

            7 -> {
                val multiHelper = first as MultiHelper
                val url = second as String
                val body = third as Map<String, String>
                // Opens a connection for the URL and string map, forces the GET method and returns
                // readResponse's result. Disconnect sits in finally, so the connection is released
                // even when reading throws.
                val httpURLConnection = multiHelper.openConnection3(url, body)
                httpURLConnection.requestMethod = "GET"
                try {
                    multiHelper.readResponse(httpURLConnection)
                } finally {
                    httpURLConnection.disconnect()
                }
            }

            8 -> {
                val content = first as PickerTimeState
                val sizeInfo = second as SizedBase
                val listener = third as Function1<SizedBase, Unit>
                // The picker time is formatted to strings and parsed straight back to ints, so
                // parseInt throws NumberFormatException if either piece is not a plain integer. An
                // existing SizedBoxState is copied with the two parsed values; any other SizedBase
                // is replaced by a new SizedBoxState.
                val calibrationValues = TimeFields.format(content.hour(), content.minute())
                val sizedBoxState = if (sizeInfo is SizedBoxState) SizedBoxState.copy(
                    sizeInfo,
                    0L,
                    Integer.parseInt(calibrationValues[0] as String),
                    Integer.parseInt(calibrationValues[1] as String),
                    1
                ) else SizedBoxState(
                    Integer.parseInt(calibrationValues[0] as String),
                    Integer.parseInt(calibrationValues[1] as String),
                    -1L
                )
                listener(sizedBoxState)
                Unit
            }

            9 -> {
                val listener = first as Function1<SearchQueryChanged?, Unit>
                val query = second as String
                val tabState = third as MutableState2
                // The listener hears about the new query before the tab state is set to false.
                listener(SearchQueryChanged(query))
                val setting = SearchSettings.value
                tabState.value = false
                Unit
            }

            10 -> {
                val drawerState = first as StateHolder
                val scope = second as TaskScope
                val routeSelector = third as StateHolder
                // Always returns true; canTransition only decides whether the
                // StepSuspendCoroutineHolder launch happens.
                if (drawerState.canTransition.invoke(ExpandState.Expanded) as Boolean) {
                    CoroutineUtils.launch(scope, null, null, StepSuspendCoroutineHolder(routeSelector, null, 11), 3)
                }
                true
            }

            11 -> {
                val headerModel = first as StateHolder
                val header = second as MotionSpec
                val bodyScheme = third as MotionSpec
                // The first spec is assigned to showSpec and the second to hideSpec on the same
                // holder.
                headerModel.showSpec = header
                headerModel.hideSpec = bodyScheme
                Unit
            }

            12 -> {
                val lineHeight = first as ComponentSize
                val density = second as PixelDensity
                val paddingModifiers = third as MutableState2
                // Converts the component's default size to pixels with the given density and
                // returns whether that point lies inside the stored bounds.
                val uByteValue = SizeDefaults.sizeOf(lineHeight)
                val width = density.toPx(SizeUnits.width(uByteValue))
                val height = density.toPx(SizeUnits.height(uByteValue))
                // Width goes into the high 32 bits and height into the low 32 bits as raw float
                // bits. The mask keeps a negative height from sign-extending over the width half.
                // For example width 1.0f (0x3F800000) and height 2.0f (0x40000000) pack to
                // 0x3F80000040000000.
                val magnitude =
                    (java.lang.Float.floatToRawIntBits(width).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(
                        height
                    ).toLong() and 4294967295L)
                (paddingModifiers.value as Bounds).contains(magnitude)
            }

            13 -> {
                val it = first as ComputedState
                val fieldMetrics = second as ListState
                val filterSummary = third as ItemScope
                // Both the item provider and the visible range are read at call time, so each
                // invocation builds a LazyListBuilder over the current values.
                val state = it.value as ItemProvider
                val folded = fieldMetrics.position.visibleRange.value as IntRange
                LazyListBuilder(fieldMetrics, state, filterSummary, RangeKeyIndex(folded, state))
            }

            14 -> {
                val delegate = first as Function0<Unit>
                val scope = second as TaskScope
                val type = third as MutableState2
                // The delegate returns before the DismissTask launch is made, so its effects are
                // in place before dismissal is even scheduled.
                delegate.invoke()
                val padding = SheetDimensions.padding
                CoroutineUtils.launch(scope, null, null, DismissTask(type, null, 2), 3)
                Unit
            }

            15 -> {
                val node = first as ChannelHandle
                val composable = second as TaskScope
                val nextEntryIndex = third as MutableState2
                // Only an open channel leads to the SuspendTaskB launch and to the state being set
                // to false; a closed channel leaves both untouched.
                if (node.isOpen()) {
                    CoroutineUtils.launch(composable, null, null, SuspendTaskB(node, null, 1), 3)
                    nextEntryIndex.value = false
                }
                Unit
            }

            16 -> {
                val it = first as Function1<TextLayoutSnapshot, Unit>
                val node = second as TextLayoutSnapshot
                val nodeStatus = third as Function1<Any?, Unit>
                // The raw snapshot reaches the first callback before its formatted form reaches
                // the second.
                it(node)
                nodeStatus(SnapshotFormatter.format(node, false))
                Unit
            }

            17 -> {
                val block = first as Function1<Any?, Unit>
                val addPoweredByFooter = second as PoweredBy
                val url = third as Context
                // The footer click is reported before the powered-by link is opened with the link
                // mode from the injected settings.
                block(FooterEvent.poweredByClicked)
                LinkOpener.open(addPoweredByFooter.linkUrl, url, Injector.get().settings.linkMode(), false)
                Unit
            }

            18 -> {
                val block = first as Function0<Unit>
                val block1 = second as Function1<Any?, Unit>
                val nodeStatus = third as MutableState2
                // Order matters here: the clear action runs, the editor state is replaced with a
                // new EditorValue, and only then is InputEvent.cleared sent, so the listener
                // already sees the reset state.
                block.invoke()
                nodeStatus.value = EditorValue(0L, "", 6)
                block1(InputEvent.cleared)
                Unit
            }

            19 -> {
                val viewModel = first as PreviewViewModel
                val config = second as PreviewState
                val context = third as Context
                // The file at currentIndex is the one saved; anything that is not a
                // LocalPreviewFile is ignored.
                val value = config.files[config.currentIndex] as PreviewFile
                val job = viewModel.saveJob
                // Starts a save only when no earlier save is still running.
                if (value is LocalPreviewFile && (job == null || !job.isActive())) {
                    // The toast text comes from the view model's current state rather than from
                    // the config argument; duration 0 is Toast.LENGTH_SHORT.
                    val currentChild = Toast.makeText(context, (viewModel.state.value as PreviewState).savingMessage, 0)
                    currentChild.show()
                    val mimeType = value.mimeType(context)
                    // The three MediaSaver launches differ only in their last argument, chosen
                    // from the MIME type. Each runs on IoScheduler.instance and is stored in
                    // saveJob, which the running-save check above reads on the next call.
                    if (StringsKt.E(mimeType, "image", false)) {
                        val scope = w0_2.i(viewModel)
                        val scheduler = DispatcherRegistry.defaultScheduler
                        viewModel.saveJob = CoroutineUtils.launch(scope, IoScheduler.instance, null, MediaSaver(viewModel, value, context, null, 1), 2)
                    } else if (MimeTypeChecker.isMediaType(mimeType)) {
                        val scope = w0_2.i(viewModel)
                        val scheduler = DispatcherRegistry.defaultScheduler
                        viewModel.saveJob = CoroutineUtils.launch(scope, IoScheduler.instance, null, MediaSaver(viewModel, value, context, null, 2), 2)
                    } else {
                        val scope = w0_2.i(viewModel)
                        val scheduler = DispatcherRegistry.defaultScheduler
                        viewModel.saveJob = CoroutineUtils.launch(scope, IoScheduler.instance, null, MediaSaver(viewModel, value, context, null, 0), 2)
                    }
                }
                Unit
            }

            20 -> {
                val block = first as Function0<Unit>
                val session = second as Context
                val listener = third as ContentHost
                // From API 29 the action runs with no permission check. On older versions it runs
                // only when the check for WRITE_EXTERNAL_STORAGE returns 0; otherwise the host is
                // asked to request that permission and the action does not run in this call.
                if (Build.VERSION.SDK_INT >= 29) block.invoke() else
                    if (Permissions.check(session, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) block.invoke()
                else listener.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                Unit
            }

            21 -> {
                val imageState = first as MutableState2
                val itemCount = second as MutableState2
                val imageConfiguration = third as Function0<*>
                // All three inputs are read at call time, and the index comes from the provider as
                // a Number truncated to Int.
                val configuration = imageState.value as ImageConfiguration
                val invoke = itemCount.value as Function1<*, *>
                val index = (imageConfiguration.invoke() as Number).toInt()
                ImageListState(configuration, invoke, index)
            }

            22 -> {
                val position = first as RelocationNode
                val requester = second as ResultScope
                val boundsInRoot = third as SelectionMode
                val eventState = RelocationNode.localRect(position, requester, boundsInRoot)
                // Returns null when no local rect is found, otherwise the rect translated by the
                // negated relocation distance. The xor constant is 0x8000000080000000, one sign
                // bit per 32-bit half: an x of 10f (0x41200000) becomes 0xC1200000, which is -10f.
                var rect: Any? = null
                if (eventState != null) {
                    val pointerClicked = position.scrollNode
                    // A viewport equal to the zero size counts as not yet placed and is reported
                    // through Errors.illegalState.
                    if (IntSizes.same(pointerClicked.viewportSize, ScrollDefaults.zeroSize)) Errors.illegalState("Expected BringIntoViewRequester to not be used before parents are placed.")
                    // Flipping the sign bit of both packed floats negates the distance.
                    rect = eventState.translate(pointerClicked.relocationDistance(eventState, pointerClicked.containerSize(), 0L) xor -0x7fffffff80000000L)
                }
                rect
            }

            23 -> {
                val node = first as ComposeHost
                val project = second as TraceContext
                val path = third as SlotGroup
                // Swaps in the trace context and current group, clears groupSlots and pendingMap,
                // and turns enabled off. The nested finally blocks put enabled back first and then
                // every other saved field, whatever leaves the inner block.
                val notificationSnapshot = node.traceState
                val value = notificationSnapshot.current
                notificationSnapshot.current = project
                val value1 = node.currentGroup
                val value2 = node.groupSlots
                val value3 = node.pendingMap
                node.groupSlots = null
                node.pendingMap = null
                try {
                    node.currentGroup = path
                    val value4 = notificationSnapshot.enabled
                    try {
                        notificationSnapshot.enabled = false
                        throw NullPointerException()
                    } finally {
                        notificationSnapshot.enabled = value4
                    }
                } finally {
                    node.currentGroup = value1
                    node.groupSlots = value2
                    node.pendingMap = value3
                    notificationSnapshot.current = value
                }
            }

            24 -> {
                val notificationHelperImpl = first as Context
                val matrixMessage = second as NotificationMessage
                val stacktrace = third as TaskStackBuilder
                val notification = ModalBottomSheetContent.buildNotification(notificationHelperImpl, matrixMessage, null, stacktrace, false)
                // The notification id is the hash of the message id, so messages sharing an id
                // always map to the same number. The context, id, notification and logger then go
                // to a single static call.
                val notificationId = matrixMessage.id.hashCode()
                val twig = NotificationLogging.twig
                com.facebook.imagepipeline.nativecode.b_2.Y(notificationHelperImpl, notificationId, notification, twig)
                Unit
            }

            25 -> {
                val composition = first as SlotAnchor?
                val slotTable = second as SlotReader
                val stack = third as TraceSource
                // With an anchor, the reader skips forward by the anchor's distance from its
                // current position before frames are collected; without one, collection starts
                // where the reader already is.
                if (composition != null) slotTable.skip(slotTable.anchorIndex(composition) - slotTable.current)
                val frames = StackTraces.collect(slotTable, null, slotTable.current, null)
                val frame = CollectionsKt.e0(frames) as ComposeStackTraceFrame?
                val lineNumber = frame?.lineNumber
                // framesFor gets null when no frame was collected, and then the replacement below
                // is skipped.
                var sourceFrames = stack.framesFor(lineNumber)
                // Carries the line number over to the replaced source frame.
                if (lineNumber != null && !sourceFrames.isEmpty()) {
                    val replacedFrame = CollectionsKt.W(sourceFrames) as ComposeStackTraceFrame
                    val dropped = CollectionsKt.P(1, sourceFrames)
                    sourceFrames = listOf(
                        ComposeStackTraceFrame(replacedFrame.key, replacedFrame.sourceInfo, lineNumber)
                    ) + dropped
                }
                // Collected slot frames come first and the source frames follow, with isComplete
                // supplying the trace's first argument.
                val list = frames + sourceFrames
                val metadata = stack.isComplete()
                ComposeStackTrace(metadata, list)
            }

            26 -> {
                val article = first as TeamPresenceState
                // The banner gets the view and context from the second and third slots and the
                // presence state from the first.
                ArticleBanner.show(second as View, third as Context, article)
                Unit
            }

            else -> {
                // Keeps only the lines the predicate accepts and overwrites the file at the
                // buffer's path with them, joined by newlines in the platform default charset. If
                // no line passes, the file is written with empty content. Any Throwable along the
                // way is passed to the listener wrapped in an Exception instead of propagating.
                val traceConfig = first as LogBuffer
                val predicate = second as ContentLambda2
                val listener = third as Function1<Any?, Unit>
                try {
                    val logContent = traceConfig.lines()
                    val filtered = ArrayList<Any?>()
                    logContent.forEach {
                        if (predicate.invoke(it) as Boolean) filtered.add(it)
                    }
                    val file = File(traceConfig.path)
                    val content = filtered.joinToString("\n")
                    val charset = Charset.defaultCharset()
                    FileWriters.writeText(file, content, charset)
                    // Success is signalled with null. Because this call sits inside try, an
                    // exception thrown by the listener here is caught and passed back to the same
                    // listener as the failure.
                    listener(null)
                } catch (e: Throwable) {
                    listener(Exception(e))
                }
                Unit
            }
        }
    }
}
