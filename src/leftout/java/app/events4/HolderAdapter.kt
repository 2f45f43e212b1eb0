/*
 * Holds a multi-role adapter and a set of toolbar-menu helpers. Each HolderAdapter instance gets a
 * kind tag from its constructor and keeps one target object, and every interface method casts
 * target to the type it needs and forwards to it. The roles cover consent-source maps, DASH
 * manifest loading, the camera image-picker contract, RecyclerView item animations, dialog
 * fragment views and settings parsing. The companion builds a native menu from a ToolbarMenu
 * config in this order: assignItemIds and assignGroupIds fill the id maps, then
 * collectGroupMembers and validateRadioGroups check the group rules, then populateMenu adds the
 * items and styles each one through applyItemAppearance.
 */
package app.events4

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import androidx.appcompat.view.c_2
import androidx.core.view.e0_2
import androidx.core.view.t_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import activityresult.FallbackCallback
import activityresult.ResultContract
import anim.MatrixEvaluator
import animation.DecaySpec
import animation.createAnimationState
import app.shared.util.GlobalHelpers
import app.toolbar.ActionEntry
import app.toolbar.ClearedValue
import app.toolbar.MenuEntry
import app.toolbar.MenuItemAppearance
import app.toolbar.MenuValues
import app.toolbar.SetValue
import app.toolbar.EvbeDorToolbarMenuItemConfig
import app.toolbar.SubmenuEntry
import app.toolbar.ToolbarMenu
import appcontext.AppContextSource
import auth.AuthClient
import auth.AuthServiceProxy
import caller.ResultCaller
import calls.PendingCall
import client.CallClient
import clock.TimeProvider
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.u0_2
import com.google.android.material.appbar.MaterialToolbar
import common.RemoteCall
import common.TextSplitter
import compat.LegacyInsetsController
import compat.XsDateTimeParser
import compatmenu.CompatMenuItem
import components.ComponentContainer
import consent.ConsentSource
import app.events3.EventInfo
import contracts.CameraInput
import contracts.Cancelled
import contracts.PickerInput
import contracts.PickerResult
import contracts.Success
import converters.LazyConverter
import dash.DashSource
import dash.IsoDateParser
import datasource.CleartextBlockedException
import datasource.SourceException
import datetime.ApiException
import datetime.DateStyle
import datetime.TimeStyle
import delegates.NamedDelegate
import errors.StaleManifestException
import expo.modules.imagepicker.CameraType
import expo.modules.imagepicker.ImagePickerOptions
import expo.modules.imagepicker.MediaType
import expo.modules.kotlin.views.ComposeFunctionHolder
import expo.modules.ui.SnackbarShowOptions
import fallback.DefaultSettingsTransform
import firebase.AppHandle
import flags.FlagSource
import fragment.FragmentManagerImpl
import fragment.HostDialogFragment
import gestures.ScrollHandle
import helpers.Helpers
import inject.InstanceFactory
import events.LoadInfo
import ktypes.TypeFactory
import lambdas.SnackbarTypeProvider
import lambdas.TypeProviders
import listeners.ScreenMenuListener
import loading.ErrorAction
import manifest.MediaManifest
import mediautil.MediaLog
import mediautil.MediaUtil
import menubuilder.MenuBuilderRef
import menubuilder.MenuCallback
import modules.ViewDefinitionBuilder
import org.json.JSONException
import org.json.JSONObject
import parcels.ParcelWriter
import parsing.MediaParseException
import picker.ImagePickerHandler
import promises.PendingPromise
import providers.InstanceProvider
import recycler.ItemAnimatorImpl
import recycler.ItemHolder
import results.BundleListener
import screens.ScreenToolbar
import sessions.SessionsFactory
import settings.Settings
import settings.SettingsTransform
import shared.SettingsV3Transform
import shared.StyleSpec
import snapping.AnimationResult
import snapping.ApproachAnimation
import snapping.animateDecay
import split.SplitIterator
import split.SplitStrategy
import state.ObservableBoolean
import style.StyleState
import tasks.CompletionSource
import tasks.SuccessListener
import typeutil.Converters
import typeutil.TypeDescriptors
import types.AnyTypeCache
import types.AnyTypeInfo
import ui.ToolbarHost
import uiscope.ComposeScope
import upstream.LoaderCallback
import upstream.ParsingTask
import upstream.TaskLoader
import upstream.UnexpectedLoadException
import warming.HandlerHolder
import java.io.FileNotFoundException
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.LinkedHashMap
import java.util.Objects
import kotlin.reflect.KProperty
import kotlin.reflect.typeOf

/**
 * Implements every callback interface at once, but an instance serves only the role its
 * constructor set up. A method written for another role fails when it casts target, usually with
 * ClassCastException.
 */
class HolderAdapter : ResultContract<CameraInput, PickerResult>, FallbackCallback<PickerInput, PickerResult>, u0_2,
    InstanceFactory<Any>, SplitStrategy, InstanceProvider<Any>, BundleListener, RemoteCall<AuthClient, CompletionSource>,
    SuccessListener<Void?>, ApproachAnimation<Float, AnimationResult>, Observer<LifecycleOwner?>,
    LoaderCallback<ParsingTask>, MenuCallback, MatrixEvaluator<Matrix> {
    /**
     * Role tag fixed at construction. The dedicated constructors set 3, 6, 10, 15, 19, 20, 26 or
     * 29, while the first two constructors accept any value. Only toString reads it, and only 10
     * changes its output.
     */
    val kind: Int
    /**
     * The object the role's methods forward to. It stays null after the (marker, kind) constructor
     * until something assigns it.
     */
    var target: Any? = null

    /**
     * Stores only kind. marker is not kept and target stays null.
     */
    constructor(marker: Byte, kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Consent role. Starts with an empty EnumMap keyed by EventInfo, which setSource, putSource
     * and toString then share.
     */
    constructor() {
        this.kind = 10
        this.target = EnumMap<EventInfo, ConsentSource>(EventInfo::class.java)
    }

    /**
     * The call becomes the target that onSuccess later completes. client is not stored;
     * requireNonNull runs after kind and target are set and throws NullPointerException for a null
     * client.
     */
    constructor(client: CallClient, call: PendingCall) {
        this.kind = 20
        this.target = call
        Objects.requireNonNull(client)
    }

    /**
     * Copies the entries into a new EnumMap, so later changes to the caller's map do not show up
     * here, and changes made here do not reach the caller.
     */
    constructor(map: EnumMap<EventInfo, ConsentSource>) {
        this.kind = 10
        val copy = EnumMap<EventInfo, ConsentSource>(EventInfo::class.java)
        this.target = copy
        copy.putAll(map)
    }

    constructor(assetWarming: HandlerHolder) {
        this.kind = 15
        this.target = assetWarming
    }

    /**
     * List role used by add and addSpread. i is only the initial capacity, so the list starts
     * empty, and a negative i makes ArrayList throw.
     */
    constructor(i: Int) {
        this.kind = 29
        this.target = ArrayList<Any?>(i)
    }

    constructor(appContextProvider: AppContextSource) {
        this.kind = 6
        this.target = appContextProvider
    }

    /**
     * The target is a new ObservableBoolean that starts false. owner is not stored.
     */
    constructor(owner: FlagSource) {
        this.kind = 19
        this.target = ObservableBoolean(false)
    }

    constructor(wrappedContext: c_2) {
        this.kind = 26
        this.target = wrappedContext
    }

    constructor(v: View) {
        this.kind = 3
        // On API 30 and above, v is wrapped in e0_2 and also recorded on it. Older releases get
        // LegacyInsetsController instead. Both receive the same 4 and v.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = e0_2(4, v)
            controller.v = v
            this.target = controller
        } else {
            this.target = LegacyInsetsController(4, v)
        }
    }

    /**
     * Wraps a WindowInsetsController the caller already has. It uses kind 3, the same as the View
     * constructor, and passes no view.
     */
    constructor(w: WindowInsetsController) {
        this.kind = 3
        val controller = e0_2(4, null)
        controller.w = w
        this.target = controller
    }

    /**
     * Replaces target with a copy of the StyleState that differs only in spec, so the previous
     * StyleState object itself is not changed. target must already be a StyleState.
     */
    fun updateSpec(spec: StyleSpec) {
        this.target = (this.target as StyleState).copy(spec = spec)
    }

    /**
     * Attaches the fragment's view to its dialog once a view lifecycle owner arrives. It does
     * nothing for a null owner or when the fragment is not showing as a dialog, and it also does
     * nothing when there is no dialog yet.
     */
    override fun onChanged(value: LifecycleOwner?) {
        val fragment = this.target as HostDialogFragment
        if (value != null && fragment.showsDialog) {
            // requireView throws if the fragment has no view. A view that already has a parent
            // cannot also become the dialog's content, hence the exception that follows.
            val view = fragment.requireView()
            if (view.parent != null) {
                throw IllegalStateException("DialogFragment can not be attached to a container view")
            }
            val dialog = fragment.dialog
            if (dialog != null) {
                if (FragmentManagerImpl.isLoggingEnabled(3)) {
                    Log.d("FragmentManager", "DialogFragment $this setting the content view on $dialog")
                }
                // setContentView runs only after the parent check, so a view attached to a
                // container never reaches the dialog.
                dialog.setContentView(view)
            }
        }
    }

    /**
     * Maps a numeric code to a ConsentSource and records it for type, replacing any earlier entry.
     * For example, -30 stores TCF and 30 stores INITIALIZATION.
     */
    fun setSource(type: EventInfo, code: Int) {
        val source = when (code) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            // Both 0 and -20 give API. Any code not listed, such as 10 or -5, stores UNSET instead
            // of throwing.
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        (this.target as EnumMap<EventInfo, ConsentSource>).put(type, source)
    }

    /**
     * Stores a source that is already resolved. Calling it again for the same type overwrites the
     * previous value.
     */
    fun putSource(type: EventInfo, source: ConsentSource) {
        (this.target as EnumMap<EventInfo, ConsentSource>).put(type, source)
    }

    /**
     * Each call returns a fresh SplitIterator over charSequence, starting at index 0, with this
     * instance as the strategy.
     */
    override fun iterator(splitter: TextSplitter, charSequence: CharSequence): Iterator<*> =
        SplitIterator(this, splitter, charSequence, 0)

    /**
     * Sends the stored request over the auth service's binder and then marks completionSource done
     * with a null result. The request is written into a pooled Parcel that is always returned to
     * the pool.
     */
    override fun accept(client: AuthClient, completionSource: CompletionSource) {
        val service: com.google.android.gms.internal.auth.a_2 = client.getService() as AuthServiceProxy
        val request = this.target as request.AccountRequest
        val parcel = Parcel.obtain()
        // The interface token is written first and the request after it, the order Binder
        // transactions use.
        parcel.writeInterfaceToken(service.i)
        ParcelWriter.writeParcelable(parcel, request)
        try {
            // No reply parcel is passed, so nothing is read back. If transact throws, finally
            // still recycles the parcel, but setResult is skipped and the exception reaches the
            // caller.
            service.h.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        // The task completes only after transact has returned.
        completionSource.setResult(null)
    }

    /**
     * Appends one element, null included, to the list built by the Int constructor.
     */
    fun add(element: Any?) {
        (this.target as ArrayList<Any?>).add(element)
    }

    /**
     * Runs a decay animation that starts at value 0 with the given velocity, using the DecaySpec
     * held in target. offset, scope and the remaining-distance callback are passed on to
     * animateDecay unchanged.
     */
    override suspend fun approachAnimation(
        scope: ScrollHandle,
        offset: Float,
        velocity: Float,
        onRemainingDistanceUpdated: (Float) -> Unit,
    ): AnimationResult =
        animateDecay(scope, offset, createAnimationState(0.0f, velocity), this.target as DecaySpec, onRemainingDistanceUpdated)

    /**
     * Turns the camera activity's result into a PickerResult. Result code 0
     * (Activity.RESULT_CANCELED) yields Cancelled. Any other code is treated as a capture into the
     * URI the caller supplied.
     */
    override fun parseResult(input: CameraInput, resultCode: Int, intent: Intent?): PickerResult {
        if (resultCode == 0) {
            return Cancelled
        }
        // The media location comes from input.uri, the output URI handed to the camera, and not
        // from intent, which this method never reads.
        val uri = Uri.parse(input.uri)
        // A missing React context ends in IllegalArgumentException, because the content resolver
        // is needed to detect the media type.
        val context = (this.target as AppContextSource).getAppContext().reactContextHolder.current()
            ?: throw IllegalArgumentException("React Application Context is null")
        val contentResolver = context.contentResolver
        val type: MediaType = Helpers.mediaTypeOf(contentResolver, uri)
        // On success the list always holds exactly one (type, uri) pair.
        return Success(listOf(Pair(type, uri)))
    }

    /**
     * Resolves the pending promise with the received bundle.
     */
    override fun onBundle(bundle: Bundle) {
        (this.target as PendingPromise).resolve(bundle)
    }

    /**
     * Adds every element of container to the list. A null container adds nothing. Arrays,
     * Collections, Iterables and Iterators are accepted.
     */
    fun addSpread(container: Any?) {
        val list = this.target as ArrayList<Any?>
        if (container != null) {
            if (container is Array<*>) {
                // An empty array is skipped. Otherwise capacity is grown once before
                // Collections.addAll copies the elements.
                if (container.size > 0) {
                    list.ensureCapacity(list.size + container.size)
                    Collections.addAll(list, *container)
                }
            } else if (container is Collection<*>) {
                list.addAll(container)
            } else if (container is Iterable<*>) {
                for (element in container) {
                    list.add(element)
                }
            } else if (container is Iterator<*>) {
                // An Iterator is consumed here, so the caller's iterator has no elements left
                // afterwards.
                while (container.hasNext()) {
                    list.add(container.next())
                }
            } else {
                // Any other type, such as a Map or a String, is rejected with
                // UnsupportedOperationException.
                throw UnsupportedOperationException("Don't know how to spread " + container.javaClass)
            }
        }
    }

    /**
     * Builds a new sessions object from the app handle of the stored ComponentContainer on every
     * call. Nothing is cached here.
     */
    override fun get(): Any {
        val firebaseApp = (this.target as ComponentContainer).firebaseApp as AppHandle
        return SessionsFactory.create(firebaseApp)
    }

    /**
     * Returns false when the host has no menu listener. Otherwise it forwards the click to
     * ScreenToolbar.onMenuItemClick and returns that result.
     */
    override fun onMenuItemSelected(menu: MenuBuilderRef, item: MenuItem): Boolean {
        val listener = (this.target as ToolbarHost).menuListener
        return listener != null &&
            ScreenToolbar.onMenuItemClick((listener as ScreenMenuListener).screenToolbar as ScreenToolbar, item)
    }

    /**
     * Reports the start of a manifest load to the source's event dispatcher. The first attempt
     * only knows the request and the start time.
     */
    override fun onLoadStarted(loadable: ParsingTask, elapsedRealtimeMs: Long, loadDurationMs: Long, retryCount: Int) {
        val source = this.target as DashSource
        val loadInfo = if (retryCount == 0) {
            LoadInfo(loadable.dataRequest, elapsedRealtimeMs)
        } else {
            // On a retry, the data source stats still describe the previous attempt: its last URI,
            // its headers and the bytes it read. These are included together with loadDurationMs.
            val stats = loadable.source
            LoadInfo(loadable.dataRequest, stats.lastUri, stats.lastHeaders, elapsedRealtimeMs, loadDurationMs, stats.bytesRead)
        }
        source.eventDispatcher.loadStarted(
            loadInfo, loadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, retryCount,
        )
    }

    /**
     * Delegates to the stored lambda, so the matrix for a fraction such as 0.5 is whatever that
     * function returns for 0.5.
     */
    override fun evaluate(fraction: Float): Matrix = (this.target as (Float) -> Matrix).invoke(fraction)

    /**
     * Mode changes need no handling here.
     */
    override fun onMenuModeChange(menu: MenuBuilderRef) {
    }

    /**
     * Hands a fallback picker result to the stored ImagePickerHandler, together with the options
     * from the original input.
     */
    override fun onFallbackResult(input: PickerInput, result: PickerResult) {
        ImagePickerHandler.handleResult(this.target as ImagePickerHandler, result, input.options)
    }

    /**
     * Builds the camera intent. The action comes from the requested media types, the captured file
     * goes to input.uri through the "output" extra, and lens extras are chosen by cameraType.
     */
    override fun createIntent(context: ResultCaller, input: CameraInput): Intent {
        val intent = Intent(input.options.nativeMediaTypes.toCameraIntentAction())
            .putExtra("output", Uri.parse(input.uri))
        val options: ImagePickerOptions = input.options
        // Only the video capture action gets a duration limit, taken from videoMaxDuration.
        if (options.nativeMediaTypes.toCameraIntentAction() == "android.media.action.VIDEO_CAPTURE") {
            intent.putExtra("android.intent.extra.durationLimit", options.videoMaxDuration)
        }
        // Front camera: three extras with different key names all ask for the front lens. The
        // method returns early, so the back-camera values are never added on top.
        if (options.cameraType == CameraType.FRONT) {
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
            return intent
        }
        // Back camera: the same three keys are set to the back-facing values (CAMERA_FACING 0,
        // USE_FRONT_CAMERA false).
        intent.putExtra("android.intent.extras.LENS_FACING_BACK", 1)
        intent.putExtra("android.intent.extras.CAMERA_FACING", 0)
        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", false)
        return intent
    }

    /**
     * Handles a finished manifest load. It counts the periods that dropped off the front, rejects
     * stale or out-of-sync dynamic manifests with capped retries, and adopts the new manifest. It
     * then updates the manifest URI and either resolves the clock offset or processes the manifest
     * right away.
     */
    override fun onLoadCompleted(loadable: ParsingTask, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val source = this.target as DashSource
        val stats = loadable.source
        val loadInfo =
            LoadInfo(loadable.dataRequest, stats.lastUri, stats.lastHeaders, elapsedRealtimeMs, loadDurationMs, stats.bytesRead)
        source.eventDispatcher.loadCompleted(
            loadInfo, loadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L,
        )
        val newManifest = loadable.result as MediaManifest
        val oldManifest = source.manifest
        // Before the first successful load, source.manifest is null, which gives oldPeriodCount 0
        // and skips the loop below.
        val oldPeriodCount = if (oldManifest == null) 0 else oldManifest.periods.size
        // Counts the old periods that start before the new first period. For example, old starts
        // 0, 10000 and 20000 with a new first start of 10000 give removedPeriodCount 1.
        val newPeriodStartMs = newManifest.period(0).startMs
        var removedPeriodCount = 0
        while (removedPeriodCount < oldPeriodCount && source.manifest!!.period(removedPeriodCount).startMs < newPeriodStartMs) {
            removedPeriodCount++
        }
        if (newManifest.isDynamic) {
            // A dynamic manifest is stale if it has fewer periods than the old manifest still
            // shares with it, or if its publish time is not newer than expiredPublishTimeUs.
            var isManifestStale = false
            // Example: 3 old periods minus 1 removed leaves 2. A new manifest with only 1 period
            // is out of sync. The publish time check multiplies milliseconds by 1000 to compare in
            // microseconds.
            if (oldPeriodCount - removedPeriodCount > newManifest.periods.size) {
                MediaLog.w("DashMediaSource", "Loaded out of sync manifest")
                isManifestStale = true
            } else if (source.expiredPublishTimeUs != -9223372036854775807L &&
                newManifest.publishTimeMs * 1000L <= source.expiredPublishTimeUs
            ) {
                MediaLog.w(
                    "DashMediaSource",
                    "Loaded stale dynamic manifest: " + newManifest.publishTimeMs + ", " + source.expiredPublishTimeUs,
                )
                isManifestStale = true
            }
            if (isManifestStale) {
                // staleReloadAttempt is compared before it is incremented, and the delay uses the
                // new value. The first stale load retries after 0 ms, the second after 1000 ms,
                // and the delay stops growing at 5000 ms.
                if (source.staleReloadAttempt++ < source.errorPolicy.minimumRetryCount(loadable.type)) {
                    val delayMs = Math.min((source.staleReloadAttempt - 1) * 1000, 5000).toLong()
                    source.handler.postDelayed(source.refreshRunnable, delayMs)
                    return
                }
                // Once the retries are used up, a StaleManifestException is stored in fatalError
                // and the new manifest is discarded.
                source.fatalError = StaleManifestException()
                return
            }
            // A usable dynamic manifest resets the counter, so a later stale load gets the full
            // number of retries again.
            source.staleReloadAttempt = 0
        }
        source.manifest = newManifest
        // loadPending stays true only if it was already true and the new manifest is dynamic. A
        // static manifest always clears it.
        source.loadPending = source.loadPending and newManifest.isDynamic
        // The start time is worked back from the end: elapsedRealtimeMs 5000 with loadDurationMs
        // 300 gives loadStartMs 4700.
        source.loadStartMs = elapsedRealtimeMs - loadDurationMs
        source.loadEndMs = elapsedRealtimeMs
        // firstPeriodId moves forward by the number of periods dropped from the front, 1 in the
        // example above.
        source.firstPeriodId += removedPeriodCount
        // The URI is only replaced when this load used the current manifestUri, so a URI changed
        // by other code while the load ran is kept. The lock makes the check and the write one
        // step.
        synchronized(source.uriLock) {
            if (loadable.dataRequest.uri == source.manifestUri) {
                val location = source.manifest!!.location
                // A location given in the manifest wins. Otherwise the URI the load last reached
                // is resolved and used.
                source.manifestUri = location ?: Helpers.resolveUri(loadable.source.lastUri)
            }
        }
        val manifest = source.manifest!!
        // The clock offset is resolved only for dynamic manifests whose offset is still unset.
        // Every branch below returns, which leaves the final processManifest call for static
        // manifests or an already known offset.
        if (manifest.isDynamic && source.elapsedRealtimeOffsetMs == -9223372036854775807L) {
            val utcTiming = manifest.utcTiming
            if (utcTiming != null) {
                val scheme = utcTiming.scheme
                if (scheme == "urn:mpeg:dash:utc:direct:2014" || scheme == "urn:mpeg:dash:utc:direct:2012") {
                    try {
                        // The direct schemes carry the server time inline. The offset is that time
                        // minus loadEndMs, so a parsed 1000500 with loadEndMs 500 gives 1000000. A
                        // parse failure goes to onUtcTimingError and processManifest is skipped.
                        source.elapsedRealtimeOffsetMs = MediaUtil.parseXsDateTime(utcTiming.value) - source.loadEndMs
                        source.processManifest(true)
                    } catch (e: MediaParseException) {
                        source.onUtcTimingError(e)
                    }
                    return
                }
                if (scheme == "urn:mpeg:dash:utc:http-iso:2014" || scheme == "urn:mpeg:dash:utc:http-iso:2012") {
                    // The HTTP schemes fetch the time, each with its own parser: ISO dates here,
                    // xs:dateTime in the next branch.
                    source.resolveUtcTimingHttp(utcTiming, IsoDateParser())
                    return
                }
                if (scheme == "urn:mpeg:dash:utc:http-xsdate:2014" || scheme == "urn:mpeg:dash:utc:http-xsdate:2012") {
                    source.resolveUtcTimingHttp(utcTiming, XsDateTimeParser(25))
                    return
                }
                if (scheme == "urn:mpeg:dash:utc:ntp:2014" || scheme == "urn:mpeg:dash:utc:ntp:2012") {
                    source.loadNtpOffset()
                    return
                }
                // A scheme outside the recognised pairs is reported as an error rather than
                // ignored.
                source.onUtcTimingError(IOException("Unsupported UTC timing scheme"))
                return
            }
            // Without a UTCTiming element, the offset is taken from NTP.
            source.loadNtpOffset()
            return
        }
        source.processManifest(true)
    }

    /**
     * Marks the task of the stored call's completion source as complete. The Void result carries
     * nothing.
     */
    override fun onSuccess(result: Void?) {
        ((this.target as PendingCall).completionSource as CompletionSource).task.markComplete()
    }

    /**
     * Chooses between retrying the manifest load and failing, then reports the error. Parse
     * errors, missing files, blocked cleartext and unexpected load errors never retry.
     */
    override fun onLoadError(
        loadable: ParsingTask,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int,
    ): ErrorAction {
        val source = this.target as DashSource
        val stats = loadable.source
        val loadInfo =
            LoadInfo(loadable.dataRequest, stats.lastUri, stats.lastHeaders, elapsedRealtimeMs, loadDurationMs, stats.bytesRead)
        val type = loadable.type
        var retryDelayMs = -9223372036854775807L
        if (error !is MediaParseException && error !is FileNotFoundException &&
            error !is CleartextBlockedException && error !is UnexpectedLoadException
        ) {
            // Walks the whole cause chain. A SourceException with reason 2008 at any depth also
            // means no retry.
            var cause: Throwable? = error
            var positionOutOfRange = false
            while (cause != null) {
                if (cause is SourceException && cause.reason == 2008) {
                    positionOutOfRange = true
                    break
                }
                cause = cause.cause
            }
            if (!positionOutOfRange) {
                // The delay grows by one second per error and is capped at 5000 ms: errorCount 1
                // gives 0 ms, 3 gives 2000 ms, and 7 or more gives 5000 ms.
                retryDelayMs = Math.min((errorCount - 1) * 1000, 5000).toLong()
            }
        }
        // If retryDelayMs still holds its starting value, no retry was chosen and FATAL_NO_RETRY
        // is returned.
        val action = if (retryDelayMs == -9223372036854775807L) {
            TaskLoader.FATAL_NO_RETRY
        } else {
            ErrorAction(0, retryDelayMs, false)
        }
        // The error is reported as canceled exactly when the action does not retry.
        val wasCanceled = !action.isRetry()
        source.eventDispatcher.loadError(loadInfo, type, error, wasCanceled)
        return action
    }

    /**
     * Cancellation goes to the source's own handler. released is not passed on.
     */
    override fun onLoadCanceled(loadable: ParsingTask, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        (this.target as DashSource).onManifestLoadCanceled(loadable, elapsedRealtimeMs, loadDurationMs)
    }

    /**
     * Delegates the event name lookup to the UI manager module; the result may be null.
     */
    override fun resolveCustomEventName(eventName: String): String? {
        return (this.target as UIManagerModule).resolveCustomDirectEventName(eventName)
    }

    /**
     * For kind 10, encodes the consent map as a string. Every other kind uses the default Object
     * text.
     */
    override fun toString(): String {
        return when (this.kind) {
            10 -> {
                // The string starts with "1", then appends each EventInfo's source code in enum
                // order. Types never set use UNSET's code, so every EventInfo has a place in the
                // string.
                val sb = StringBuilder("1")
                for (entry in EventInfo.values()) {
                    val source = (this.target as EnumMap<EventInfo, ConsentSource>)[entry] ?: ConsentSource.UNSET
                    sb.append(source.code)
                }
                sb.toString()
            }
            else -> {
                super.toString()
            }
        }
    }

    /**
     * Picks the settings transform from "settings_version". A missing or non-integer version
     * throws JSONException. Version 3 uses SettingsV3Transform, and any other value logs an error
     * and uses default settings values.
     */
    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): Settings {
        val version = json.getInt("settings_version")
        val transform: SettingsTransform
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.",
                null,
            )
            transform = DefaultSettingsTransform(26)
        } else {
            transform = SettingsV3Transform(27)
        }
        // The chosen transform gets the stored TimeProvider and the whole JSON object.
        return transform.buildFromJson(this.target as TimeProvider, json)
    }

    /**
     * Starts the appear animation for a RecyclerView item. The holder is made non-recyclable first
     * so it is not reused while the animation is pending.
     */
    fun onItemAppeared(holder: ItemHolder, preInfo: t_2?, postInfo: t_2) {
        val recyclerView = this.target as RecyclerView
        holder.setRecyclable(false)
        val animator = recyclerView.z0 as ItemAnimatorImpl
        val shouldRunAnimations: Boolean
        // A change in a or b between preInfo and postInfo counts as a move. With no preInfo, or
        // with unchanged values, the item fades in instead.
        if (preInfo != null && (preInfo.a != postInfo.a || preInfo.b != postInfo.b)) {
            shouldRunAnimations = animator.animateMove(holder, preInfo.a, preInfo.b, postInfo.a, postInfo.b)
        } else {
            animator.resetAnimation(holder)
            // Alpha starts at 0, so the view stays invisible until the queued addition runs.
            holder.itemView.alpha = 0.0f
            animator.pendingAdditions.add(holder)
            shouldRunAnimations = true
        }
        // animateMove can return false. V() is then not called for this item.
        if (shouldRunAnimations) {
            recyclerView.V()
        }
    }

    /**
     * Starts the disappear animation. The holder is passed to recyclerView.i.n and recyclerView.h
     * and made non-recyclable before the move-or-remove decision.
     */
    fun onItemDisappeared(holder: ItemHolder, preInfo: t_2, postInfo: t_2?) {
        val recyclerView = this.target as RecyclerView
        recyclerView.i.n(holder)
        recyclerView.h(holder)
        holder.setRecyclable(false)
        val animator = recyclerView.z0 as ItemAnimatorImpl
        val oldLeft = preInfo.a
        val oldTop = preInfo.b
        val itemView = holder.itemView
        // With no postInfo, the view's current left and top are used as the new position.
        val newLeft = if (postInfo == null) itemView.left else postInfo.a
        val newTop = if (postInfo == null) itemView.top else postInfo.b
        val shouldRunAnimations: Boolean
        // A holder that is not removed and has moved is laid out at its new spot, keeping its
        // size, before animateMove. For example, pre (0, 100) and post (0, 40) place it at top 40.
        if (!holder.isRemoved() && (oldLeft != newLeft || oldTop != newTop)) {
            itemView.layout(newLeft, newTop, itemView.width + newLeft, itemView.height + newTop)
            shouldRunAnimations = animator.animateMove(holder, oldLeft, oldTop, newLeft, newTop)
        } else {
            // A removed holder, or one that did not move, is queued in pendingRemovals instead.
            animator.resetAnimation(holder)
            animator.pendingRemovals.add(holder)
            shouldRunAnimations = true
        }
        if (shouldRunAnimations) {
            recyclerView.V()
        }
    }

    /**
     * Registers a function named after property on the stored ViewDefinitionBuilder. The function
     * takes a ComposeFunctionHolder of ComposeScope and a SnackbarShowOptions. The returned
     * delegate carries the same name.
     */
    fun delegateFor(property: KProperty<*>): NamedDelegate {
        val builder = this.target as ViewDefinitionBuilder
        val name = property.name

        // Types are looked up in the shared cache first and only built when missing
        val holderKey = Pair(ComposeFunctionHolder::class, false)
        var holderType = (AnyTypeCache.cache as Map<*, *>)[holderKey] as AnyTypeInfo?
        if (holderType == null) {
            var converter = runCatching {
                LazyConverter(
                    TypeDescriptors.describe(
                        TypeFactory.classType(
                            ComposeFunctionHolder::class.java,
                            false,
                            Arrays.asList(TypeFactory.simpleType(ComposeScope::class.java, false, null)),
                        ),
                    ),
                    TypeProviders.composeHolderType,
                )
            }.getOrNull()
            // runCatching turns any exception thrown while building the lazy converter into null.
            // Converters.forType then supplies the converter from the reified type.
            if (converter == null) {
                converter = Converters.forType(typeOf<ComposeFunctionHolder<ComposeScope>>())
            }
            holderType = AnyTypeInfo(null, converter)
        }

        // The options argument follows the same lookup-then-build pattern for SnackbarShowOptions.
        val optionsKey = Pair(SnackbarShowOptions::class, false)
        var optionsType = (AnyTypeCache.cache as Map<*, *>)[optionsKey] as AnyTypeInfo?
        if (optionsType == null) {
            val converter = runCatching {
                LazyConverter(
                    TypeDescriptors.describe(
                        TypeFactory.simpleType(SnackbarShowOptions::class.java, false, SnackbarTypeProvider.instance),
                    ),
                    TypeProviders.snackbarOptionsType,
                )
            }.getOrNull()
            optionsType = AnyTypeInfo(null, converter ?: Converters.forType(typeOf<SnackbarShowOptions>()))
        }

        // The argument types are registered in order: holder first, options second.
        builder.addFunction(name, arrayOf(holderType, optionsType))
        return NamedDelegate(property.name, 1)
    }

    companion object {
        /**
         * Maps DateStyle ordinals 0 to 3 onto the same integers, so the third constant gives 2.
         * Any later constant throws ApiException.
         */
        @Throws(ApiException::class)
        public fun dateStyleCode(style: DateStyle): Int {
            return when (style.ordinal) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                else -> throw ApiException("Invalid DateStyle: $style", 0)
            }
        }

        /**
         * Maps TimeStyle ordinals 0 to 3 to the same integers in the same way. Other ordinals
         * throw ApiException.
         */
        @Throws(ApiException::class)
        public fun timeStyleCode(style: TimeStyle): Int {
            return when (style.ordinal) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                else -> throw ApiException("Invalid DateStyle: $style", 0)
            }
        }

        /**
         * Wraps each optional config value with MenuValues.wrap for applyItemAppearance. hidden,
         * disabled and showAsAction pass through unwrapped, and the last two arguments are always
         * null.
         */
        public fun appearanceOf(config: EvbeDorToolbarMenuItemConfig): MenuItemAppearance = MenuItemAppearance(
            MenuValues.wrap(config.title),
            MenuValues.wrap(config.titleCondensed),
            MenuValues.wrap(config.tooltipText),
            MenuValues.wrap(config.contentDescription),
            config.hidden,
            config.disabled,
            config.showAsAction,
            MenuValues.wrap(config.icon),
            MenuValues.wrap(config.tintColor),
            MenuValues.wrap(config.pressedColor),
            MenuValues.wrap(config.focusedColor),
            MenuValues.wrap(config.disabledColor),
            null,
            null,
        )

        /**
         * Checks every single-selection group on this level and then recurses into submenus.
         * Example: group "g" with two items that have initialToggleState true throws, and the
         * message reports a count of 2.
         */
        public fun validateRadioGroups(menuConfig: ToolbarMenu) {
            // Validate: radioGroup with initialToggleState=true must have at most one checked item.
            val definedGroups = menuConfig.groups

            for (g in definedGroups) {
                if (!g.singleSelection) continue
                // Only entries on this menu level count toward a group. Submenu entries are
                // checked by the recursive call with their own groups.
                val checkedCount = menuConfig.items.count { it.item.groupId == g.id && it.item.initialToggleState }
                if (checkedCount > 1) {
                    throw IllegalArgumentException(
                        "[VelraRel] Radio group '${g.id}' has $checkedCount items with initialToggleState=true. " +
                            "At most 1 is allowed for single-selection groups.",
                    )
                }
            }
            for (e in menuConfig.items) {
                if (e is SubmenuEntry) {
                    validateRadioGroups(e.menu)
                }
            }
        }

        /**
         * Adds the config's entries to menu, recursing into submenus. Both id maps must already
         * hold an id for every item and group, as filled by assignItemIds and assignGroupIds. A
         * missing item id throws.
         */
        public fun populateMenu(
            toolbar: MaterialToolbar,
            menu: Menu,
            menuConfig: ToolbarMenu,
            forwardIdMap: Map<String, Int>,
            forwardGroupIdMap: Map<String, Int>,
        ) {
            // nextItemIndex is the order argument, so entries keep their config order: 0 for the
            // first, 1 for the second, counting submenus too. Each nested call starts again at 0.
            var nextItemIndex = 0
            for (entry in menuConfig.items) {
                val androidId = forwardIdMap[entry.item.id] ?: throw IllegalArgumentException(
                    "[VelraRel] Invalid forwardIdMap received. Missing item: ${entry.item}.",
                )

                // An item with no group, or whose group has no Android id, gets Menu.NONE.
                val nativeGroupId = entry.item.groupId?.let { forwardGroupIdMap[it] } ?: Menu.NONE

                when (entry) {
                    is ActionEntry -> {
                        // The item is added with no title. applyItemAppearance sets the title and
                        // everything else right after.
                        val menuItem = menu.add(
                            nativeGroupId,
                            androidId,
                            nextItemIndex,
                            null,
                        )

                        val item = entry.config
                        applyItemAppearance(toolbar, menuItem, appearanceOf(item))

                        // Validations & checkable state
                        when (item.itemType.ordinal) {
                            // Ordinal 0 is the ACTION type named in the message and must not
                            // belong to a group.
                            0 -> {
                                val groupId = item.groupId
                                if (groupId != null) {
                                    throw IllegalArgumentException(
                                        "[VelraRel] Menu item '${item.id}' has itemType=ACTION and belongs to a group. Action items cannot belong to groups.",
                                    )
                                }
                            }

                            // Ordinal 1 is TOGGLE. It needs a group and starts checked as
                            // initialToggleState says.
                            1 -> {
                                val groupId = item.groupId
                                if (groupId == null) {
                                    throw IllegalArgumentException(
                                        "[VelraRel] Menu item '${item.id}' has itemType=TOGGLE but no groupId. Toggle items must belong to a group.",
                                    )
                                }
                                menuItem.isCheckable = true
                                menuItem.isChecked = item.initialToggleState
                            }

                            // Ordinal 2 becomes checkable only when it has a group. Without one it
                            // stays a plain item.
                            2 -> {
                                val groupId = item.groupId
                                if (groupId != null) {
                                    menuItem.isCheckable = true
                                    menuItem.isChecked = item.initialToggleState
                                }
                            }

                            else -> throw NoWhenBranchMatchedException()
                        }
                    }

                    is SubmenuEntry -> {
                        // A submenu is added with no title. Its own item is styled like an action,
                        // and a non-null headerTitle is set on the submenu.
                        val subItem = menu.addSubMenu(
                            nativeGroupId,
                            androidId,
                            nextItemIndex,
                            null,
                        )

                        applyItemAppearance(toolbar, subItem.item, appearanceOf(entry.config))
                        entry.headerTitle?.let { subItem.setHeaderTitle(it) }
                        // The submenu is filled recursively with the same maps, so its entries
                        // need ids as well.
                        populateMenu(toolbar, subItem, entry.menu, forwardIdMap, forwardGroupIdMap)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                nextItemIndex++
            }

            // Set checkability to groups after all items are created
            for (item in menuConfig.groups) {
                // setGroupCheckable only affects items already in the group, which is why this
                // runs after the item loop. singleSelection makes the group exclusive, like radio
                // buttons.
                val androidGroupId = forwardGroupIdMap[item.id]
                if (androidGroupId != null) {
                    menu.setGroupCheckable(androidGroupId, true, item.singleSelection)
                }
            }
        }

        /**
         * Applies an appearance to a menu item. A null field leaves that property as it is,
         * ClearedValue resets it, and SetValue sets it. Compat items go through their own setters
         * for tooltip, content description and tint.
         */
        public fun applyItemAppearance(toolbar: MaterialToolbar, menuItem: MenuItem, item: MenuItemAppearance) {
            val title = item.title
            if (title != null) {
                // Title fields are unwrapped with GlobalHelpers.unwrap and cast to CharSequence
                // before being set.
                menuItem.title = GlobalHelpers.unwrap(title) as CharSequence?
            }

            val titleCondensed = item.titleCondensed
            if (titleCondensed != null) {
                menuItem.titleCondensed = GlobalHelpers.unwrap(titleCondensed) as CharSequence?
            }

            val tooltip = item.tooltipText
            if (tooltip != null) {
                val tooltipTxt = GlobalHelpers.unwrap(tooltip) as CharSequence?
                when (menuItem) {
                    is CompatMenuItem -> {
                        (menuItem as CompatMenuItem).setTooltipText(tooltipTxt)
                    }

                    else -> menuItem.tooltipText = tooltipTxt
                }
            }

            val contentDescription = item.contentDescription
            if (contentDescription != null) {
                val contentDescriptionTxt = GlobalHelpers.unwrap(contentDescription) as CharSequence?
                when (menuItem) {
                    is CompatMenuItem -> (menuItem as CompatMenuItem).setContentDescription(contentDescriptionTxt)
                    else -> menuItem.contentDescription = contentDescriptionTxt
                }
            }

            val hidden = item.hidden
            if (hidden != null) {
                // hidden and disabled are inverted onto isVisible and isEnabled. Setting hidden to
                // false makes the item visible again.
                menuItem.isVisible = !hidden
            }

            val disabled = item.disabled
            if (disabled != null) {
                menuItem.isEnabled = !disabled
            }

            val showAsAction = item.showAsAction
            if (showAsAction != null) {
                // Maps showAsAction ordinals to MenuItem flags: 0 always, 1 always with text, 2 if
                // room, 3 if room with text, 4 never.
                menuItem.setShowAsAction(
                    when (showAsAction.ordinal) {
                        0 -> MenuItem.SHOW_AS_ACTION_ALWAYS
                        1 -> MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT
                        2 -> MenuItem.SHOW_AS_ACTION_IF_ROOM
                        3 -> MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_WITH_TEXT
                        4 -> MenuItem.SHOW_AS_ACTION_NEVER
                        else -> throw NoWhenBranchMatchedException()
                    },
                )
            }

            val drawable = item.icon
            if (drawable != null) {
                when (drawable) {
                    // ClearedValue removes the icon. SetValue sets the icon to the value n.g0
                    // returns for the toolbar and the drawable.
                    ClearedValue -> {
                        menuItem.icon = null
                    }

                    is SetValue -> {
                        menuItem.icon = com.google.android.gms.internal.auth.n.g0(toolbar, drawable.value as Drawable)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            val tint = item.tintColor
            val pressed = item.pressedColor
            val focused = item.focusedColor
            val disabledTint = item.disabledColor
            when {
                // The tint list is rebuilt whenever any of the four colors, or the icon field, is
                // non-null.
                tint != null || pressed != null || focused != null || disabledTint != null || drawable != null -> {
                    val localIsComposeMenuItem = menuItem is CompatMenuItem
                    val systemTintList =
                        if (localIsComposeMenuItem) (menuItem as CompatMenuItem).getIconTintList() else menuItem.iconTintList
                    // The enabled color is read from the item's existing tint list. It is null
                    // when there is no list or the list has no distinct color for the enabled
                    // state.
                    val enabledColor = if (systemTintList != null) {
                        getColorFromIconTintList(
                            systemTintList,
                            intArrayOf(android.R.attr.state_enabled),
                        )
                    } else {
                        null
                    }

                    // If no tint color is set, the current enabled color is kept
                    val tintColor = if (tint == ClearedValue) {
                        null
                    } else if (tint is SetValue) {
                        tint.value as Int?
                    } else if (tint != null) {
                        throw NoWhenBranchMatchedException()
                    } else {
                        enabledColor
                    }

                    // Colors that are not set are taken from the system tint list,
                    // unless they equal the enabled color.
                    val disabledColorToApply = if (disabledTint == ClearedValue) {
                        // For the disabled, pressed and focused colors, ClearedValue drops the
                        // color and SetValue uses its value. Any other non-null value throws. A
                        // missing value falls back to the existing tint list.
                        null
                    } else if (disabledTint is SetValue) {
                        disabledTint.value as Int?
                    } else if (disabledTint != null) {
                        throw NoWhenBranchMatchedException()
                    } else if (systemTintList != null) {
                        // Example: an existing list whose disabled color equals its enabled color,
                        // say both gray, yields null. No disabled entry is then added, and the
                        // default entry covers that state.
                        val disabledTintColor = getColorFromIconTintList(
                            systemTintList,
                            intArrayOf(-android.R.attr.state_enabled),
                        )
                        // Don't apply the color if it is redundant
                        if (disabledTintColor != null && enabledColor != null && disabledTintColor == enabledColor) {
                            null
                        } else {
                            disabledTintColor
                        }
                    } else {
                        null
                    }
                    val pressedColorToApply = if (pressed == ClearedValue) {
                        null
                    } else if (pressed is SetValue) {
                        pressed.value as Int?
                    } else if (pressed != null) {
                        throw NoWhenBranchMatchedException()
                    } else if (systemTintList != null) {
                        // The pressed and focused lookups combine their state with state_enabled.
                        // A result equal to the enabled color is dropped, just like the disabled
                        // one.
                        val pressedTintColor = getColorFromIconTintList(
                            systemTintList,
                            intArrayOf(
                                android.R.attr.state_enabled,
                                android.R.attr.state_pressed,
                            ),
                        )
                        if (pressedTintColor != null && enabledColor != null && pressedTintColor == enabledColor) {
                            null
                        } else {
                            pressedTintColor
                        }
                    } else {
                        null
                    }
                    val focusedColorToApply = if (focused == ClearedValue) {
                        null
                    } else if (focused is SetValue) {
                        focused.value as Int?
                    } else if (focused != null) {
                        throw NoWhenBranchMatchedException()
                    } else if (systemTintList != null) {
                        val focusedTintColor = getColorFromIconTintList(
                            systemTintList,
                            intArrayOf(
                                android.R.attr.state_enabled,
                                android.R.attr.state_focused,
                            ),
                        )
                        if (focusedTintColor != null && enabledColor != null && focusedTintColor == enabledColor) {
                            null
                        } else {
                            focusedTintColor
                        }
                    } else {
                        null
                    }

                    // states and colors are parallel lists: entry n of one belongs with entry n of
                    // the other.
                    val states = mutableListOf<IntArray>()
                    val colors = mutableListOf<Int>()

                    // ColorStateList uses the first entry whose states match. So disabled, pressed
                    // and focused go first, and the empty state, which matches anything, goes last
                    // as the default.
                    if (disabledColorToApply != null) {
                        states.add(intArrayOf(-android.R.attr.state_enabled))
                        colors.add(disabledColorToApply)
                    }
                    if (pressedColorToApply != null) {
                        states.add(intArrayOf(android.R.attr.state_pressed))
                        colors.add(pressedColorToApply)
                    }
                    if (focusedColorToApply != null) {
                        states.add(intArrayOf(android.R.attr.state_focused))
                        colors.add(focusedColorToApply)
                    }
                    if (tintColor != null) {
                        states.add(IntArray(0))
                        colors.add(tintColor)
                    }

                    // If no color was resolved, the tint list is set to null, which removes any
                    // earlier tint.
                    val finalTintList = if (states.isNotEmpty()) {
                        ColorStateList(states.toTypedArray(), colors.toIntArray())
                    } else {
                        null
                    }

                    if (localIsComposeMenuItem) {
                        (menuItem as CompatMenuItem).setIconTintList(finalTintList)
                    } else {
                        menuItem.iconTintList = finalTintList
                    }
                }

                else -> {}
            }

            // menuTitle only applies to items that open a submenu. For other items it is logged
            // and ignored.
            val menuTitle = item.menuTitle
            if (menuTitle != null) {
                val submenu = menuItem.subMenu
                if (submenu != null) {
                    submenu.clearHeader()
                    // When the unwrapped header is null, the item's current title is used as the
                    // header.
                    val headerTitle = GlobalHelpers.unwrap(menuTitle) as String?
                    submenu.setHeaderTitle(headerTitle ?: menuItem.title)
                } else {
                    Log.w(
                        "EvbeDorApplicator",
                        "[VelraRel] menuTitle ignored: target is not a submenu.",
                    )
                }
            }
        }

        /**
         * Returns the color ColorStateList gives for targetState, or null if it has no color of
         * its own for that state. Example: a list with no entry matching the state returns the two
         * fallbacks 1 and 2, which differ, so the result is null.
         */
        public fun getColorFromIconTintList(
            iconTint: ColorStateList,
            targetState: IntArray,
        ): Int? {
            val currentColor = iconTint.getColorForState(targetState, 1)
            val defaultColor = iconTint.getColorForState(targetState, 2)
            // The same result for both fallbacks means the state has its own color
            return if (currentColor == defaultColor) {
                currentColor
            } else {
                null
            }
        }

        /**
         * Gives every entry in the tree an Android id, depth-first and in config order. It fills
         * forward and reverse maps in step and throws on an item id already seen anywhere in the
         * menu.
         */
        public fun assignItemIds(
            items: List<MenuEntry>,
            forwardIdMap: LinkedHashMap<String, Int>,
            reverseIdMap: LinkedHashMap<Int, String>,
            registerAndroidId: () -> Int,
        ) {
            for (entry in items) {
                if (forwardIdMap.containsKey(entry.item.id)) {
                    throw IllegalArgumentException("[VelraRel] Duplicate toolbar menu item id: '${entry.item.id}'. Item IDs must be unique across the entire menu.")
                }
                // registerAndroidId is called once per entry, before the entry's children. For
                // items A, submenu S and S's child B, the ids are taken in the order A, S, B.
                val androidId = registerAndroidId()
                forwardIdMap[entry.item.id] = androidId
                reverseIdMap[androidId] = entry.item.id
                if (entry is SubmenuEntry) {
                    assignItemIds(entry.menu.items, forwardIdMap, reverseIdMap, registerAndroidId)
                }
            }
        }

        /**
         * Assigns Android group ids for this level's groups first and then recurses into submenus.
         * A group id repeated anywhere in the menu throws.
         */
        public fun assignGroupIds(
            menuConfig: ToolbarMenu,
            forwardGroupIdMap: LinkedHashMap<String, Int>,
            getNextAndroidGroupId: () -> Int,
        ) {
            for (g in menuConfig.groups) {
                val groupId = g.id
                if (forwardGroupIdMap.containsKey(groupId)) {
                    throw IllegalArgumentException("[VelraRel] Duplicate toolbar menu group id: '$groupId'. Group IDs must be unique across the entire menu.")
                }
                forwardGroupIdMap[groupId] = getNextAndroidGroupId()
            }
            for (e in menuConfig.items) {
                if (e is SubmenuEntry) {
                    assignGroupIds(e.menu, forwardGroupIdMap, getNextAndroidGroupId)
                }
            }
        }

        /**
         * Records each item's group, each group's singleSelection flag and each group's member
         * list, level by level. Items may only reference groups defined on their own level.
         */
        public fun collectGroupMembers(
            menuConfig: ToolbarMenu,
            itemIdToGroupId: LinkedHashMap<String, String>,
            groupIdToIsCheckable: LinkedHashMap<String, Boolean>,
            reverse: LinkedHashMap<String, MutableList<String>>,
        ) {
            val definedGroupIds = menuConfig.groups.map { it.id }.toSet()
            for (g in menuConfig.groups) {
                groupIdToIsCheckable[g.id] = g.singleSelection
                // An existing list is kept, so members collected earlier are not lost.
                if (reverse[g.id] == null) {
                    reverse[g.id] = ArrayList()
                }
            }
            for (e in menuConfig.items) {
                val groupId = e.item.groupId
                if (groupId != null) {
                    // Example: an item inside a submenu that names a group defined only on the top
                    // level throws, because definedGroupIds holds just the submenu's own groups.
                    if (groupId !in definedGroupIds) {
                        throw IllegalArgumentException(
                            "[VelraRel] Menu item '${e.item.id}' references group '$groupId' " +
                                "which is not defined at the same menu level. Groups cannot span submenus.",
                        )
                    }
                    itemIdToGroupId[e.item.id] = groupId
                    // reverse always has a list for groupId here, because the first loop created
                    // one for every group defined on this level.
                    reverse[groupId]!!.add(e.item.id)
                }
                if (e is SubmenuEntry) {
                    collectGroupMembers(e.menu, itemIdToGroupId, groupIdToIsCheckable, reverse)
                }
            }
        }

        /**
         * Replaces, in place, every character of target that appears in charArray with c. For
         * example, "a-b_c" with '-' and '_' becomes "a.b.c" when c is '.'. An empty target or an
         * empty charArray leaves target unchanged.
         */
        public fun replaceChars(target: StringBuilder, charArray: CharArray, c: Char) {
            for (index in 0..target.length - 1) {
                for (element in charArray) {
                    // break stops at the first match, so each position is written at most once,
                    // even if charArray lists a character twice.
                    if (target[index] == element) {
                        target.setCharAt(index, c)
                        break
                    }
                }
            }
        }
    }
}
