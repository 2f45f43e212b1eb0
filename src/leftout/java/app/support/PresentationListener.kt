/*
 * Gathers many small, unrelated adapters into one class that holds two untyped slots, first and
 * second. Whichever constructor ran decides what the slots contain, and each method casts them
 * back. Each method assumes one particular constructor: the image loaders expect a
 * SourceImageLoader in first and keep a one-entry MutableTriple cache in second, and the
 * saved-state methods expect a SavedStateCore in first. The DRM methods keep a session set in
 * first and the active provisioning session in second. Calling a method on an instance built for
 * another purpose fails with a ClassCastException. Several methods replace second after
 * construction, and nothing synchronizes on the instance itself.
 */
package app.support

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.media.session.PlaybackState
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.h0_2
import androidx.lifecycle.m_2

import com.lorreria.lorreria.R
import com.facebook.react.bridge.ReactContext
import com.facebook.react.devsupport.f0_2
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.g_2

import apierrors.StatusException

import bundles.BundleReads

import cache.CacheEntry
import cache.CountingCache
import cache.ParserHolder

import checks.Checks

import components.ComponentDependency
import components.ContextComponent

import containers.GrowableArray

import control.Cancellable

import crashfiles.CrashFileCleaner
import crashfiles.CrashFileStore
import crashreports.CrashReportController

import devtools.DevMessages

import drm.DrmSessionState
import drm.RequestTask

import failures.UnhandledCaseException

import futures.SettableResult

import guards.Guards

import handlers.CallbackHandler

import holders.MutableTriple

import http.HttpCall
import http.HttpCallback
import app.bridge3.HttpResponse
import http.ResponseContent

import ids.RequestIds

import imageloading.SourceImageLoader

import immutables.FrozenList

import inject.InstanceFactory
import inject.InstanceProvider

import io.intercom.android.sdk.views.ContentAwareScrollView

import java.io.File
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import java.util.Collections
import java.util.WeakHashMap

import jsonsupport.JsonFormat
import jsonsupport.JsonValues

import kotlinx.serialization.KSerializer

import lambdas.LazyInitializer

import lazyinit.LazyFactory

import lru.LruMap

import mapping.AnalyticsMapper

import media.MediaInfo

import mediautil.ImageLoader
import mediautil.Logger
import mediautil.Platform

import modules.ContextModule

import operation.OperationFailure
import operation.OperationSuccess
import operation.TrackedOperation

import overlays.OverlayContainer

import paywall.CtaPressed
import paywall.CustomPaywallAction
import paywall.InitializeCalled
import paywall.PaywallClose
import paywall.PaywallDismissed
import paywall.event.PaywallEvent
import paywall.event.PaywallOpen
import paywall.event.PaywallOpenFailed
import paywall.event.PaywallSkipped
import paywall.event.PaywallWebViewRendered
import paywall.event.PaywallsDownloadError
import paywall.event.PaywallsDownloadSuccess
import paywall.SubscriptionCancelled
import paywall.SubscriptionFailed
import paywall.SubscriptionPending
import paywall.SubscriptionPressed
import paywall.SubscriptionRestoreFailed
import paywall.SubscriptionRestored
import paywall.SubscriptionSucceeded
import paywall.UserAllocated

import pending.PendingTaskRegistry

import refs.Releaser
import refs.SharedReference

import render.ResolvedResult
import render.Resolver
import render.ResultSupplier

import savedstate.SavedStateCore

import saving.SaveScope
import saving.ValueSaver

import sessioncallbacks.CallbackHolder

import staterestore.RecreationTracker
import staterestore.StateProvider

import taskutil.TaskResults

import tasks.CompletionSource
import tasks.ContinuationStep

import time.DateFormatting
import time.DateTimeParser

import wrappers.ValueBox

/**
 * Holds two values whose meaning depends on the constructor used; each member
 * interprets [first] and [second] for its own purpose.
 */
class PresentationListener : OnCompleteListener<Any?>, TrackedOperation, ContinuationStep, Cancellable, HttpCallback,
    ValueSaver, InstanceFactory, ResultSupplier, ImageLoader, Releaser, BodyConverter {
    /**
     * Primary slot. The constructor fixes its type, and every method casts it back without
     * checking, so a wrong variant surfaces as a ClassCastException.
     */
    @JvmField
    var first: Any? = null

    /**
     * Secondary slot. getBackendFactory, the image loaders, addProvisioningSession and
     * registerRestorer fill or replace it lazily, so it may be null until first use.
     */
    @JvmField
    var second: Any? = null

    /**
     * Single-value form. second starts null, which the lazy paths read as nothing computed, cached
     * or in flight yet.
     */
    constructor(first: Any?) {
        second = null
        this.first = first
    }

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    // Takes its two values in reverse order.
    constructor(second: Any?, first: Any?, swapped: Boolean) {
        this.second = second
        this.first = first
    }

    /**
     * Type 16 pairs a lazily created value with the SharedPreferences file opened in mode 0. Any
     * other type pairs the app Resources with the package name that owns a known string resource,
     * which getString then uses to resolve names.
     */
    constructor(context: Context, type: Int) {
        when (type) {
            16 -> {
                first = LazyFactory.create(LazyInitializer(5))
                val preferences = context.getSharedPreferences("helium_entitlements_cache", 0)
                second = preferences
            }

            else -> {
                Checks.requireNonNull(context)
                val resources = context.resources
                first = resources
                // Taking the package from a real resource id yields the package that actually
                // holds the resources, so getIdentifier in getString searches there.
                second = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
            }
        }
    }

    /**
     * Selects a prepared pair by type code. An unmatched code falls to the else branch, which
     * builds a tracked operation and marks it IN_PROGRESS at once; that call works only because
     * first and second are assigned just before it.
     */
    constructor(type: Int) {
        when (type) {
            4 -> {
                // Both values belong to the calling thread, and Choreographer.getInstance fails on
                // a thread without a Looper, so this variant must be built on a Looper thread.
                first = Choreographer.getInstance()
                second = Looper.myLooper()
            }
            7 -> {
                // Two synchronized weak-keyed maps in the shape failPendingResults expects:
                // pending results in first and completion sources in second, each mapped to a
                // Boolean. An entry disappears once its key is no longer strongly reachable.
                first = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                second = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }
            9 -> {
                // Empty weak references in the shape findScrollContainer and clearIfReferences
                // expect; get() returns null until they are replaced.
                first = WeakReference<Any?>(null)
                second = WeakReference<Any?>(null)
            }
            13 -> {
                val dateTimeParser = DateTimeParser()
                val experimentInfoAnalyticsMapper = AnalyticsMapper(19)
                ParserHolder(DateTimeParser())
                first = dateTimeParser
                second = experimentInfoAnalyticsMapper
            }
            20 -> {
                f0_2.c
                second = IntentFilter("com.revenuecat.purchases.purchase_finished")
            }
            22 -> {
                first = GrowableArray(0, arrayOfNulls<Reference<*>>(16))
                second = ReferenceQueue<Any?>()
            }
            24 -> {
                // Empty session set for addProvisioningSession. second stays null, which means no
                // provisioning request is in flight.
                first = HashSet<Any?>()
            }
            else -> {
                first = h0_2<Any?>()
                second = SettableResult<Any?>()
                markState(TrackedOperation.IN_PROGRESS)
            }
        }
    }

    /**
     * Wraps the single animator in a new AnimatorSet held in second, with first left null.
     */
    constructor(animator: Animator) {
        first = null
        val set = AnimatorSet()
        second = set
        set.play(animator)
    }

    constructor()

    companion object {
        // Giving the bundle this class's loader lets it unparcel this app's own Parcelable types.
        // A null bundle is ignored.
        @JvmStatic
        fun applyClassLoader(bundle: Bundle?) {
            if (bundle != null) {
                bundle.classLoader = PresentationListener::class.java.classLoader
            }
        }

        // Maps each paywall event subtype to its camelCase event name. Any other subtype throws
        // UnhandledCaseException, so a new event class needs its own branch here.
        @JvmStatic
        fun eventName(paywallEvent: PaywallEvent): String = when (paywallEvent) {
            is InitializeCalled -> "initializeCalled"
            is PaywallWebViewRendered -> "paywallWebViewRendered"
            is PaywallClose -> "paywallClose"
            is PaywallDismissed -> "paywallDismissed"
            is PaywallOpen -> "paywallOpen"
            is PaywallOpenFailed -> "paywallOpenFailed"
            is PaywallsDownloadError -> "paywallsDownloadError"
            is PaywallSkipped -> "paywallSkipped"
            is PaywallsDownloadSuccess -> "paywallsDownloadSuccess"
            is SubscriptionCancelled -> "subscriptionCancelled"
            is SubscriptionFailed -> "subscriptionFailed"
            is SubscriptionPending -> "subscriptionPending"
            is SubscriptionPressed -> "subscriptionPressed"
            is SubscriptionRestored -> "subscriptionRestored"
            is SubscriptionRestoreFailed -> "subscriptionRestoreFailed"
            is SubscriptionSucceeded -> "subscriptionSucceeded"
            is CtaPressed -> "ctaPressed"
            is CustomPaywallAction -> "customPaywallAction"
            is UserAllocated -> "userAllocated"
            else -> throw UnhandledCaseException(0)
        }
    }

    /**
     * Stores the state on the holder, notifies every registered remote callback, then pushes a
     * framework PlaybackState to the session. The framework object is built and cached on the
     * state object the first time.
     */
    fun setPlaybackState(state: PlaybackStateData) {
        val holder = first as MediaSessionHolder
        holder.playbackState = state
        synchronized(holder.lock) {
            // beginBroadcast returns the callback count, so counting down from count - 1 to 0
            // visits each callback. finishBroadcast must follow before another broadcast can
            // begin, and the holder lock keeps two broadcasts from overlapping.
            for (i in holder.callbacks.beginBroadcast() - 1 downTo 0) {
                val callback = holder.callbacks.getBroadcastItem(i) as PlaybackCallback
                // A callback whose process died or that lacks permission is logged and skipped, so
                // the remaining callbacks still receive the state.
                try {
                    callback.onPlaybackStateChanged(state)
                } catch (e: RemoteException) {
                    Logger.log("MediaSessionCompat", "Dead object in setPlaybackState.", e)
                } catch (e: SecurityException) {
                    Logger.log("MediaSessionCompat", "Dead object in setPlaybackState.", e)
                }
            }
            holder.callbacks.finishBroadcast()
        }
        val session = holder.session
        // frameworkState caches the converted object. Passing the same state object again reuses
        // it instead of rebuilding, so later changes to its fields would not reach the session.
        if (state.frameworkState == null) {
            val builder = PlaybackState.Builder()
            builder.setState(
                state.state,
                state.position,
                state.speed,
                state.updateTime,
            )
            builder.setBufferedPosition(state.bufferedPosition)
            builder.setActions(state.actions)
            builder.setErrorMessage(state.errorMessage)
            for (item in state.customActions as List<*>) {
                val customAction = item as CustomActionData
                val customActionBuilder = PlaybackState.CustomAction.Builder(
                    customAction.action, customAction.name, customAction.icon,
                )
                customActionBuilder.setExtras(customAction.extras)
                val customActionObj = customActionBuilder.build()
                if (customActionObj != null) {
                    builder.addCustomAction(customActionObj)
                }
            }
            builder.setActiveQueueItemId(state.activeQueueItemId)
            builder.setExtras(state.extras)
            state.frameworkState = builder.build()
        }
        session.setPlaybackState(state.frameworkState)
    }

    /**
     * Delegates to DateFormatting with the parser held in first, so it needs the variant that
     * stores a DateTimeParser there. buildPaywallProperties relies on it for the timestamp field.
     */
    fun formatDate(timestamp: Long): String {
        return DateFormatting.format(
            first as DateTimeParser, timestamp, null, 14,
        )
    }

    /**
     * Clears the weak reference only when it points to this exact container, compared by identity.
     * A reference to another container, or one already cleared, is left alone.
     */
    fun clearIfReferences(container: OverlayContainer) {
        @Suppress("UNCHECKED_CAST")
        val reference = first as WeakReference<Any?>
        // From API 33 refersTo tests the target without creating a strong reference. Older
        // versions fall back to get() and an identity comparison.
        val refersTo = if (Build.VERSION.SDK_INT >= 33) {
            reference.refersTo(container)
        } else {
            val current = reference.get()
            current != null && current === container
        }
        if (refersTo) {
            (first as WeakReference<*>).clear()
        }
    }

    /**
     * Fails tracked pending results and task sources with the given status. When forceFailure is
     * false, only entries whose Boolean is true are failed: with entries {a→true, b→false}, only a
     * fails, while forceFailure true fails both.
     */
    fun failPendingResults(forceFailure: Boolean, status: Status) {
        val pendingResults = first as Map<*, *>
        // Each map is copied under its own lock, and the failure callbacks run on the copy.
        // Callbacks that add or remove entries therefore cannot disturb the loop or run while the
        // map lock is held.
        val resultsCopy = synchronized(pendingResults) { HashMap<Any?, Any?>(pendingResults) }
        val pendingTasks = second as Map<*, *>
        val tasksCopy = synchronized(pendingTasks) { HashMap<Any?, Any?>(pendingTasks) }
        for ((pendingResult, failIfUnforced) in resultsCopy) {
            if (!forceFailure && !(failIfUnforced as Boolean)) {
                continue
            }
            (pendingResult as BasePendingResult<*>).Z(status)
        }
        for ((taskSource, failIfUnforced) in tasksCopy) {
            if (!forceFailure && !(failIfUnforced as Boolean)) {
                continue
            }
            (taskSource as CompletionSource<*>).fail(StatusException(status))
        }
    }

    /**
     * Reuses the last future when the metadata names the same URI or carries byte-equal image
     * data, checking the URI first. Otherwise it asks the wrapped loader and replaces the
     * one-entry cache. A null result returns null and keeps the previous cache entry.
     */
    override fun loadFromMetadata(image: MediaInfo): ListenableFuture<*>? {
        val cached = second as MutableTriple?
        if (cached != null) {
            val cachedUri = cached.second as Uri?
            if (cachedUri != null && cachedUri == image.imageUri) {
                return (second as MutableTriple).third as ListenableFuture<*>
            }
            val cachedData = cached.first as ByteArray?
            if (cachedData != null && Arrays.equals(cachedData, image.imageData)) {
                return (second as MutableTriple).third as ListenableFuture<*>
            }
        }
        val baseResult = (first as SourceImageLoader).loadFromMetadata(image) ?: return null
        val entry = MutableTriple()
        entry.first = image.imageData
        entry.second = image.imageUri
        entry.third = baseResult
        second = entry
        return baseResult
    }

    /**
     * Resolves the value in second with the resolver in first. Each call resolves again, and
     * nothing is cached here.
     */
    override fun apply(): ResolvedResult {
        return (first as Resolver).resolve(second)
    }

    /**
     * Matches on URI only, and a null URI never hits. The new entry records no data, so a later
     * lookup by bytes misses it. Unlike loadFromMetadata, a null result is cached as well.
     */
    override fun loadFromUri(uri: Uri?): ListenableFuture<*>? {
        val cached = second as MutableTriple?
        if (cached != null) {
            val cachedUri = cached.second as Uri?
            if (cachedUri != null && cachedUri == uri) {
                return (second as MutableTriple).third as ListenableFuture<*>
            }
        }
        val result = (first as SourceImageLoader).loadFromUri(uri)
        val entry = MutableTriple()
        entry.first = null
        entry.second = uri
        entry.third = result
        second = entry
        return result
    }

    /**
     * Delegates to the function in second, while save uses the one in first, so one instance pairs
     * a save function with its restore function.
     */
    override fun restore(value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val res = (second as (Any?) -> Any?).invoke(value)
        return res
    }

    override fun cancel() {
        // no-op
    }

    /**
     * Matches on byte content only. Null input never hits, because the cached data must be
     * non-null and Arrays.equals of a non-null and a null array is false. The entry records no
     * URI, so a URI lookup misses it.
     */
    override fun decode(data: ByteArray?): ListenableFuture<*>? {
        val cached = second as MutableTriple?
        if (cached != null) {
            val cachedData = cached.first as ByteArray?
            if (cachedData != null && Arrays.equals(cachedData, data)) {
                return (second as MutableTriple).third as ListenableFuture<*>
            }
        }
        val result = (first as SourceImageLoader).decode(data)
        val entry = MutableTriple()
        entry.first = data
        entry.second = null
        entry.third = result
        second = entry
        return result
    }

    /**
     * Drops one client from a shared cache entry. When the count reaches zero and the entry is not
     * orphaned, the entry is put into the cache's exclusive LRU map under its key, and the
     * observer is told afterwards.
     */
    override fun release(value: Any?) {
        val cache = second as CountingCache
        val entry = first as CacheEntry
        var addedToExclusive = false
        val toClose = synchronized(cache) {
            synchronized(cache) {
                // checkState makes a release without a matching acquire fail instead of driving
                // clientCount negative.
                Guards.checkState(entry.clientCount > 0)
                entry.clientCount--
            }
            synchronized(cache) {
                if (!entry.orphan && entry.clientCount == 0) {
                    (cache.exclusiveEntries as LruMap).put(entry.key, entry)
                    addedToExclusive = true
                }
            }
            // The reference to close is chosen under the cache lock, but closeQuietly runs after
            // the lock is released, so closing never happens while the cache monitor is held.
            cache.referenceToClose(entry)
        }

        SharedReference.closeQuietly(toClose)

        // The observer hears about the move only after the lock is released, and only when the
        // entry was actually added to the exclusive map.
        if (addedToExclusive) {
            entry.observer?.onStateChanged(entry.key, true)
        }

        // Both calls run on every release, whether or not the entry moved, and only after the
        // entry's count and placement have settled.
        cache.updateParams()
        cache.evictEntries()
    }

    override fun save(scope: SaveScope, value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val res = (first as (SaveScope, Any?) -> Any?).invoke(scope, value)
        return res
    }

    /**
     * GONE rather than INVISIBLE, so the view also gives up its layout space; onScrollChanged is
     * the path that shows it again.
     */
    override fun hide() {
        (first as View).visibility = View.GONE
    }

    /**
     * Builds a new ContextComponent on every call from the module's context and whatever the
     * provider returns at that moment. Nothing is memoized.
     */
    override fun get(): ContextComponent = ContextComponent(
        (first as ContextModule).context as Context,
        (second as InstanceProvider).get() as ComponentDependency,
    )

    override fun accepts(message: g_2): Boolean {
        return true
    }

    /**
     * Continues on the choice of whether to send cached crash reports. false deletes every report
     * file and the contents of the open, queue and priority directories, completes the cleanup
     * signal and returns a finished task. true completes the collection gate and chains the task
     * in first on the background executor, with this instance as the next step.
     */
    override fun then(value: Any?): Task<*> {
        val sendReports = value as Boolean
        val crashHandler = second as CrashReportController
        if (!sendReports) {
            // In android.util.Log, 2 is VERBOSE and 3 is DEBUG, so these messages print only when
            // the tag's log level is lowered to those levels.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }
            val fileStore = crashHandler.fileStore
            val filter = CrashReportController.REPORT_FILE_FILTER
            @Suppress("UNCHECKED_CAST")
            val reportFiles = CrashFileStore.toFileList((fileStore.reportsDir as File).listFiles(filter)) as List<File>
            // The result of File.delete is ignored, so a file that cannot be removed stays in
            // place without any error.
            for (file in reportFiles) {
                file.delete()
            }
            val cleanerStore = (crashHandler.reportPersistence.cleaner as CrashFileCleaner).fileStore
            CrashFileCleaner.deleteFiles(CrashFileStore.toFileList((cleanerStore.openDir as File).listFiles()))
            CrashFileCleaner.deleteFiles(CrashFileStore.toFileList((cleanerStore.queueDir as File).listFiles()))
            CrashFileCleaner.deleteFiles(CrashFileStore.toFileList((cleanerStore.priorityDir as File).listFiles()))
            // The cleanup signal completes only after all deletions have run, so anything waiting
            // on it sees the directories already emptied.
            crashHandler.cleanupSignal.complete(null)
            return TaskResults.completed(null)
        }
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d(
                "FirebaseCrashlytics",
                "Sending cached crash reports...",
                null,
            )
        }
        val isDataCollectionToken = sendReports
        val gate = crashHandler.collectionGate
        if (!isDataCollectionToken) {
            throw IllegalStateException("An invalid data collection token was used.")
        }
        @Suppress("UNCHECKED_CAST")
        (gate.tokenSource as CompletionSource<Any?>).complete(null)
        @Suppress("UNCHECKED_CAST")
        return (first as Task<Any?>).k(
            crashHandler.executors.background,
            ValueBox(this),
        )
    }

    override fun isComplete(): Boolean = true

    fun reset() {
        first = null
        second = null
    }

    /**
     * Hands out a saved bundle at most once. The key is removed after reading, and an emptied
     * state is dropped. For state {a, b}, consuming a returns a's bundle and leaves {b}; consuming
     * b then nulls restoredState, and asking for a again returns null. Calling before restore
     * throws.
     */
    fun consumeRestoredState(key: String): Bundle? {
        val registry = first as SavedStateCore
        if (!registry.isRestored) {
            throw IllegalStateException(
                "You can 'consumeRestoredStateForKey' only after the corresponding " +
                    "component has moved to the 'CREATED' state",
            )
        }
        val state = registry.restoredState as Bundle? ?: return null
        val bundle: Bundle? = if (BundleReads.contains(key, state)) {
            BundleReads.getBundle(key, state)
        } else {
            null
        }
        // The key is removed even when it held no bundle, so a non-bundle value under that key is
        // discarded too.
        state.remove(key)
        if (state.isEmpty) {
            registry.restoredState = null
        }
        return bundle
    }

    /**
     * Reads the whole body as a string and decodes it with the JSON format boxed in second, using
     * the serializer in first.
     */
    override fun convert(value: Any?): Any? {
        val body = value as ResponseContent
        val holder = second as ValueBox
        val loader = first as KSerializer<*>
        val text = body.string()
        return (holder.value as JsonFormat).decode(text, loader)
    }

    /**
     * Picks a scroll container in priority order: an explicit container in second, then the
     * overlay container's own scroll container, then the first ScrollView or NestedScrollView
     * found by walking down from owner.
     */
    fun findScrollContainer(owner: ViewGroup): ViewGroup? {
        var view: View? = owner
        val explicitContainer = (second as WeakReference<*>).get() as ViewGroup?
        if (explicitContainer != null) {
            return explicitContainer
        }
        val container = (first as WeakReference<*>).get() as OverlayContainer?
        if (container != null) {
            val scrollContainer = container.scrollContainer()
            if (scrollContainer != null) {
                return scrollContainer
            }
        }
        // Walk down the first-child chain looking for a scrolling view.
        var found: ViewGroup? = null
        while (view != null) {
            if (view is ScrollView || view is NestedScrollView) {
                found = view as ViewGroup
                break
            }
            // Only first children are followed. For owner → LinearLayout → ScrollView the
            // ScrollView is returned, but a ScrollView that is a second child is never reached. A
            // leaf or an empty ViewGroup ends the walk with null.
            if (view is ViewGroup && view.childCount != 0) {
                view = view.getChildAt(0)
                continue
            }
            break
        }
        return found
    }

    /**
     * On the first call, builds a map from backend name to class name out of the discovery
     * service's manifest metadata and caches it in second. Each call then creates a new factory
     * instance by reflection, or returns null.
     */
    fun getBackendFactory(name: String?): CctBackendFactory? {
        if (second == null) {
            val context = first as Context
            var bundle: BaseBundle? = null
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    // 128 is PackageManager.GET_META_DATA; without that flag, serviceInfo.metaData
                    // would be null.
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), 128,
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val map: Map<String, String>
            // Any lookup failure still caches an empty map, so later calls skip the package lookup
            // and always return null.
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                map = Collections.emptyMap()
            } else {
                val backends = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // substring(8) strips the eight-character "backend:" prefix, and every
                    // comma-separated name in the value maps to that suffix. "backend:x.Factory" =
                    // "cct, legacy" gives {cct→x.Factory, legacy→x.Factory}; blank parts are
                    // skipped.
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            val trimmed = part.trim { it <= ' ' }
                            if (trimmed.isNotEmpty()) {
                                backends[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                map = backends
            }
            second = map
        }
        @Suppress("UNCHECKED_CAST")
        val className = (second as Map<String?, String>)[name] ?: return null
        // Reflection failures below are logged and end in null, and each successful call returns a
        // fresh instance.
        try {
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }
        return null
    }

    /**
     * Whatever the task's outcome, its source is removed from the registry's pending set under the
     * registry lock.
     */
    override fun onComplete(task: Task<Any?>) {
        val registry = first as PendingTaskRegistry
        val source = second as CompletionSource<*>
        synchronized(registry.lock) {
            registry.pendingSources.remove(source)
        }
    }

    /**
     * Shows a dev message on the context in first. When second is null, the generic "openDebugger
     * error" text is used; successful responses are ignored.
     */
    override fun onFailure(call: HttpCall, e: IOException) {
        DevMessages.show(
            first as ReactContext,
            second as String? ?: "openDebugger error",
        )
    }

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        // no-op
    }

    /**
     * Makes the view in first visible whenever a() on the scroll view returns false. A true result
     * leaves visibility as it is, so this path never hides the view.
     */
    override fun onScrollChanged() {
        val isAtBottom = (second as ContentAwareScrollView).a()
        if (!isAtBottom) {
            (first as View).visibility =
                View.VISIBLE
        }
    }

    /**
     * Scans the providers in registration order under the registry lock. Returns the provider
     * stored for the key, or null when the key is absent or mapped to null.
     */
    fun getSavedStateProvider(key: String): StateProvider? {
        val registry = first as SavedStateCore
        synchronized(registry.lock) {
            for ((entryKey, value) in registry.providers as LinkedHashMap<*, *>) {
                val provider = value as StateProvider?
                val found = if (entryKey == key) provider else null
                if (found != null) {
                    return found
                }
            }
            return null
        }
    }

    /**
     * getIdentifier returns 0 for an unknown name, and that maps to null here, so a missing string
     * never reaches getString and its NotFoundException.
     */
    fun getString(name: String?): String? {
        val packageName = second as String?
        val resources = first as Resources
        val identifier = resources.getIdentifier(name, "string", packageName)
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    /**
     * Builds four JSON-valued fields, in the order listed. The timestamp goes through formatDate,
     * so this instance must hold a DateTimeParser in first.
     */
    fun buildPaywallProperties(timestamp: Long, triggerName: String?, templateName: String?, isSecondTry: Boolean): Map<String, Any?> {
        val pairs = arrayOf(
            Pair("triggerName", JsonValues.ofString(triggerName)),
            Pair("paywallTemplateName", JsonValues.ofString(templateName)),
            Pair("isSecondTry", JsonValues.ofBoolean(isSecondTry)),
            Pair("timestamp", JsonValues.ofString(formatDate(timestamp))),
        )
        return mapOf(*pairs)
    }

    /**
     * Copies the paywall fields into a LinkedHashMap and appends productKey last, giving five
     * entries in insertion order.
     */
    fun buildProductProperties(
        productKey: String?,
        triggerName: String?,
        templateName: String?,
        isSecondTry: Boolean,
        timestamp: Long,
    ): LinkedHashMap<String, Any?> {
        val map = buildPaywallProperties(timestamp, triggerName, templateName, isSecondTry)
        val productValue = JsonValues.ofString(productKey)
        return LinkedHashMap<String, Any?>(map).apply {
            putAll(mapOf(Pair("productKey", productValue)))
        }
    }

    /**
     * Forwards the state to the holder in first and completes the settable result only on a
     * terminal state. Success sets the value and failure sets its throwable; any other state, such
     * as the constructor's IN_PROGRESS, leaves the result pending.
     */
    fun markState(state: com.bumptech.glide.d_2) {
        @Suppress("UNCHECKED_CAST")
        val result = second as SettableResult<Any?>
        @Suppress("UNCHECKED_CAST")
        (first as h0_2<Any?>).g(state)
        if (state is OperationSuccess) {
            result.set(state)
            return
        }
        if (state is OperationFailure) {
            result.setException(state.throwable)
        }
    }

    /**
     * Ends the in-flight provisioning by clearing second, then reports the error to every waiting
     * session, passing 1 when isProvisioning is true and 3 otherwise. The set is snapshotted and
     * cleared first, so a session that re-registers from onError joins a fresh set and can start a
     * new request.
     */
    fun failProvisioning(error: Exception?, isProvisioning: Boolean) {
        second = null
        val sessions = first as HashSet<*>
        val snapshot = FrozenList.copyOf(sessions)
        sessions.clear()
        val iterator = snapshot.listIterator(0)
        while (iterator.hasNext()) {
            val session = iterator.next() as DrmSessionState
            session.onError(error, if (isProvisioning) 1 else 3)
        }
    }

    /**
     * Every session joins the waiting set, but only one added while second is null becomes the
     * active session and sends a provisioning request. Later sessions just wait in the set.
     */
    fun addProvisioningSession(session: DrmSessionState) {
        @Suppress("UNCHECKED_CAST")
        (first as HashSet<DrmSessionState>).add(session)
        if (second != null) {
            return
        }
        second = session
        val request = session.mediaDrm.newProvisionRequest()
        session.provisionRequest = request
        val handler = session.requestHandler
        Platform.DESCRIPTION
        // Message what = 1 carries a RequestTask with an id from a shared incrementing counter and
        // the current elapsed realtime. It is handled on the session request handler's looper.
        handler.obtainMessage(
            1,
            RequestTask(RequestIds.nextId.getAndIncrement(), true, SystemClock.elapsedRealtime(), request),
        ).sendToTarget()
    }

    /**
     * Keys must be unique: a duplicate key throws instead of replacing the existing provider.
     */
    fun registerProvider(key: String, provider: StateProvider) {
        val registry = first as SavedStateCore
        synchronized(registry.lock) {
            @Suppress("UNCHECKED_CAST")
            val providers = registry.providers as LinkedHashMap<String, StateProvider>
            if (providers.containsKey(key)) {
                throw IllegalArgumentException("SavedStateProvider with the given key is already registered")
            }
            providers[key] = provider
        }
    }

    /**
     * Allowed only while saving is still permitted. Creates the RecreationTracker in second on
     * first use and records m_2's class name in it; the LinkedHashSet ignores repeats, so calling
     * again records the name once.
     */
    fun registerRestorer() {
        if (!(first as SavedStateCore).isAllowingSave) {
            throw IllegalStateException("Can not perform this action after onSaveInstanceState")
        }
        val tracker = second as RecreationTracker?
        second = tracker ?: RecreationTracker(this)
        // As the error text states, automatic recreation needs a no-argument constructor, so a
        // class without one is rejected here rather than later.
        try {
            m_2::class.java.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw IllegalArgumentException(
                "Class " + m_2::class.java.simpleName +
                    " must have default constructor in order to be automatically recreated",
                e,
            )
        }
        val current = second as RecreationTracker?
        if (current != null) {
            val name = m_2::class.java.name
            @Suppress("UNCHECKED_CAST")
            (current.classNames as LinkedHashSet<String>).add(name)
        }
    }

    /**
     * Installs the callback on the media session under the holder lock. Then, under the callback's
     * own lock, it points the callback back at the holder through a weak reference and replaces
     * its handler.
     */
    fun attachCallback(
        callback: CallbackHolder,
        handler: Handler,
    ) {
        val holder = first as MediaSessionHolder
        synchronized(holder.lock) {
            holder.callback = callback
            holder.session.setCallback(callback.frameworkCallback as SessionCallback, handler)
            synchronized(callback.lock) {
                callback.sessionRef = WeakReference(holder)
                val oldHandler = callback.handler as CallbackHandler?
                if (oldHandler != null) {
                    // Messages still queued on the previous handler are discarded, so stale events
                    // never reach the callback after it has moved to the new looper.
                    oldHandler.removeCallbacksAndMessages(null)
                }
                // The new handler runs on the looper of the handler passed in, so callback work
                // arrives on that thread.
                callback.handler = CallbackHandler(callback, handler.looper, 3)
            }
        }
    }
}
