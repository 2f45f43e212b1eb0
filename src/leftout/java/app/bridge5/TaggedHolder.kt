/*
 * Adapts one object to many unrelated callback and helper interfaces. The `kind` tag records which
 * constructor built the instance, and `payload` holds the collaborator that constructor supplied
 * or built. Each interface method casts `payload` to the type it expects, so a method only works
 * on an instance built for it; on any other kind the cast throws ClassCastException. The jobs
 * covered include memory-cache lookup and cache-key building for an image loader, bitmap flipping,
 * a document-picker contract, fake age-signal state, reading values back from a Base64-encoded
 * Parcel, a WebView message listener, paywall triggers and child-bounds callbacks for a view host.
 */
package app.bridge5

import valvolix.ValvoLixAccessResult
import valvolix.ValvoLixError
import valvolix.ValvoLixResult
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.system.Os
import android.util.Base64
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.accessibility.NodeInfoCompat
import app.accessibility.NodeProviderBridge
import app.activity.ActivityContext
import app.activityresult.ResultContract
import app.agesignalsfake.FakeValvoLixState
import app.bridge3.Call
import app.bridge3.HttpResponse
import app.bridge3.OkCallback
import app.checks.Preconditions
import app.collections.LongArrayList
import app.contextclient.ContextBoundClient
import app.contextref.ContextRef
import app.deduper.SurveyApi
import app.device.DeviceType
import app.deviceinfo.DeviceInfoProvider
import app.emoji.EmojiLoader
import app.emojistate.LoadStateCallback
import app.emojistate.LoadedState
import app.expomodules.InvalidOptionsException
import app.expomodules.PickerCancelled
import app.expomodules.PickerInput
import app.expomodules.PickerResult
import app.expomodules.PickerType
import app.features.FeatureScope
import app.fontrequest.FontRequestState
import app.fonts.TypefaceCallback
import app.fragments.FragmentBase
import app.imagecache.CacheKey
import app.imagecache.CachedBitmap
import app.imagecache.MemoryCacheImpl
import app.imagecache.WeakEntry
import app.imagechain.RequestChain
import app.imagekeys.CacheKeyer
import paywall.event.EventListener
import app.imageloader.ImageLoaderImpl
import app.imagerequest.LoadOptions
import app.imagerequest.LoadRequest
import app.imagerequest.LoadSuccess
import app.imagerequest.ParameterEntry
import app.imagerequests.RequestService
import app.imagesize.PixelDimension
import app.imagesize.ScaleMode
import app.imagesize.TargetSize
import app.imagesource.ImageSource
import app.imageutil.RequestUtils
import app.imagevector.ImageTransformation
import app.imaging.BitmapTransformer
import app.inject.ComponentProvider
import app.injector.Injector
import app.insets.BoundsCallback
import app.insets.ChildLayoutParams
import app.insets.ViewHost
import app.lifecycle.AppContextProvider
import app.mathutils.MathUtils
import app.network.RequestHandler
import app.paywallresult.ActivityLaunch
import app.paywallresult.Unavailable
import app.paywallroute.PaywallRouter
import app.paywall.ActivityTracker
import app.paywallsdk.PresentationStyle
import app.paywalltrigger.PaywallTriggerHandler
import app.sdkcore.SdkCore
import app.shared.BaseRecord
import app.splash.ModernSplashScreenHelper
import app.state.ObservableState
import app.state.States
import app.support.SupportUtils
import app.survey.SurveyBridge
import app.survey.SurveyController
import app.survey.SurveyListener
import app.surveyevents.SurveyEvent
import app.tasks.TaggedCallable
import app.textunit.TextSize
import app.textunit.TextSizeType
import app.tracing.EmptyTraceSection
import app.tracing.TraceEvents
import app.tracing.Tracing
import app.webmessages.MessageSink
import app.webports.MessagePortHandle
import com.lorreria.lorreria.MainActivity
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.JavaScriptExecutorFactory
import com.facebook.react.bridge.ReactApplicationContext
import com.google.firebase.messaging.c0_2
import com.velnelia.paywall.ui.HeliumPaywallView
import expo.modules.agerange.FakeAgeSignalsOptions
import expo.modules.filesystem.FileSystemDirectory
import expo.modules.filesystem.FileSystemFile
import expo.modules.filesystem.FileSystemPath
import expo.modules.imagemanipulator.FlipType
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.util.Date
import java.util.Objects
import java.util.concurrent.locks.ReentrantReadWriteLock
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import results.SplashScreenHelper

/**
 * `kind` is fixed at construction and selects behaviour only in `toString` and the kind-only
 * constructor. `payload` is mutable because several secondary constructors delegate with null and
 * fill it in afterwards; methods read it on every call, so replacing it changes what they act on.
 */
open class TaggedHolder(@JvmField val kind: Int, @JvmField var payload: Any?) : WebMessageListenerBoundaryInterface,
    BitmapTransformer, androidx.core.view.f_2, BoundsCallback, OkCallback, DeviceInfoProvider, TypefaceCallback,
    ResultContract, ComponentProvider, PaywallTriggerHandler, SurveyListener {

    constructor(flipType: FlipType) : this(1, flipType)
    constructor(backendHelper: c0_2) : this(6, backendHelper)
    constructor(appContextProvider: AppContextProvider) : this(19, appContextProvider)
    constructor(reactContext: ReactApplicationContext) : this(13, reactContext)
    constructor(fragment: FragmentBase) : this(21, fragment)
    /**
     * Only the image loader is kept as payload. The request service argument is accepted but not
     * stored, and the static `RequestService.isConfigValid` is used instead.
     */
    constructor(imageLoader: ImageLoaderImpl, requestService: RequestService) : this(5, imageLoader)
    constructor(sdkCore: SdkCore) : this(2, sdkCore)

    @Throws(InvalidOptionsException::class)
    constructor(options: FakeAgeSignalsOptions) : this(29, null) {
        if (options.errorCode != null) {
            val elements = arrayOf<Any?>(
                options.lowerBound,
                options.upperBound,
                options.installId,
                options.ageRangeSource,
                options.significantChangeStatus,
                options.significantChangeApprovalDate,
                options.valvoLixStatus
            )
            // An error code must not come with any other data
            if (elements.filterNotNull().isNotEmpty()) {
                throw InvalidOptionsException(29)
            }
        }
        val errorCode = options.errorCode
        // The same error object is later stored as both the result error and the access error, so
        // the two queries fail alike.
        val signalsError = if (errorCode != null) ValvoLixError(errorCode.toInt()) else null
        val lowerBound = options.lowerBound
        val upperBound = options.upperBound
        val installId = options.installId
        val ageRangeSource = options.ageRangeSource
        // Each enum option is reduced to its `playValue` integer, and an absent option stays null
        // rather than getting a default.
        val integer = ageRangeSource?.playValue
        val significantChangeStatus = options.significantChangeStatus
        val integer2 = significantChangeStatus?.playValue
        val significantChangeApprovalDate = options.significantChangeApprovalDate
        // The approval date is read as epoch milliseconds through `Date(long)`, so a value of 0
        // becomes the epoch itself, not "no date".
        val date = if (significantChangeApprovalDate != null) Date(significantChangeApprovalDate.toLong()) else null
        val valvoLix = ValvoLixResult(integer, lowerBound, upperBound, date, integer2, installId)
        val valvoLixStatus = options.valvoLixStatus
        val accessResult = ValvoLixAccessResult(valvoLixStatus?.playValue)
        val builder = FakeValvoLixState()
        // Each pair keeps exactly one side set. With an error both results are null; without one
        // both errors are null, even when every other option was null.
        if (signalsError != null) {
            builder.resultError = signalsError
            builder.result = null
            builder.accessError = signalsError
            builder.accessResult = null
        } else {
            builder.resultError = null
            builder.result = valvoLix
            builder.accessError = null
            builder.accessResult = accessResult
        }
        // Assigned last because the primary constructor ran with a null payload.
        payload = builder
    }

    /**
     * Builds a default payload for the kinds it knows. Any other kind leaves payload null, so
     * methods that cast it will fail until it is assigned.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            9 -> {
                // The survey API is read from the injector's graph on each construction and cast.
                // The cast throws if the graph holds a different type.
                val surveyApi = Injector.getInstance().graph.surveyApi.value as SurveyApi
                payload = surveyApi
            }
            12 -> {
                // An immutable empty list, which `getItems` returns as is.
                payload = emptyList<Any?>()
            }
            16 -> {
                payload = ReentrantReadWriteLock()
                LinkedHashMap<Any?, Any?>()
            }
            22 -> {
                // Lowercase hex digits and a reverse lookup table that also accepts uppercase
                payload = byteArrayOf(48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102)
                // A 128-entry table covers 7-bit character codes, and every entry starts at -1 so
                // characters that are not digits map to -1.
                val charMap = ByteArray(128)
                var i = 0
                for (j in charMap.indices) {
                    charMap[j] = -1
                }
                while (true) {
                    val digits = payload as ByteArray
                    if (i >= digits.size) {
                        break
                    }
                    // The entry indexed by each digit's byte value receives that digit's position
                    // in the array, so looking up a character gives back its numeric value.
                    charMap[digits[i].toInt()] = i.toByte()
                    i++
                }
                charMap[65] = charMap[97]
                charMap[66] = charMap[98]
                charMap[67] = charMap[99]
                charMap[68] = charMap[100]
                charMap[69] = charMap[101]
                charMap[70] = charMap[102]
            }
            25 -> {
                // Hands this holder to the bridge. The open accessibility methods further down
                // default to doing nothing, returning null or returning false.
                payload = NodeProviderBridge(this)
            }
            else -> {}
        }
    }

    /**
     * API level 31 and above gets ModernSplashScreenHelper; older devices get SplashScreenHelper.
     * Both take the same activity.
     */
    constructor(activity: MainActivity) : this(
        17,
        if (Build.VERSION.SDK_INT >= 31) ModernSplashScreenHelper(activity) else SplashScreenHelper(activity)
    )

    /**
     * Builds a LongArrayList from a copy of the array, so later writes to the caller's array do
     * not reach the list. A null array gives an empty list.
     */
    constructor(values: LongArray?) : this(15, null) {
        val list: LongArrayList
        if (values != null) {
            val elements = values.copyOf()
            list = LongArrayList(elements.size)
            val index = list.size
            if (index < 0) {
                Preconditions.throwIndexOutOfBounds("")
                throw NullPointerException()
            }
            val size = list.size
            if (index > size) {
                Preconditions.throwIndexOutOfBounds("")
                throw NullPointerException()
            }
            // An empty array skips all copying and leaves the list at size 0.
            if (elements.size != 0) {
                val newSize = size + elements.size
                val content = list.content
                if (content.size < newSize) {
                    // Growth takes the larger of the needed size and 1.5 times the current
                    // capacity. For example, capacity 4 needing 5 grows to max(5, 6) = 6, and
                    // capacity 2 needing 7 grows to 7.
                    list.content = content.copyOf(Math.max(newSize, content.size * 3 / 2))
                }
                val content2 = list.content
                val currentSize = list.size
                if (index != currentSize) {
                    // Shifting the existing tail right by the inserted length is needed only when
                    // inserting before the current end.
                    content2.copyInto(content2, elements.size + index, index, currentSize)
                }
                elements.copyInto(content2, index, 0, elements.size)
                // Size is raised only after the copy, so the list never reports elements that are
                // not yet written.
                list.size += elements.size
            }
        } else {
            list = LongArrayList()
        }
        payload = list
    }

    /**
     * Both arguments pass through the same static call, but only the executor factory is kept as
     * payload. The bundle loader is not stored.
     */
    constructor(instanceManager: JavaScriptExecutorFactory, bundleLoader: JSBundleLoader) : this(14, null) {
        android.support.v4.media.session.b_2.l(instanceManager)
        payload = instanceManager
        android.support.v4.media.session.b_2.l(bundleLoader)
    }

    /**
     * Decodes the string with Base64 DEFAULT flags into a pooled Parcel and rewinds it to position
     * 0. `readColor` and `readTextSize` then consume values in sequence, so callers must read them
     * in the order they were written.
     */
    constructor(encoded: String) : this(23, Parcel.obtain()) {
        val parcel = payload as Parcel
        val bytes = Base64.decode(encoded, 0)
        parcel.unmarshall(bytes, 0, bytes.size)
        parcel.setDataPosition(0)
    }

    constructor(content: ContentInfo) : this(3, content)

    /**
     * Like `onDismiss` and `onDismissEvent`, this only casts its argument and the payload. Its
     * sole observable effect is a ClassCastException when either has the wrong type.
     */
    override fun onSurveyResult(event: Any?) {
        event as SurveyEvent?
        payload as SurveyController
    }

    /**
     * The device-info methods in this class report nothing about the device. Strings are empty,
     * optional values are null, the processor count is 0 and the type is always MOBILE.
     */
    override fun getDeviceName(): String {
        return ""
    }

    override fun getNumberOfDisplays(): Int? {
        return null
    }

    /**
     * This accessor and `g`, `h` and `i` read the wrapped ContentInfo, so they only work on kind 3
     * instances.
     */
    override fun D(): Int {
        return (payload as ContentInfo).flags
    }

    override fun getDeviceType(): DeviceType {
        return DeviceType.MOBILE
    }

    override fun getChildAt(index: Int): View? {
        return (payload as ViewHost).getChildAt(index)
    }

    /**
     * The child's end edge is its bottom plus the decoration inset and the bottom margin. For
     * example, bottom 100 with inset 8 and margin 4 gives 112.
     */
    override fun getChildEnd(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ChildLayoutParams
        return view.bottom + (view.layoutParams as ChildLayoutParams).decorInsets.bottom + layoutParams.bottomMargin
    }

    /**
     * This method, `createNodeInfo`, `findFocus` and `performAction` are open no-ops that return
     * null or false, so accessibility behaviour comes only from subclasses that override them.
     */
    open fun onEvent(virtualViewId: Int, info: NodeInfoCompat?, extraDataKey: String?, arguments: Bundle?) {
    }

    open fun createNodeInfo(virtualViewId: Int): NodeInfoCompat? {
        return null
    }

    /**
     * Reads one long and examines its low six bits. Values of 16 and up are raised by one while
     * the upper bits stay as they were. For example, a low field of 20 becomes 21, and a low field
     * of 5 is returned unchanged.
     */
    fun readColor(): Long {
        val packed = (payload as Parcel).readLong()
        val lowBits = 0x3fL and packed
        return if (lowBits >= 16L) packed and 0x3fL.inv() or (lowBits + 1L) else packed
    }

    fun readTextSize(): Long {
        val parcel = payload as Parcel
        // The leading byte selects the unit type; anything else is unspecified
        val type = when (parcel.readByte().toInt()) {
            1 -> 4294967296L
            2 -> 8589934592L
            else -> 0L
        }
        // When the type is unspecified the float is never read, so the Parcel advances by the byte
        // alone. Anything written after it must line up with that.
        if (TextSizeType.isEqual(type, 0L)) {
            return TextSize.UNSPECIFIED
        }
        return MathUtils.packTextSize(type, parcel.readFloat())
    }

    open fun findFocus(focus: Int): NodeInfoCompat? {
        return null
    }

    /**
     * Looks up the strong cache first, then the weak cache, and returns a hit only if it still
     * satisfies the request's bitmap config and size. It returns null when memory-cache reads are
     * disabled, when no cache exists, or when the hit is unsuitable.
     */
    fun findCachedResult(request: LoadRequest, key: CacheKey, size: TargetSize, scale: ScaleMode): CachedBitmap? {
        if (request.memoryCachePolicy.readEnabled) {
            val memoryCache = (payload as ImageLoaderImpl).memoryCacheLazy.value as MemoryCacheImpl?
            var cachedValue: CachedBitmap?
            if (memoryCache != null) {
                cachedValue = memoryCache.strongCache.get(key)
                if (cachedValue == null) {
                    val weakCache = memoryCache.weakCache
                    // The weak map is shared, so both the lookup and the bookkeeping run under its
                    // lock.
                    cachedValue = synchronized(weakCache) {
                        var found: CachedBitmap? = null
                        val list = (weakCache.entries as LinkedHashMap<Any?, Any?>)[key] as ArrayList<*>?
                        if (list != null) {
                            val count = list.size
                            // Entries whose bitmap has been garbage-collected are skipped, and the
                            // first entry still holding a bitmap wins.
                            for (i in 0 until count) {
                                val entry = list[i] as WeakEntry
                                val bitmap = entry.bitmapRef.get() as Bitmap?
                                val candidate = if (bitmap != null) CachedBitmap(bitmap, entry.extras) else null
                                if (candidate != null) {
                                    found = candidate
                                    break
                                }
                            }
                            // The counter is compared before it is incremented, so cleanup is
                            // attempted once the count before this lookup reaches 10. The counter
                            // only moves when the key has a list.
                            if (weakCache.operationsSinceCleanUp++ >= 10) {
                                weakCache.cleanUpIfNecessary()
                            }
                        }
                        found
                    }
                }
            } else {
                cachedValue = null
            }
            val bVar = cachedValue
            if (bVar != null) {
                val bitmap = bVar.bitmap
                val config = bitmap.config
                // A bitmap with no config is judged as if it were ARGB_8888.
                val valid = if (RequestService.isConfigValid(request, config ?: Bitmap.Config.ARGB_8888)) {
                    val sampledValue = bVar.extras["coil#is_sampled"]
                    val sampled = if (sampledValue is Boolean) sampledValue else null
                    val isSampled = sampled ?: false
                    // A request for the original size accepts only bitmaps that were not sampled
                    // down, since a sampled bitmap is smaller than the source.
                    if (size == TargetSize.ORIGINAL) {
                        !isSampled
                    } else {
                        val transformationSize = key.extras["coil#transformation_size"] as String?
                        if (transformationSize != null) {
                            // When the key recorded a transformation size (see `buildCacheKey`),
                            // the string must match exactly and the pixel comparison is skipped.
                            transformationSize == size.toString()
                        } else {
                            run sizeCheck@{
                                val currentWidth = bitmap.width
                                val currentHeight = bitmap.height
                                val requestedWidth = size.width
                                // A dimension that is not in pixels becomes Int.MAX_VALUE. The
                                // exact-size branch treats that as unbounded.
                                val targetWidth = if (requestedWidth is PixelDimension) requestedWidth.px else Int.MAX_VALUE
                                val requestedHeight = size.height
                                val targetHeight = if (requestedHeight is PixelDimension) requestedHeight.px else Int.MAX_VALUE
                                val multiplier = MathUtils.computeSizeMultiplier(
                                    currentWidth, currentHeight, targetWidth, targetHeight, scale
                                )
                                val allowInexact = RequestUtils.allowInexactSize(request)
                                if (allowInexact) {
                                    // Capping the multiplier at 1.0 means inexact matching never
                                    // assumes upscaling. For example, a 200-wide bitmap with
                                    // multiplier 0.5 and target width 100 gives |100 − 100| ≤ 1,
                                    // which is accepted.
                                    val downsample = if (multiplier > 1.0) 1.0 else multiplier
                                    if (Math.abs(targetWidth - downsample * currentWidth) <= 1.0 ||
                                        Math.abs(targetHeight - downsample * currentHeight) <= 1.0
                                    ) {
                                        return@sizeCheck true
                                    }
                                } else if ((targetWidth == Int.MIN_VALUE || targetWidth == Int.MAX_VALUE ||
                                        Math.abs(targetWidth - currentWidth) <= 1) &&
                                    (targetHeight == Int.MIN_VALUE || targetHeight == Int.MAX_VALUE ||
                                        Math.abs(targetHeight - currentHeight) <= 1)
                                ) {
                                    return@sizeCheck true
                                }
                                // As a fallback, it rejects any exact-size request whose
                                // multiplier is not 1, and any sampled bitmap that would need
                                // upscaling. For example, multiplier 1.2 on a sampled bitmap
                                // fails, while multiplier 0.8 with inexact sizing passes.
                                !(multiplier != 1.0 && !allowInexact || multiplier > 1.0 && isSampled)
                            }
                        }
                    }
                } else {
                    false
                }
                if (valid) {
                    return bVar
                }
            }
        }
        return null
    }

    /**
     * If the emoji loader already reports state 1, it returns a fixed loaded state. Otherwise it
     * returns a mutable state starting at false and registers a callback that receives that state
     * and this holder.
     */
    fun requestPermissionState(): ObservableState {
        val emojiLoader = EmojiLoader.get()
        if (emojiLoader.getLoadState() == 1) {
            return LoadedState(true)
        }
        val deferred = States.mutableStateOf(false)
        emojiLoader.registerInitCallback(LoadStateCallback(deferred, this))
        return deferred
    }

    /**
     * A null payload gives null, and the "rum" feature is looked up by name on the SDK core.
     */
    fun getRumFeature(): FeatureScope? {
        val core = payload as SdkCore?
        val sdkCore = if (core is SdkCore) core else null
        if (sdkCore != null) {
            return sdkCore.getFeature("rum")
        }
        return null
    }

    /**
     * An explicit memory-cache key on the request wins outright. Otherwise the first keyer whose
     * registered class accepts the data and returns a non-null key is used; keyers returning null
     * are passed over. With no key the method returns null and the result is not memory-cached.
     */
    fun buildCacheKey(request: LoadRequest, data: Any, options: LoadOptions, eventListener: EventListener): CacheKey? {
        val memoryCacheKey = request.memoryCacheKey
        val transformations = request.transformations
        if (memoryCacheKey != null) {
            return memoryCacheKey
        }
        val keyers = (payload as ImageLoaderImpl).components.keyers
        val keyerCount = keyers.size
        var key: String? = null
        for (j0 in 0 until keyerCount) {
            val pair = keyers[j0] as Pair<*, *>
            val keyer = pair.first as CacheKeyer<Any>
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                key = keyer.key(data, options)
                if (key != null) {
                    break
                }
            }
        }
        if (key == null) {
            return null
        }
        // Only parameters that define their own memory-cache key contribute, so the others never
        // split cache entries.
        val extraMap = request.parameters.entries as Map<String, ParameterEntry>
        val mappedExtraMap: Map<String, String> = if (extraMap.isEmpty()) {
            emptyMap()
        } else {
            val map = LinkedHashMap<String, String>()
            for ((entryKey, value) in extraMap) {
                val value2 = value.memoryCacheKey
                if (value2 != null) {
                    map[entryKey] = value2
                }
            }
            map
        }
        // A plain key without extras is used when there is nothing to distinguish, so
        // untransformed requests share one entry.
        if (transformations.isEmpty() && mappedExtraMap.isEmpty()) {
            return CacheKey(key)
        }
        val extras = mappedExtraMap.toMutableMap()
        if (transformations.isNotEmpty()) {
            val transformationCount = transformations.size
            for (j0 in 0 until transformationCount) {
                val transformation = transformations[j0] as ImageTransformation
                // Transformations are numbered in order, so the same transformations in a
                // different order give a different key. For example, two transformations give
                // `_0`, `_1` and a size entry.
                extras["coil#transformation_$j0"] = transformation.cacheKey()
            }
            // The size is recorded only when transformations exist, because transformed output
            // depends on the size. `findCachedResult` compares this string directly.
            extras["coil#transformation_size"] = options.size.toString()
        }
        return CacheKey(key, extras)
    }

    open fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    /**
     * Runs the block inside a trace section and closes the section on both normal and failing
     * paths.
     */
    fun runTracedBlock(name: String, block: Runnable) {
        val tracer = Tracing.tracer
        val config = tracer.config
        val section: AutoCloseable
        // The condition always holds, so the section is always the no-op one
        if (!java.lang.Boolean.FALSE) {
            section = EmptyTraceSection.INSTANCE
        } else {
            val threads = tracer.threads
            val thread = Thread.currentThread()
            val id = thread.id
            var track = threads.current
            val previous = threads.previous
            if (track == null || track.threadId != id) {
                if (previous != null && previous.threadId == id) {
                    track = previous
                } else {
                    track = threads.create(id, Os.gettid(), thread.name)
                    threads.previous = threads.current
                    threads.current = track
                }
            }
            val slot = track.slot
            slot.event = TraceEvents.DEFAULT
            slot.closeable = EmptyTraceSection.INSTANCE
            val currentSlot = track.slot
            val event = currentSlot.event as BaseRecord
            val fragment = payload as FragmentBase
            fragment.javaClass.simpleName
            event.addField()
            fragment.mWho
            event.addField()
            if (fragment.mTag != null) {
                event.addField()
            }
            val activity = fragment.getActivity()
            if (activity != null) {
                activity.javaClass.simpleName
                event.addField()
            }
            val containerId = fragment.mContainerId
            if (containerId != 0) {
                Integer.toHexString(containerId)
                event.addField()
            }
            (currentSlot.event as BaseRecord).finish()
            section = currentSlot.closeable as AutoCloseable
        }
        try {
            block.run()
        } catch (error: Throwable) {
            try {
                SupportUtils.rethrow(tracer, error)
                throw NullPointerException()
            } finally {
                section.close()
            }
        }
        section.close()
    }

    override fun getScreenDensity(): Int? {
        return null
    }

    override fun getProcessorCount(): Int {
        return 0
    }

    override fun getDeviceBrand(): String {
        return ""
    }

    /**
     * Result code 0 (RESULT_CANCELED) or a missing intent yields PickerCancelled. Otherwise it
     * builds one path from the intent's data, or one path per clip item when several documents
     * were chosen.
     */
    override fun parseResult(input: Serializable, resultCode: Int, intent: Intent?): Any {
        val provider = payload as AppContextProvider
        val files = input as PickerInput
        val type = files.type
        if (resultCode != 0 && intent != null) {
            // Masking with 3 keeps only the read and write URI grant bits, which are what
            // `takePersistableUriPermission` accepts.
            val flags = intent.flags and 3
            if (intent.clipData == null) {
                val data2 = intent.data
                if (data2 != null) {
                    // The permission is persisted through the React application context. A context
                    // that is no longer present throws IllegalArgumentException instead of
                    // returning a partial result.
                    val context: Context = provider.appContext.reactContextHolder.get()
                        ?: throw IllegalArgumentException("React Application Context is null")
                    val contentResolver = context.contentResolver
                    contentResolver.takePersistableUriPermission(data2, flags)
                }
                val path: FileSystemPath = when (type) {
                    // Missing data still produces a path, built on Uri.EMPTY, and no permission is
                    // taken for it.
                    PickerType.FILE -> FileSystemFile(data2 ?: Uri.EMPTY)
                    PickerType.DIRECTORY -> FileSystemDirectory(data2 ?: Uri.EMPTY)
                }
                return PickerResult(listOf(path))
            }
            val paths = ArrayList<FileSystemPath>()
            val clipData = intent.clipData!!
            val itemCount = clipData.itemCount
            for (i2 in 0 until itemCount) {
                val uri = intent.clipData!!.getItemAt(i2).uri
                // Clip items without a URI are dropped, so the result may hold fewer paths than
                // the clip has items.
                if (uri != null) {
                    val context: Context = provider.appContext.reactContextHolder.get()
                        ?: throw IllegalArgumentException("React Application Context is null")
                    val contentResolver = context.contentResolver
                    contentResolver.takePersistableUriPermission(uri, flags)
                    val path: FileSystemPath = when (type) {
                        PickerType.FILE -> FileSystemFile(uri)
                        PickerType.DIRECTORY -> FileSystemDirectory(uri)
                    }
                    paths.add(path)
                }
            }
            return PickerResult(paths)
        }
        return PickerCancelled
    }

    /**
     * The start edge is the top minus the decoration inset and the top margin. For example, top 50
     * with inset 6 and margin 2 gives 42.
     */
    override fun getChildStart(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ChildLayoutParams
        return view.top - (view.layoutParams as ChildLayoutParams).decorInsets.top - layoutParams.topMargin
    }

    /**
     * Mirrors the whole bitmap with a negative scale about one axis. `createBitmap` places the
     * mirrored result back inside the original width and height, with filtering on, and returns a
     * new bitmap.
     */
    override fun transform(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix()
        when (payload as FlipType) {
            FlipType.VERTICAL -> matrix.postScale(1.0f, -1.0f)
            FlipType.HORIZONTAL -> matrix.postScale(-1.0f, 1.0f)
        }
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    override fun g(): Int {
        return (payload as ContentInfo).source
    }

    /**
     * Each call creates a new client bound to the referenced context, so callers do not share an
     * instance.
     */
    override fun get(): Any {
        val context = (payload as ContextRef).context as Context
        return ContextBoundClient(context)
    }

    /**
     * Tells the WebView support library which listener features this object handles.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    override fun h(): ContentInfo {
        return payload as ContentInfo
    }

    override fun i(): ClipData {
        return (payload as ContentInfo).clip
    }

    override fun getItems(): List<*> {
        return payload as List<*>
    }

    /**
     * Together with `getRemainingCount`, this gives the host's top padding and its height minus
     * bottom padding, so children are measured against the padded area.
     */
    override fun getOffset(): Int {
        val viewHost = payload as ViewHost
        return viewHost.getPaddingTop()
    }

    override fun onDismiss(event: Any?) {
        event as SurveyEvent?
        payload as SurveyController
    }

    override fun createIntent(context: ActivityContext, params: Serializable): Intent {
        val files = params as PickerInput
        val initialType = files.type
        val mimeTypes = files.mimeTypes
        val intent = if (initialType == PickerType.FILE) {
            Intent("android.intent.action.OPEN_DOCUMENT").apply {
                type = mimeTypes.firstOrNull() ?: "*/*"
                if (mimeTypes.size > 1) {
                    putExtra("android.intent.extra.MIME_TYPES", mimeTypes.toTypedArray())
                }
                putExtra("android.intent.extra.ALLOW_MULTIPLE", files.multiple)
            }
        } else {
            Intent("android.intent.action.OPEN_DOCUMENT_TREE")
        }
        intent.putExtra("android.provider.extra.INITIAL_URI", files.initialUri)
        return intent
    }

    override fun getDeviceModel(): String {
        return ""
    }

    /**
     * Pending is cleared only when the typeface was actually applied.
     */
    override fun onTypefaceLoaded(typeface: Typeface) {
        val state = payload as FontRequestState
        if (state.applyTypeface(typeface)) {
            state.setPending(false)
        }
    }

    /**
     * Both network callbacks forward straight to the request handler held as payload, which needs
     * a payload of that type.
     */
    override fun onFailure(call: Call, e: IOException) {
        (payload as RequestHandler).handleFailure(e)
    }

    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        // Raw invocation handlers from the WebView are wrapped as support-library boundary
        // interfaces before any of their methods are called.
        val boundaryMessage = SupportUtils.castToSuppLibClass(
            WebMessageBoundaryInterface::class.java, message
        ) as WebMessageBoundaryInterface
        val ports = boundaryMessage.getPorts()
        val portHandles = arrayOfNulls<MessagePortHandle>(ports.size)
        for (index in ports.indices) {
            val port = ports[index]
            // Every incoming port gets a handle wrapping its boundary, one handle per port index.
            val handle = MessagePortHandle(23, false)
            handle.boundary = SupportUtils.castToSuppLibClass(
                WebMessagePortBoundaryInterface::class.java, port
            ) as WebMessagePortBoundaryInterface
            portHandles[index] = handle
        }
        val webMessage: com.facebook.react.devsupport.b_2?
        if (WebFeatures.MESSAGE_ARRAY_BUFFER.isSupportedByWebView()) {
            val payloadBoundary = SupportUtils.castToSuppLibClass(
                WebMessagePayloadBoundaryInterface::class.java, boundaryMessage.getMessagePayload()
            ) as WebMessagePayloadBoundaryInterface
            val type = payloadBoundary.getType()
            if (type != 0) {
                if (type != 1) {
                    webMessage = null
                } else {
                    val arrayBuffer = payloadBoundary.getAsArrayBuffer()
                    webMessage = com.facebook.react.devsupport.b_2(0)
                    Objects.requireNonNull(arrayBuffer)
                    webMessage.a = null
                    webMessage.b = 1
                }
            } else {
                webMessage = com.facebook.react.devsupport.b_2(payloadBoundary.getAsString(), 5)
            }
        } else {
            webMessage = com.facebook.react.devsupport.b_2(boundaryMessage.getData(), 5)
        }
        if (webMessage != null) {
            val replyBoundary: IsomorphicObjectBoundaryInterface = SupportUtils.castToSuppLibClass(
                JsReplyProxyBoundaryInterface::class.java, replyProxy
            ) as JsReplyProxyBoundaryInterface
            // The reply proxy is resolved to its peer object before the message is delivered.
            replyBoundary.getOrCreatePeer(TaggedCallable(13, replyBoundary)) as ReplyProxy
            val sink = (payload as SurveyBridge).messageSink as MessageSink
            val dataType = webMessage.b
            // Only a message whose data accessor type is String reaches the sink. Any other type
            // throws IllegalStateException naming the type it found.
            if (dataType != 0) {
                throw IllegalStateException(
                    "Wrong data accessor type detected. " +
                        (if (dataType != 0) (if (dataType != 1) "Unknown" else "ArrayBuffer") else "String") +
                        " expected, but got " + "String"
                )
            }
            // The sink receives the message data with the source origin as a string. The payload
            // must be a SurveyBridge.
            sink.onMessage(webMessage.a, sourceOrigin.toString())
        }
    }

    override fun onResponse(call: Call, response: HttpResponse) {
        (payload as RequestHandler).handleResponse(response)
    }

    override fun onDismissEvent(event: Any?) {
        event as SurveyEvent?
        payload as SurveyController
    }

    override fun getDeviceBuildId(): String {
        return ""
    }

    override fun getOsName(): String {
        return ""
    }

    override fun getOsVersion(): String {
        return ""
    }

    /**
     * Resolves the trigger to a launch. An Unavailable result, or an intent without a config that
     * allows a second try, returns false. A result that is neither Unavailable nor ActivityLaunch
     * throws NoWhenBranchMatchedException.
     */
    override fun handleTrigger(trigger: String): Boolean {
        val view: View = payload as HeliumPaywallView
        val context = view.context
        val style = PresentationStyle.DEFAULT
        var activity: Activity? = null
        val resolved = PaywallRouter.resolve(context, trigger, style, null)
        if (resolved !is Unavailable) {
            if (resolved !is ActivityLaunch) {
                throw NoWhenBranchMatchedException()
            }
            val intent = resolved.intent
            val config = com.velnelia.paywall.ui.a_2.a(intent)
            if (config != null) {
                val retryConfig = config.withSecondTry()
                if (retryConfig != null) {
                    retryConfig.putInIntent(intent)
                    // It prefers the tracked current activity. Without one it starts from the
                    // view's context, which needs FLAG_ACTIVITY_NEW_TASK because that context may
                    // not be an Activity.
                    val activityRef = ActivityTracker.currentActivityRef
                    if (activityRef != null) {
                        activity = activityRef.getActivity()
                    }
                    if (activity != null) {
                        activity.startActivity(intent)
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        view.context.startActivity(intent)
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Only kind 3 prints the wrapped ContentInfo; every other kind uses the default Object string.
     */
    override fun toString(): String {
        return when (kind) {
            3 -> "ContentInfoCompat{" + (payload as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    override fun getOsMajorVersion(): String {
        return ""
    }

    override fun getArchitecture(): String {
        return ""
    }

    override fun getLocale(): String {
        return ""
    }

    override fun isTv(): Boolean? {
        return null
    }

    override fun getTimeZone(): String {
        return ""
    }

    override fun getRemainingCount(): Int {
        val viewHost = payload as ViewHost
        return viewHost.height - viewHost.getPaddingBottom()
    }

    companion object {
        @JvmStatic
        fun newResult(chain: RequestChain?, request: LoadRequest, key: CacheKey, value: CachedBitmap): LoadSuccess {
            val bitmap = value.bitmap
            val resources = request.context.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val source = ImageSource.MEMORY_CACHE
            val extras = value.extras
            val diskCacheValue = extras["coil#disk_cache_key"]
            val diskCacheKey = if (diskCacheValue is String) diskCacheValue else null
            val sampledValue = extras["coil#is_sampled"]
            val sampled = if (sampledValue is Boolean) sampledValue else null
            val isSampled = sampled ?: false
            val placeholderCached = chain != null && chain.placeholderCached
            return LoadSuccess(drawable, request, source, key, diskCacheKey, isSampled, placeholderCached)
        }
    }
}
