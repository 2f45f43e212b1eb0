/*
 * Packs many unrelated suspend tasks into one function object. Each constructor fixes an integer
 * mode and up to four captured values, and invoke switches on that mode to run the matching block,
 * casting the four slots to the types that block expects. The argument passed to invoke is usually
 * the running CoroutineScope or a value delivered by a flow or channel, and only some modes read
 * it. Several modes build nested tasks from other classes, and mode 14 builds a fresh mode 13
 * instance for each sharing command. The four slots are read-only after construction.
 */
package androidx.lifecycle

import analytics.core.AnalyticsClient
import analytics.DeferredTask
import analytics.JsonDefaults
import analytics.StorageKey
import analytics.SystemState
import analytics.SystemSubscriber
import anchors.AnchorState
import anchors.AnchorTask
import android.content.ClipData
import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.support.v4.media.session.b_2
import android.view.textclassifier.TextClassifier
import android.webkit.MimeTypeMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.runtime.snapshotFlow
import billing.BillingManager
import billing.PurchaseVerifier
import callbacks.ImageLoadTask
import callbacks.SendCallback
import chat.ChatItem
import chat.ChatState
import chat.ReadMarker
import chatui.ChatActions
import chatui.SubmitCallback
import classifiers.ClassifierRequest
import collecting.FilteringCollector
import collectors.CountPredicate
import collectors.StateCollector
import com.android.billingclient.api.Purchase
import com.bumptech.glide.c_2
import com.facebook.react.uimanager.b0_2
import com.segment.analytics.kotlin.core.Settings
import copying.CopyFileTask
import database.Database
import database.TransactionElement
import destinations.DefaultDestination
import detection.EventProcessor
import detection.PressTracker
import detection.TrackedEvent
import detection.Tracker
import editing.EditorState
import errors.FileOperationException
import events.ViewEventDispatcher
import exceptions.AssetException
import expo.modules.ui.graphics.ImageSource
import expo.modules.ui.icon.IconView
import expo.modules.ui.image.ImageErrorEvent
import expo.modules.ui.image.ImageView
import expo.modules.video.records.VideoThumbnailOptions
import files.FileEntry
import flows.FlowModel
import gestures.GestureNode
import gestures.GestureSettings
import gestures.GestureState
import gestures.NodeCallback
import handlers.JsonFetcher
import handlers.ResultHandler
import haptics.ViewHaptics
import images.ImageResult
import indication.IndicationNode
import indication.RippleNode
import indication.RippleTask
import input.InputScope
import interactions.IndicationState
import interactions.RippleState
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.HttpsURLConnection
import jobs.FileCopyAction
import jobs.ScopedTask
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.time.Duration
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.NO_VALUE
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.DONE
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import listing.StoredLists
import lists.ItemInfo
import app.lazylist.ListState
import logging.AppLog
import media.SaveAssetTask
import models.EventsModel
import navigation.NavigationController
import org.json.JSONObject
import paging.PagingChecks
import paths.AlbumPaths
import paths.MimeTypes
import permissions.PermissionGuard
import pipeline.EventPipeline
import platform.AndroidClipboard
import platform.Clipboard
import platform.PointerScope
import platform.RecomposerHolder
import platform.ViewLifecycleObserver
import producers.TextProducer
import runtime.FieldController
import runtime.RecomposeLoop
import runtime.Recomposition
import scanning.ScanListener
import scanning.UriFiles
import scrolling.ScrollLogic
import scrolling.ScrollTask
import search.LoadingItem
import search.SearchResults
import search.SearchUiState
import search.SearchViewModel
import ui.text.TextClassifierHolder
import sessions.ActiveSession
import state.Store
import storage.FileStorage
import support.ErrorReporter
import support.SettingsChecker
import tasks.CollectFilters
import tasks.ComposerInput
import tasks.FlushTask
import tasks.InputSession
import tasks.InputSessions
import tasks.LengthWatcher
import thumbnails.ThumbnailTask
import thumbnails.ThumbnailsModule
import app.density.Density

/**
 * A set of suspend blocks sharing one class; [mode] selects the block that [invoke] runs and
 * [first] to [fourth] hold the values each block captured.
 */
@Suppress("UNCHECKED_CAST")
class n0_2 private constructor(
    private val mode: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?
) : suspend (Any?) -> Any? {

    /**
     * Builds the per-command handler used by mode 14: the upstream goes in second, the shared flow
     * in third and the initial value in fourth, which mode 13 compares against NO_VALUE.
     */
    constructor(upstream: Flow<*>, sharedFlow: MutableSharedFlow<*>, initialValue: Any?) :
        this(13, null, upstream, sharedFlow, initialValue)

    /**
     * Builds the sharing launcher of mode 14; the SharingStarted strategy goes in first and picks
     * how the upstream collection is driven.
     */
    constructor(started: SharingStarted, upstream: Flow<*>, sharedFlow: MutableSharedFlow<*>, initialValue: Any?) :
        this(14, started, upstream, sharedFlow, initialValue)

    /**
     * Mode 19: the holder goes in third and the result block in fourth, matching the slots
     * classifyText reads.
     */
    constructor(holder: TextClassifierHolder, block: Function2<*, *, *>) : this(19, null, null, holder, block)

    /**
     * General form; the mode comes last, and the shorter constructors below fill the leading slots
     * with null.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, mode: Int) :
        this(mode, first, second, third, fourth)

    constructor(second: Any?, third: Any?, fourth: Any?, mode: Int) : this(mode, null, second, third, fourth)

    constructor(third: Any?, fourth: Any?, mode: Int) : this(mode, null, null, third, fourth)

    constructor(fourth: Any?, mode: Int) : this(mode, null, null, null, fourth)

    /**
     * Mode 10: the factory goes in second, the shared reference in third and the block run for
     * each session in fourth.
     */
    constructor(factory: Function1<*, *>, reference: AtomicReference<*>, block: Function2<*, *, *>) :
        this(10, null, factory, reference, block)

    /**
     * Mode 0 stores the task in third and the mutex in fourth, so the argument order here is the
     * reverse of the slot order.
     */
    constructor(mutex: Mutex, task: ScopedTask) : this(0, null, null, task, mutex)

    /**
     * Returns whatever the chosen block returns, or Unit for blocks run only for their effects; a
     * slot holding the wrong type fails with ClassCastException at the first cast.
     */
    override suspend fun invoke(argument: Any?): Any? {
        return when (mode) {
            0 -> {
                val mutex = fourth as Mutex
                val task = third as ScopedTask
                // Holding the mutex for the whole nested scope means at most one such task runs at
                // a time, and the lock is not released until every child coroutine of that scope
                // has finished.
                mutex.withLock {
                    coroutineScope(ScopedTask(task, null, 2) as suspend CoroutineScope.() -> Any?)
                }
                Unit
            }
            // Suspends for as long as the events flow keeps emitting, passing each value to a
            // collector built from the three captured functions.
            1 -> (first as EventsModel).events.collect(
                StateCollector(second as Function0<*>, third as Function0<*>, fourth as Function1<*, *>, 0)
                    as FlowCollector<Any?>
            )
            // Runs the captured block inside a transaction context and hands its result to a
            // continuation that is waiting elsewhere.
            2 -> {
                val scope = argument as CoroutineScope
                // The non-null assertion requires the calling scope to carry a dispatcher; without
                // one this throws NullPointerException before any work starts.
                val interceptor = scope.coroutineContext[ContinuationInterceptor]!!
                val database = second as Database
                val transactionElement = TransactionElement(interceptor)
                // The thread-context value is the identity hash of this transaction element, so
                // each transaction writes its own id into the database's transactionIds while its
                // code runs.
                val threadElement =
                    database.transactionIds.asContextElement(System.identityHashCode(transactionElement))
                // Keeping the same interceptor means the block stays on the caller's dispatcher
                // while gaining the two transaction elements.
                val context = interceptor + transactionElement + threadElement
                val continuation = third as CancellableContinuation<Any?>
                // The continuation is resumed only after withContext returns; if the block throws,
                // resume is never reached and the exception propagates from invoke.
                continuation.resume(withContext(context, fourth as suspend CoroutineScope.() -> Any?))
                Unit
            }
            3 -> {
                val retriever = argument as MediaMetadataRetriever
                val module = third as ThumbnailsModule
                val options = fourth as VideoThumbnailOptions
                // Starts one async extraction per requested time on the module's background scope,
                // all sharing the same retriever.
                val thumbnails = (second as List<Duration>).map { time ->
                    module.appContext.backgroundScope.async(
                        block = ThumbnailTask(retriever, time, options, null) as suspend CoroutineScope.() -> Any?
                    )
                }
                // awaitAll returns the results in the order of the input times, not in the order
                // they finish, and it fails as soon as any extraction fails.
                thumbnails.awaitAll()
            }
            4 -> {
                try {
                    val clipboard = first as Clipboard
                    // The clip label is fixed and the clip text is the captured string.
                    val data = ClipData.newPlainText("code", second as String)
                    (clipboard as AndroidClipboard).clipboardManager.nativeClipboard().setPrimaryClip(data)
                    (third as ViewHaptics).perform(0)
                    (fourth as MutableState<Boolean>).value = true
                } catch (e: SecurityException) {
                    // Only SecurityException is caught; in that case no haptic feedback is played
                    // and the state flag stays unchanged.
                    AppLog.logger.warn("Clipboard access denied due to user restrictions: " + e.message)
                }
                Unit
            }
            // Runs gesture detection for the pointer scope in a nested coroutine scope; the cast
            // to Nothing marks that this block does not return normally.
            5 -> coroutineScope(
                p0_2(
                    argument as PointerScope,
                    second as Function1<*, *>,
                    third as GestureState,
                    fourth as GestureSettings,
                    null,
                    1
                ) as suspend CoroutineScope.() -> Nothing
            )
            // Wires scrolling, anchoring and press tracking for one gesture node and runs them
            // together in a single coroutine scope.
            6 -> {
                val node = first as GestureNode
                val interactionSource = node.interactionSource
                val scrollLogic = second as ScrollLogic
                val inputScope = third as InputScope
                val anchorState = fourth as AnchorState
                // Scrolling and anchoring share the same ScrollLogic, and the anchor task reports
                // back through this node callback.
                val callback = NodeCallback(node, 11)
                val scrollTask = ScrollTask(interactionSource, scrollLogic, null, 0)
                val anchorTask = AnchorTask(anchorState, scrollLogic, callback, 10)
                val pressTracker = PressTracker(inputScope)
                coroutineScope(
                    p0_2(inputScope, scrollTask, anchorTask, pressTracker, null) as suspend CoroutineScope.() -> Any?
                )
                Unit
            }
            // Drains the processor's event queue for as long as the scope is active.
            7 -> {
                val processor = fourth as EventProcessor
                val scope = argument as CoroutineScope
                try {
                    // isActive is checked once per event, and receive suspends while the queue is
                    // empty, so cancellation during receive ends the loop with an exception rather
                    // than through this check.
                    while (scope.coroutineContext.isActive) {
                        val tracker = processor.tracker as Tracker
                        // The tracker is read again for every event, so a tracker swapped on the
                        // processor is picked up by the next event.
                        val event = processor.events.receive() as TrackedEvent
                        EventProcessor.process(processor, tracker, event)
                    }
                } finally {
                    // Clearing activeJob on any exit, including cancellation, lets the processor
                    // see that no loop is running.
                    processor.activeJob = null
                }
                Unit
            }
            // Delegates to the verifier with the purchase, a string and a set, and returns its
            // result unchanged.
            8 -> PurchaseVerifier.verify(
                first as PurchaseVerifier,
                second as Purchase,
                third as String,
                fourth as Set<*>
            )
            // Saves each purchase under its own product type, then notifies the manager once.
            9 -> {
                val manager = fourth as BillingManager
                for (purchase in third as ArrayList<Purchase>) {
                    // Purchases whose product type resolves to null are skipped entirely.
                    val productType = manager.productTypeOf(purchase)
                    if (productType != null) {
                        // Each purchase is filtered on its own, so save can receive an empty list
                        // when the filter rejects that purchase.
                        val purchased = listOf(purchase).filter { it.c() == 1 }
                        manager.store.save(purchased, productType, false)
                    }
                }
                // onUpdated is optional and runs once after the loop, even when nothing was saved.
                manager.onUpdated?.invoke()
                Unit
            }
            // Keeps at most one active session in the shared reference: a new invocation installs
            // its session, then cancels and waits for the one it replaced.
            10 -> {
                val reference = third as AtomicReference<ActiveSession?>
                val scope = argument as CoroutineScope
                // The session pairs this coroutine's job with the factory result, computed before
                // the previous session is stopped.
                val session = ActiveSession(
                    scope.coroutineContext.job,
                    (second as Function1<CoroutineScope, Any?>).invoke(scope)
                )
                // getAndSet swaps in atomically, so two concurrent starts each see exactly one
                // predecessor. Example: with A stored, B's swap returns A, and B cancels A.
                val previous = reference.getAndSet(session)
                if (previous != null) {
                    val job = previous.job
                    job.cancel()
                    // join waits until the previous job has fully finished, including its finally
                    // blocks, before the new block starts.
                    job.join()
                }
                // The block receives the factory value; its result is the result of invoke.
                try {
                    (fourth as suspend (Any?) -> Any?).invoke(session.value)
                } finally {
                    // Release the slot unless a newer session has already replaced it.
                    while (!reference.compareAndSet(session, null) && reference.get() === session) {
                    }
                }
            }
            // Clears both icon states, then loads the icon off the main thread and stores both
            // parts of the result.
            11 -> {
                val view = second as IconView
                val secondaryState = fourth as MutableState<Any?>
                val primaryState = third as MutableState<Any?>
                // Resetting both states to null first means a source that fails to resolve leaves
                // the icon empty rather than showing the previous image.
                IconView.`Content$lambda$4`(primaryState, null)
                IconView.`Content$lambda$7`(secondaryState, null)
                val source = first as ImageSource?
                val uri = if (source != null) b_2.L(source, view.context) else null
                // When the source is null or cannot be turned into a uri, the block ends with both
                // states cleared.
                if (uri != null) {
                    val loader = view.iconLoader
                    // Loading runs on Dispatchers.IO, and this coroutine resumes in its own
                    // context before writing the states.
                    val result = withContext(
                        Dispatchers.IO,
                        ImageLoadTask(uri, loader, null, 23) as suspend CoroutineScope.() -> Any?
                    ) as ImageResult
                    IconView.`Content$lambda$4`(primaryState, result.primary)
                    IconView.`Content$lambda$7`(secondaryState, result.secondary)
                }
                Unit
            }
            // Handles one channel result for a flow that remembers the latest value until the
            // channel closes, then emits it downstream.
            12 -> {
                val result = argument as ChannelResult<Any?>
                val lastValue = third as Ref.ObjectRef<Any?>
                val downstream = fourth as FlowCollector<Any?>
                // Every successful value overwrites the remembered one, so only the newest
                // survives.
                result.onSuccess { lastValue.element = it }
                // A failed result with a cause rethrows that cause; a closed channel without a
                // cause emits the last value.
                if (result.isFailure) {
                    val cause = result.exceptionOrNull()
                    if (cause != null) {
                        throw cause
                    }
                    // A null element means nothing was received, and in that case nothing is
                    // emitted.
                    val pending = lastValue.element
                    if (pending != null) {
                        // Received nulls are stored as the NULL marker, so the marker is turned
                        // back into null on the way out.
                        downstream.emit(if (pending === NULL) null else pending)
                    }
                    // DONE marks that the stream has finished, whether or not a value was emitted.
                    lastValue.element = DONE
                }
                Unit
            }
            // Applies one sharing command to the shared flow; mode 14 runs this through
            // collectLatest, so a new command cancels the collection started by the previous one.
            13 -> {
                val sharedFlow = third as MutableSharedFlow<Any?>
                when (argument as SharingCommand) {
                    // START suspends while collecting the upstream into the shared flow until the
                    // upstream ends or this handler is cancelled.
                    SharingCommand.START -> (second as Flow<Any?>).collect(sharedFlow)
                    // STOP needs no action here, because cancelling the previous handler has
                    // already stopped the upstream collection.
                    SharingCommand.STOP -> {
                    }
                    SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                        // With no initial value the replay cache is emptied; otherwise the initial
                        // value is emitted, so late subscribers see it again.
                        if (fourth === NO_VALUE) {
                            sharedFlow.resetReplayCache()
                        } else {
                            sharedFlow.tryEmit(fourth)
                        }
                    }
                }
                Unit
            }
            // Chooses how the upstream is collected into the shared flow based on the started
            // strategy.
            14 -> {
                val started = first as SharingStarted
                val upstream = second as Flow<Any?>
                val sharedFlow = third as MutableSharedFlow<Any?>
                // Eagerly begins collecting immediately and never stops.
                if (started === SharingStarted.Eagerly) {
                    upstream.collect(sharedFlow)
                    return Unit
                }
                // Any strategy other than Eagerly or Lazily is driven by the commands it derives
                // from the subscriber count.
                if (started !== SharingStarted.Lazily) {
                    // distinctUntilChanged drops repeated commands, so a START followed by another
                    // START does not restart the upstream.
                    started.command(sharedFlow.subscriptionCount).distinctUntilChanged().collectLatest { command ->
                        n0_2(upstream, sharedFlow, fourth).invoke(command)
                    }
                    return Unit
                }
                // Lazily suspends until the subscriber count first satisfies the predicate, then
                // collects for good.
                sharedFlow.subscriptionCount.first(CountPredicate(2, null, 1) as suspend (Int) -> Boolean)
                upstream.collect(sharedFlow)
                Unit
            }
            // Fetches JSON over HTTPS and reports either the parsed object or an error message.
            15 -> {
                val onError = fourth as suspend (String) -> Any?
                try {
                    // The GET method and a JSON Accept header are set first; headers from the map
                    // are applied afterwards, so an Accept entry there replaces the default.
                    val connection = JsonFetcher.urlOf(first as JsonFetcher).openConnection() as HttpsURLConnection
                    try {
                        connection.requestMethod = "GET"
                        connection.setRequestProperty("Accept", "application/json")
                        for ((key, value) in second as Map<String, String>) {
                            connection.setRequestProperty(key, value)
                        }
                        // Reading responseCode sends the request; only 200 counts as success, so other
                        // 2xx codes go to onError.
                        val responseCode = connection.responseCode
                        if (responseCode == 200) {
                            val inputStream = connection.inputStream
                            val reader = BufferedReader(InputStreamReader(inputStream))
                            val builder = StringBuilder()
                            try {
                                // Lines are joined without separators, which keeps the JSON tokens intact.
                                while (true) {
                                    val line = reader.readLine() ?: break
                                    builder.append(line)
                                }
                            } finally {
                                reader.close()
                                inputStream.close()
                            }
                            // An exception from parsing, or from the success callback itself, is
                            // caught below and passed to onError.
                            val json = JSONObject(builder.toString())
                            (third as suspend (JSONObject) -> Any?).invoke(json)
                        } else {
                            onError("Bad response code: $responseCode")
                        }
                    } finally {
                        connection.disconnect()
                    }
                } catch (e: Exception) {
                    // Exceptions without a message are reported through their toString form.
                    onError(e.message ?: e.toString())
                }
                Unit
            }
            // Checks that both entries are directories, then copies the tree with at most four
            // permits.
            16 -> {
                val scope = argument as CoroutineScope
                val source = second as FileEntry
                val destination = third as FileEntry
                // The source is checked before the destination, so when both are files only the
                // source error is thrown.
                if (!source.isDirectory) {
                    throw IllegalArgumentException("Source must be directory")
                }
                if (!destination.isDirectory) {
                    throw IllegalArgumentException("Dest must be directory")
                }
                // The fixed semaphore of 4 is shared across the whole recursive copy.
                copyDirectory(Semaphore(4), scope, fourth as FileCopyAction, source, destination)
                Unit
            }
            // Saves the uri into public storage, has the media scanner index it, and creates the
            // asset from the uri the scanner returns.
            17 -> {
                val scope = argument as CoroutineScope
                val uri = third as Uri
                val task = second as SaveAssetTask
                // Write access is required before any directory is chosen or created.
                val contextReference = task.contextReference
                (task.permissions as PermissionGuard).requireWriteAccess()
                val album = fourth as String?
                val directory: File
                // An album name overrides the type-based choice, and the MIME type is not checked
                // on that path.
                if (album != null) {
                    directory = File(AlbumPaths.albumPath(album))
                } else {
                    // AssetException(18) is thrown when no content resolver is available.
                    val contentResolver = c_2.D(contextReference).contentResolver ?: throw AssetException(18)
                    // The resolver's MIME type is preferred; the file extension in the uri string
                    // is used only when the resolver gives none.
                    var type = contentResolver.getType(uri)
                    if (type != null) {
                        MimeTypes.validate(type)
                    } else {
                        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString().lowercase(Locale.ROOT))
                        if (extension != null) {
                            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                            if (type != null) {
                                MimeTypes.validate(type)
                            }
                        }
                    }
                    // The public folder comes from the type; the type can still be null here when
                    // neither source yields one.
                    directory = Environment.getExternalStoragePublicDirectory(MimeTypes.directoryType(type))
                }
                // mkdirs is called even when the folder already exists; its result is not checked.
                directory.mkdirs()
                val target = b_2.M(UriFiles.nameOf(uri), directory)
                val context = c_2.D(contextReference)
                val paths = arrayOf(target.toString())
                // Suspends until the scan listener resumes the continuation; the result is treated
                // as a Pair whose second value is the new uri.
                val scanResult = suspendCoroutine<Any?> { continuation ->
                    MediaScannerConnection.scanFile(context, paths, null, ScanListener(continuation, 1))
                }
                // The scanner gives a null second value when it could not add the file.
                val assetUri = (scanResult as Pair<*, *>).second as Uri?
                scope.ensureActive()
                // ensureActive above means a cancelled scope stops before an asset is created from
                // a late scan result.
                if (assetUri == null) {
                    throw AssetException("Failed to create asset: could not add asset to MediaStore", 15, false)
                }
                task.createAsset(assetUri)
            }
            // Resolves an image source, loads it on the IO dispatcher and reports either load or
            // error to the view.
            18 -> {
                val state = fourth as MutableState<Any?>
                val view = third as ImageView
                val source = second as ImageSource?
                val uri = if (source != null) b_2.L(source, view.context) else null
                // An unresolvable source records an error result, dispatches an error event and
                // stops without loading.
                if (uri == null) {
                    ImageView.`Content$lambda$4`(state, ImageResult(errorMessage = "Unable to resolve image source"))
                    val onError = view.onError
                    val event = ImageErrorEvent("Unable to resolve image source")
                    (onError as ViewEventDispatcher).dispatch(event)
                    return Unit
                }
                val loader = view.imageLoader
                val result = withContext(
                    Dispatchers.IO,
                    ImageLoadTask(uri, loader, null, 23) as suspend CoroutineScope.() -> Any?
                ) as ImageResult
                // A result counts as failed only when both parts are null; the error message falls
                // back to a default text.
                if (result.primary == null && result.secondary == null) {
                    val onError = view.onError
                    val event = ImageErrorEvent(result.errorMessage ?: "Failed to load image")
                    (onError as ViewEventDispatcher).dispatch(event)
                } else {
                    val onLoad = view.onLoad
                    (onLoad as ViewEventDispatcher).dispatch(Unit)
                }
                // The result is stored in both the success and the failure case, after the event
                // is dispatched.
                ImageView.`Content$lambda$4`(state, result)
                Unit
            }
            19 -> classifyText()
            // Runs the recomposition loop with the frame clock of the calling coroutine and always
            // runs the observer step on exit.
            20 -> {
                val observer = fourth as ViewLifecycleObserver
                val owner = third as y_2
                val recomposition = second as Recomposition
                // The holder may be null; when present it is given a scope based on the
                // recomposition's parent context before the loop starts.
                val holder = (first as Ref.ObjectRef<*>).element as RecomposerHolder?
                if (holder != null) {
                    holder.scope = CoroutineScope(recomposition.parentContext)
                }
                try {
                    // The frame clock is read from the caller's context, but the loop runs in the
                    // recomposition's effect context.
                    val loop = RecomposeLoop(recomposition, null)
                    val frameClock = coroutineContext.monotonicFrameClock
                    withContext(
                        recomposition.effectContext,
                        p0_2(recomposition, loop, frameClock, null, 8) as suspend CoroutineScope.() -> Any?
                    )
                } finally {
                    // Runs in finally, so the observer step is taken on normal end, failure and
                    // cancellation alike.
                    owner.p().c(observer)
                }
                Unit
            }
            21 -> collectFlowState()
            22 -> watchTextLength()
            23 -> startAnalytics()
            24 -> uploadEvents()
            25 -> submitMessage()
            26 -> scrollToNewMessages()
            27 -> collectIndications(argument)
            28 -> collectRipples(argument)
            else -> {
                // Loads the next page of search results after a fixed pause, unless a guard stops
                // it first.
                val model = fourth as SearchViewModel
                val uiState = model.uiState
                // loadingMore is set before the guards, so it stays true on every early return.
                model.loadingMore = true
                // The guards stop when there is no next page, when the state is not a result list,
                // or when a loading item is already shown.
                if (!PagingChecks.hasNextPage(model.paging)) {
                    return Unit
                }
                val current = uiState.value as SearchUiState
                if (current !is SearchResults) {
                    return Unit
                }
                val results = current.results
                if (results.any { it is LoadingItem }) {
                    return Unit
                }
                // The 2000 ms pause happens before loadMore is called.
                delay(2000L)
                val loaded = model.loadMore()
                // The new page is appended to the list captured before the pause, so a change to
                // the state during the pause is overwritten.
                uiState.value = SearchResults(results + loaded)
                Unit
            }
        }
    }

    /**
     * Gets a usable classifier under the holder's mutex, then runs the result block with a 200 ms
     * limit; null means a step timed out.
     */
    private suspend fun classifyText(): Any? {
        val holder = third as TextClassifierHolder
        val classifier: TextClassifier?
        holder.mutex.lock()
        try {
            val current = holder.classifier
            // A cached classifier is reused only while it has not been destroyed; otherwise a new
            // one is requested with a 300 ms limit.
            classifier = if (current != null && !current.isDestroyed) {
                current
            } else {
                // On timeout the classifier is null and the result block still runs, receiving
                // null.
                withTimeoutOrNull(
                    300L,
                    ClassifierRequest(holder, null, 10) as suspend CoroutineScope.() -> Any?
                ) as TextClassifier?
            }
        } finally {
            // The mutex is released before the result block runs, so other callers wait only while
            // a classifier is being obtained.
            holder.mutex.unlock()
        }
        return withTimeoutOrNull(
            200L,
            ResultHandler(classifier, fourth as Function2<*, *, *>, null) as suspend CoroutineScope.() -> Any?
        )
    }

    /**
     * Collects the model state forever with a collector bound to navigation, a scope and a state;
     * the return type Nothing means it never completes normally.
     */
    private suspend fun collectFlowState(): Nothing =
        (first as FlowModel).state.collect(
            StateCollector(
                second as NavigationController,
                third as CoroutineScope,
                fourth as MutableState<*>,
                6
            ) as FlowCollector<Any?>
        )

    /**
     * Watches the editor text for length changes while the input session is open.
     */
    private suspend fun watchTextLength(): Any? {
        val session = first as InputSession
        // A session that is already closed returns Unit without subscribing.
        if (!InputSessions.isClosed(session)) {
            val editorState = second as EditorState
            // The starting length is recorded before collection starts, so the watcher compares
            // new texts against it.
            val lastLength = Ref.IntRef()
            lastLength.element = editorState.snapshot().text.length
            // snapshotFlow re-runs the producer when the snapshot state it reads changes, and
            // emits the new value.
            val texts = snapshotFlow(TextProducer(editorState, 1) as () -> Any?)
            val watcher = LengthWatcher(
                lastLength,
                session,
                third as CoroutineScope,
                fourth as FieldController,
                null,
                1
            )
            // Collection suspends until the caller is cancelled.
            texts.collect(FilteringCollector(CollectFilters.ANY, watcher) as FlowCollector<Any?>)
        }
        return Unit
    }

    /**
     * Sets up the analytics client: builds default settings, overrides them with stored ones,
     * publishes the system state, registers subscribers and checks settings.
     */
    private suspend fun startAnalytics(): Any? {
        val analytics = fourth as AnalyticsClient
        val store = analytics.coroutineConfig.store as Store
        // User info is provided to the store before the system state below.
        store.provide(analytics.userInfo)
        val configuration = analytics.configuration
        val storage = analytics.storage()
        val storedSettings = storage.read(StorageKey.Settings)
        // The default settings hold a single integration entry with the write key and API host.
        val integrations = LinkedHashMap<String, JsonElement>()
        integrations["Segment.io"] = buildJsonObject {
            put("apiKey", configuration.writeKey)
            put("apiHost", "api.segment.io/v1")
        }
        val emptyObject = JsonDefaults.emptyObject
        var settings = Settings(JsonObject(integrations), emptyObject, emptyObject, emptyObject)
        // Null, empty and "{}" values are all treated as nothing stored.
        if (storedSettings != null && storedSettings != "" && storedSettings != "{}") {
            try {
                // A stored value that cannot be decoded leaves the defaults in place.
                settings = Json.decodeFromString(Settings.serializer(), storedSettings)
            } catch (e: Exception) {
                // Unreadable stored settings: keep the defaults.
            }
        }
        val emptyEntries = emptySet<Any?>()
        // The system state starts with the chosen settings, the flag false and two empty sets.
        store.provide(SystemState(configuration, settings, false, emptyEntries, emptyEntries))
        // File storage is subscribed to the store after the system state exists.
        FileStorage.subscribeToStore(analytics.storage() as FileStorage)
        val subscriber = SystemSubscriber.INSTANCE
        val systemStore = analytics.coroutineConfig.store as Store
        // The subscriber is registered for SystemState changes on its own dispatcher, with
        // systemUpdate as the handler.
        systemStore.subscribe(
            subscriber,
            SystemState::class,
            true,
            SystemSubscriber.dispatcher,
            subscriber::systemUpdate
        )
        // The default destination is added only when the configuration asks for it.
        if (analytics.configuration.autoAddDestination) {
            analytics.add(DefaultDestination())
        }
        // Settings are checked last, after every subscriber is in place.
        SettingsChecker.checkSettings(analytics)
        return Unit
    }

    /**
     * Handles flush requests one at a time: each request flushes pending events, then uploads
     * every stored event file.
     */
    private suspend fun uploadEvents(): Any? {
        val pipeline = fourth as EventPipeline
        val channel = pipeline.uploadChannel
        // consume cancels the channel when this loop ends or fails, so no more requests are
        // accepted afterwards.
        channel.consume {
            for (flushRequest in this) {
                b0_2.G(pipeline.analytics, pipeline.logTag + " performing flush")
                // The flush runs on the network dispatcher and finishes before the file list is
                // read.
                withContext(
                    pipeline.analytics.coroutineConfig.networkDispatcher as CoroutineDispatcher,
                    FlushTask(pipeline, null, 4) as suspend CoroutineScope.() -> Any?
                )
                // The list of event files is read again for each request, so files added by the
                // flush are included.
                for (file in StoredLists.parse(pipeline.analytics.storage().read(StorageKey.Events))) {
                    val eventFile = File(file)
                    // Listed files that no longer exist are skipped.
                    val stream = (if (eventFile.exists()) FileInputStream(eventFile) else null) ?: continue
                    stream.use {
                        // shouldCleanup is true after an upload and otherwise whatever
                        // handleUploadException decides for that file.
                        val shouldCleanup = try {
                            val connection = pipeline.httpClient.upload(pipeline.writeKey)
                            // use closes both on every path, and a failed copy's exception wins
                            // over a close failure.
                            connection.use {
                                val outputStream = connection.outputStream
                                // When the connection has no output stream, nothing is sent, yet the
                                // file still counts as uploaded.
                                if (outputStream != null) {
                                    outputStream.use { stream.copyTo(it, 8192) }
                                }
                            }
                            b0_2.G(pipeline.analytics, pipeline.logTag + " uploaded " + file)
                            true
                        } catch (e: Exception) {
                            ErrorReporter.reportError(pipeline.analytics, e)
                            // Any exception is reported first, then passed to the pipeline's
                            // handler together with the file name.
                            EventPipeline.handleUploadException(pipeline, e, file)
                        }
                        if (shouldCleanup) {
                            // A failed delete is reported and does not stop the loop over the
                            // remaining files.
                            try {
                                File(file).delete()
                            } catch (e: Exception) {
                                ErrorReporter.reportInternalError(AnalyticsClient.Companion, e)
                            }
                        }
                    }
                }
            }
        }
        return Unit
    }

    /**
     * Submits the composer input for the conversation and routes the outcome through the send
     * callback.
     */
    private suspend fun submitMessage(): Any? {
        val conversation = (first as ChatState).conversation
        val input = second as ComposerInput
        val context = third as Context
        val callback = fourth as SendCallback
        ChatActions.submit(conversation, input, context, SubmitCallback(callback, 8))
        return Unit
    }

    /**
     * Scrolls the chat list either to the new-messages row or just past the last read item, then
     * reports the last visible index.
     */
    private suspend fun scrollToNewMessages(): Any? {
        val chat = first as ChatState
        val listState = second as ListState
        // The row is found by key prefix, and the index is -1 when no such row exists.
        val newMessagesIndex = chat.items.indexOfFirst {
            (it as ChatItem).key.startsWith("new_messages_row", false)
        }
        // Example: new-messages row at 12 and last read at 8 scrolls to 12; no row (-1), last read
        // 8 and last visible 10 scrolls to 11.
        val lastReadIndex = (chat.readMarker as ReadMarker).position.index
        val lastVisible = listState.layoutInfo().visibleItems.lastOrNull() as ItemInfo?
        val lastVisibleIndex = lastVisible?.index ?: 0
        // The padding is converted to pixels and applied as a negative offset, so the target item
        // stops that far below the top.
        val offset = (third as Density).roundToPx(ChatActions.scrollPadding)
        if (newMessagesIndex > lastReadIndex) {
            listState.animateScrollTo(newMessagesIndex, -offset)
        } else {
            // Taking the larger of the two indices means the list never scrolls back before what
            // is already visible.
            listState.animateScrollTo(max(lastReadIndex, lastVisibleIndex) + 1, -offset)
        }
        // The visible index is read after the animation finishes, and 0 is used when nothing is
        // visible.
        val visible = listState.layoutInfo().visibleItems.lastOrNull() as ItemInfo?
        val visibleIndex = visible?.index ?: 0
        (fourth as Function1<Int, Any?>).invoke(visibleIndex)
        return Unit
    }

    /**
     * Reads interactions from the channel and starts a separate task for each one on the given
     * scope.
     */
    private suspend fun collectIndications(argument: Any?): Any? {
        val scope = argument as CoroutineScope
        val channel = third as Channel<Any?>
        // The loop ends only when the channel is closed.
        for (received in channel) {
            var interaction = received as IndicationState
            // Skip ahead to the newest queued interaction, if any.
            val latest = channel.tryReceive().getOrNull() as IndicationState?
            if (latest != null) {
                // Example: with A, B and C queued, A is received, B replaces it and is launched,
                // and C is handled in the next round.
                interaction = latest
            }
            // Each task is launched without waiting, so tasks for consecutive interactions can
            // overlap.
            scope.launch(
                block = DeferredTask(fourth as IndicationNode, interaction, null, 10) as suspend CoroutineScope.() -> Unit
            )
        }
        return Unit
    }

    /**
     * Does the same as collectIndications for ripple interactions, launching a ripple task for
     * each one.
     */
    private suspend fun collectRipples(argument: Any?): Any? {
        val scope = argument as CoroutineScope
        val channel = third as Channel<Any?>
        for (received in channel) {
            var interaction = received as RippleState
            // Skip ahead to the newest queued interaction, if any.
            val latest = channel.tryReceive().getOrNull() as RippleState?
            if (latest != null) {
                // At most one extra queued interaction is taken per round.
                interaction = latest
            }
            // The launched task runs on the given scope, independently of this loop.
            scope.launch(
                block = RippleTask(fourth as RippleNode, interaction, null, 4) as suspend CoroutineScope.() -> Unit
            )
        }
        return Unit
    }

    companion object {
        /**
         * Copies the children of [source] into [destination], recursing into directories.
         * Each file is copied on the IO dispatcher while holding a permit of [semaphore].
         */
        @JvmStatic
        suspend fun copyDirectory(
            semaphore: Semaphore,
            scope: CoroutineScope,
            copy: Function2<*, *, *>,
            source: FileEntry,
            destination: FileEntry
        ): Any? {
            // Children are handled one by one; directories are copied depth-first before the next
            // sibling is processed.
            for (child in source.children()) {
                // Any child without a name stops the whole copy with error code 20.
                val fileName = child.fileName ?: throw FileOperationException("Child has no file name", 20)
                if (child.isDirectory) {
                    val directory = destination.createDirectory(fileName)
                        ?: throw FileOperationException("Failed to create directory: $fileName", 21)
                    // The recursion uses the same semaphore, so the permit limit applies to the
                    // whole tree.
                    copyDirectory(semaphore, scope, copy, child, directory)
                } else {
                    // A permit is taken before the target file is created, so with four permits a
                    // fifth file waits here.
                    semaphore.acquire()
                    try {
                        val type = child.type ?: "*/*"
                        val file = destination.createFile(type, fileName)
                            ?: throw FileOperationException("Failed to create file: $fileName", 21)
                        // The copy runs on the IO dispatcher in a child of the scope and receives
                        // the semaphore, so this loop continues without waiting for it.
                        scope.launch(
                            Dispatchers.IO,
                            block = CopyFileTask(copy, child, file, semaphore, null, 3) as suspend CoroutineScope.() -> Unit
                        )
                    } catch (e: Throwable) {
                        // The permit is released only when creating or launching the copy fails;
                        // the error is then rethrown and stops the copy.
                        semaphore.release()
                        throw e
                    }
                }
            }
            return Unit
        }
    }
}
