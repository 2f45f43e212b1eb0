/*
 * Packs many small suspend routines into one function object, where an integer type code picks the
 * routine and two untyped slots hold its inputs. Each constructor fixes the code and fills the
 * subject and payload slots. The instance is then passed to a coroutine builder, which calls
 * invoke with the current scope. Each branch casts the slots to the types it expects, so pairing a
 * code with the wrong objects fails with ClassCastException at run time. Routines cover analytics
 * event processing and plugin setup, file and preference writes, background loads with callbacks,
 * flow collection into state, and bitmap cropping and loading.
 */
package analytics.core

import analytics.platform.DestinationPlugin
import analytics.platform.PluginType
import analytics.platform.UpdateType
import analytics.platform.plugins.EnableTogglePlugin
import analytics.platform.plugins.RunningUpdatePlugin
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.snapshotFlow
import androidx.datastore.preferences.core.edit
import attachments.Attachment
import batch.BatchSender
import blocks.TransitionBlock
import bundles.BundleStorage
import app.config.HtmlBundle
import bundles.SaveFailure
import bundles.SaveSuccess
import callbacks.CallbackSource
import composer.AttachmentSelected
import composer.ComposerViewModel
import cropper.BitmapLoaderJob
import cropper.BitmapUtils
import cropper.CropResult
import cropper.CropWorker
import cropper.LoadResult
import cropper.LoadResultBlock
import dismiss.SwipeDismissState
import dispatchers.AppDispatchers
import downloads.downloadPreviewFile
import drag.DragState
import flows.StateCollector
import flows.ValueSource
import forwarding.ChannelForwarder
import geometry.Bounds
import gestures.DragGestureBlock
import images.ImageLoadRequestBuilder
import input.PointerScope
import io.intercom.android.sdk.m5.preview.ui.IntercomPreviewActivity
import io.intercom.android.sdk.models.Ticket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import loaders.LoadBlock
import panels.PanelState
import pointer.detectGestures
import prefs.PreferenceKeyWriter
import preview.LocalPreviewFile
import preview.PreviewFile
import preview.RemotePreviewFile
import requests.FetchRequest
import requests.LookupRequest
import requests.QueryRequest
import results.ListResultHandler
import results.MapResultHandler
import scrolling.ScrollTarget
import search.QueryAction
import search.QueryCollector
import search.SearchViewModel
import settings.AccountInfo
import settings.AccountPreferences
import settings.ProfilePreferences
import settings.SessionInfo
import settings.SessionPreferences
import storage.JavaDataStorage
import targets.TransitionTarget
import tasks.CropOutputBlock
import tasks.TransitionController
import thumbnails.BitmapFetchBlock
import tickets.TicketDetailViewModel
import util.DisplayUtils
import util.PreferencesEditBlock
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

/** Coroutine bodies selected by [taskType], run with the captured [subject] and [payload]. */
class CoroutineTask private constructor(
    private val taskType: Int,
    private val subject: Any?,
    private val payload: Any?,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Takes the type code last, while the private constructor takes it first; mixing the two
     * orders up swaps code and inputs.
     */
    constructor(subject: Any?, payload: Any?, taskType: Int) : this(taskType, subject, payload)

    /**
     * Leaves subject null, so it only suits codes whose branch never reads subject, such as 20, 27
     * and 28.
     */
    constructor(payload: Any?, taskType: Int) : this(taskType, null, payload)

    /**
     * Fixes the code to 5, so the request is loaded on the worker dispatcher and the resulting map
     * is handed to onResult.
     */
    constructor(onResult: Function1<*, *>, request: LookupRequest) : this(5, onResult, request)

    /**
     * Stores the plugin as subject and the client as payload, the slots that codes 8, 11 and 12
     * read.
     */
    constructor(analytics: AnalyticsClient, plugin: DestinationPlugin, taskType: Int) :
        this(taskType, plugin, analytics)

    /**
     * Most branches return Unit. Code 1 returns SaveSuccess or SaveFailure, code 2 returns what
     * send returns, code 3 returns the edit result, and the fallback returns the fetch result or
     * null.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(FlowPreview::class)
    override suspend fun invoke(scope: CoroutineScope): Any? = when (taskType) {
        // Runs one event through the timeline stages in order: Before, then Enrichment on the
        // Before output. Destination and After both receive the Enrichment output, and the
        // Destination return value is dropped.
        0 -> {
            val event = subject as com.segment.analytics.kotlin.core.a_2
            val analytics = payload as AnalyticsClient
            event.a(analytics.services.store)
            com.facebook.react.uimanager.b0_2.G(analytics, "processing event on " + Thread.currentThread().name)
            val timeline = analytics.timeline()
            val beforeResult = timeline.applyPlugins(PluginType.Before, event)
            val enrichmentResult = timeline.applyPlugins(PluginType.Enrichment, beforeResult)
            timeline.applyPlugins(PluginType.Destination, enrichmentResult)
            timeline.applyPlugins(PluginType.After, enrichmentResult)

            Unit
        }
        // Writes the bundle's html to a file named after the bundle inside the directory from
        // getDir, which creates it if absent; mode 0 is MODE_PRIVATE.
        1 -> {
            val storage = subject as BundleStorage
            val bundle = payload as HtmlBundle
            val logger = storage.logger
            try {
                val name = bundle.name
                logger.debug("Going to save bundle $name")
                val dir = storage.context.getDir(storage.directoryName, 0)
                // FileOutputStream truncates an existing file, so saving a bundle twice keeps only
                // the latest html. The nested use blocks close writer and stream even when write
                // throws.
                FileOutputStream(File(dir, "$name.html")).use { stream ->
                    OutputStreamWriter(stream).use { writer ->
                        writer.write(bundle.html)
                    }
                }
                logger.debug("Bundle $name successfully saved")
                SaveSuccess
            } catch (e: IOException) {
                logger.warn("Failed to save bundle " + bundle.name + ": " + e.message)
                SaveFailure
            }
        }
        2 -> {
            (subject as BatchSender).send(payload as List<*>)
        }
        // Guards against a nested edit. If the flag is already set, error throws
        // IllegalStateException before anything is written.
        3 -> {
            val storage = subject as JavaDataStorage
            val isEditing = storage.isEditing
            if (isEditing.get() == true) {
                error("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
            }
            isEditing.set(true)
            try {
                storage.dataStore.edit(PreferencesEditBlock(payload as Function1<*, *>, null, 1))
            } finally {
                // Cleared in finally so that a failed or cancelled edit does not leave the flag
                // set and make every later edit throw.
                isEditing.set(false)
            }
        }
        // Codes 4 to 7 share one shape. The load runs on the worker dispatcher, and the handler
        // runs after withContext resumes, back on the caller's dispatcher. If the load returns
        // another type, the cast throws before the handler is called.
        4 -> {
            val result = withContext(AppDispatchers.worker.value, LoadBlock(payload as FetchRequest, null, 14))
            (subject as (Map<*, *>) -> Unit)(result as Map<*, *>)

            Unit
        }
        5 -> {
            val result = withContext(AppDispatchers.worker.value, LoadBlock(payload as LookupRequest, null, 15))
            (subject as (Map<*, *>) -> Unit)(result as Map<*, *>)

            Unit
        }
        6 -> {
            val result = withContext(AppDispatchers.worker.value, LoadBlock(payload as QueryRequest, null, 16))
            (subject as MapResultHandler).invoke(result as Map<*, *>)

            Unit
        }
        7 -> {
            val result = withContext(AppDispatchers.worker.value, LoadBlock(payload as List<*>, null, 17))
            (subject as ListResultHandler).invoke(result as List<*>)

            Unit
        }
        // Does nothing until SystemState holds settings. When it does and initializedPlugins is
        // non-empty, the plugin gets the settings with UpdateType.Initial and its hashCode is
        // dispatched to the store.
        8 -> {
            val analytics = payload as AnalyticsClient
            val system = analytics.services.store.currentState(SystemState::class) as SystemState?
            val settings = system?.settings
            if (settings != null) {
                val plugin = subject as DestinationPlugin
                if (system.initializedPlugins.isNotEmpty()) {
                    plugin.update(settings, UpdateType.Initial)
                    analytics.services.store.dispatch(
                        InitializedPluginsAction(setOf(plugin.hashCode())),
                        SystemState::class,
                    )
                }
            }

            Unit
        }
        // An expanded panel delays the flag by 200 ms, while a collapsed one sets it at once.
        9 -> {
            if ((payload as MutableState<PanelState>).value.isExpanded) {
                delay(200L)
            }
            (subject as MutableState<Boolean>).value = true

            Unit
        }
        10 -> {
            // coroutineScope suspends until the transition block and every child it launches have
            // finished.
            coroutineScope(TransitionBlock(subject as TransitionController, payload as TransitionTarget, null, 22))

            Unit
        }
        // Codes 11 and 12 differ only in plugin type and callback: both subscribe the plugin to
        // SystemState on Dispatchers.Default.
        11 -> {
            val plugin = subject as EnableTogglePlugin
            (payload as AnalyticsClient).services.store.subscribe(
                plugin,
                SystemState::class,
                true,
                Dispatchers.Default,
                plugin::onEnableToggled,
            )

            Unit
        }
        12 -> {
            val plugin = subject as RunningUpdatePlugin
            (payload as AnalyticsClient).services.store.subscribe(
                plugin,
                SystemState::class,
                true,
                Dispatchers.Default,
                plugin::runningUpdate,
            )

            Unit
        }
        13 -> {
            // debounce passes a value only after 400 ms with no newer one. For example, queries
            // emitted at 0, 100 and 300 ms followed by silence yield only the 300 ms query, at 700
            // ms.
            val viewModel = payload as SearchViewModel
            (subject as Flow<Any?>)
                .debounce(400L)
                .onEach(QueryAction(viewModel, null, 0))
                .collect(QueryCollector(viewModel, 2))

            Unit
        }
        14 -> {
            // snapshotFlow reruns the reader whenever a snapshot state it reads changes, and the
            // collector copies each new value into the target state. It suspends until cancelled.
            snapshotFlow(ValueSource(subject as () -> Any?, 3))
                .collect(StateCollector(payload as MutableState<Any?>, 1))

            Unit
        }
        15 -> {
            (subject as TicketDetailViewModel).ticketRepository.markAsRead((payload as Ticket).id)

            Unit
        }
        16 -> {
            // animateBy with the negated offset returns the offset to zero. The controls are
            // hidden and the callback runs only after that call returns.
            val swipeState = subject as SwipeDismissState
            val animator = swipeState.offsetAnimator
            animator.animateBy(0.0f - animator.offset)
            swipeState.controls.visible.value = false
            (payload as Runnable).run()

            Unit
        }
        17 -> {
            val file = subject as PreviewFile
            val activity = payload as IntercomPreviewActivity
            // A local file never triggers the viewer. A remote one is opened only when
            // downloadPreviewFile returns true.
            val canOpen = when (file) {
                is LocalPreviewFile -> false
                is RemotePreviewFile -> downloadPreviewFile(activity, file)
            }
            if (canOpen) {
                val uri = file.uri
                try {
                    val intent = Intent("android.intent.action.VIEW", uri)
                    // New task plus read permission on the shared file.
                    intent.setFlags(268435457)
                    // On API 30 and above the BROWSABLE category is added to the view intent.
                    if (Build.VERSION.SDK_INT >= 30) {
                        intent.addCategory("android.intent.category.BROWSABLE")
                    }
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Log.e("IntercomPreview", "No Activity found to handle the PDF file: $uri", e)
                } catch (e: SecurityException) {
                    Log.e("IntercomPreview", "Couldn't open PDF file because of security error: " + e.message, e)
                }
                // Runs whether the viewer started or one of the exceptions was logged.
                IntercomPreviewActivity.x(activity, 0, emptyList())
            } else {
                // Local files and failed downloads take this path.
                activity.z()
            }

            Unit
        }
        18 -> {
            (subject as ComposerViewModel).effects.emit(AttachmentSelected(payload as Attachment))

            Unit
        }
        19 -> {
            detectGestures(subject as PointerScope, DragGestureBlock(payload as DragState, null, 5))

            Unit
        }
        20 -> {
            // Only works when invoked as a producer block, such as from callbackFlow; any other
            // scope makes this cast throw.
            val producer = scope as ProducerScope<Any?>
            val source = payload as CallbackSource
            source.listenerSlot.listener = ChannelForwarder(8, producer)
            // Suspends until the channel closes or the collector cancels, then runs the cleanup
            // block.
            producer.awaitClose(kotlin.collections.j0_2(28, source))

            Unit
        }
        21 -> {
            com.facebook.imagepipeline.nativecode.c_2.l(subject as ScrollTarget, payload as Bounds)

            Unit
        }
        22 -> {
            // Copies each flow value into the produced state. It returns only when the flow
            // completes, and otherwise runs until cancellation.
            val producer = payload as ProduceStateScope<Any?>
            (subject as Flow<Any?>).collect { producer.value = it }

            Unit
        }
        // Codes 23 to 26 each run one DataStore edit, which applies the block as a single atomic
        // read-modify-write and suspends until it is persisted.
        23 -> {
            (subject as AccountPreferences).dataStore.edit(PreferenceKeyWriter(1, payload as String, null))

            Unit
        }
        24 -> {
            (subject as AccountPreferences).dataStore.edit(PreferencesEditBlock(payload as AccountInfo, null, 11))

            Unit
        }
        25 -> {
            (subject as ProfilePreferences).dataStore.edit(PreferenceKeyWriter(4, payload as String, null))

            Unit
        }
        26 -> {
            (subject as SessionPreferences).dataStore.edit(PreferencesEditBlock(payload as SessionInfo, null, 12))

            Unit
        }
        27 -> {
            val job = payload as CropWorker
            try {
                // A cancelled scope ends the branch with no result delivered at all.
                if (scope.isActive) {
                    val uri = job.uri
                    // A uri is cropped from its source with the requested output size. Without a
                    // uri the in-memory bitmap is cropped instead.
                    val cropped = if (uri != null) {
                        BitmapUtils.cropBitmap(
                            job.context, uri, job.cropPoints, job.degreesRotated, job.orgWidth, job.orgHeight,
                            job.fixAspectRatio, job.aspectRatioX, job.aspectRatioY, job.reqWidth, job.reqHeight,
                            job.flipHorizontally, job.flipVertically,
                        )
                    } else {
                        val source = job.bitmap
                        if (source == null) {
                            // Neither uri nor bitmap: a result with no bitmap and no error is
                            // delivered, and return leaves invoke at once, skipping the resize.
                            CropWorker.deliverResult(job, CropResult(null, null, null, 1))
                            return Unit
                        }
                        BitmapUtils.cropBitmapObject(
                            source, job.cropPoints, job.degreesRotated, job.fixAspectRatio,
                            job.aspectRatioX, job.aspectRatioY, job.flipHorizontally, job.flipVertically,
                        )
                    }
                    val bitmap = BitmapUtils.resizeBitmap(cropped.bitmap, job.reqWidth, job.reqHeight, job.options)
                    // The output step runs as a child coroutine on Dispatchers.IO and is not
                    // awaited here, but the scope's job does not complete until it finishes. Its
                    // exceptions are not caught by the catch below.
                    scope.launch(Dispatchers.IO, block = CropOutputBlock(job, bitmap, cropped, null, 22))
                }
            } catch (e: Exception) {
                // Any failure while cropping or resizing reaches the receiver as a result carrying
                // the exception instead of being thrown.
                CropWorker.deliverResult(job, CropResult(null, null, e, 1))
            }

            Unit
        }
        28 -> {
            val job = payload as BitmapLoaderJob
            val context = job.context
            val uri = job.uri
            try {
                if (scope.isActive) {
                    val decoded = BitmapUtils.decodeSampledBitmap(context, uri, job.width, job.height)
                    // Checked again after decoding, so a cancellation during the decode skips
                    // rotation and delivery.
                    if (scope.isActive) {
                        val rotated = BitmapUtils.orientateBitmapByExif(context, decoded.bitmap, uri)
                        val result = LoadResult(
                            uri, rotated.bitmap, decoded.sampleSize, rotated.degrees,
                            rotated.flipHorizontally, rotated.flipVertically, null,
                        )
                        // Results are delivered on Dispatchers.Main, both on success and in the
                        // catch below.
                        withContext(Dispatchers.Main, LoadResultBlock(job, result, null, 0))
                    }
                }
            } catch (e: Exception) {
                // A failure is delivered with no bitmap, zero sample size and rotation, no flips,
                // and the exception.
                val result = LoadResult(uri, null, 0, 0, false, false, e)
                withContext(Dispatchers.Main, LoadResultBlock(job, result, null, 0))
            }

            Unit
        }
        else -> {
            // Every code not matched above lands here, including negative ones.
            val context = subject as Context
            val url = payload as String
            // The request asks for a 512 by 256 dp image, converted to pixels for this context's
            // display.
            val width = DisplayUtils.dpToPx(512.0f, context)
            val height = DisplayUtils.dpToPx(256.0f, context)
            val builder = ImageLoadRequestBuilder(context)
            builder.data = url
            builder.size(width, height)
            val request = builder.build()
            // withTimeoutOrNull cancels the fetch after 10 seconds and yields null, so callers
            // must handle a null result.
            withTimeoutOrNull(10000L, BitmapFetchBlock(context, request, width, height, null))
        }
    }
}
