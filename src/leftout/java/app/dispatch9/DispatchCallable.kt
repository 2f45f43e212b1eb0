/*
 * Bundles unrelated small jobs behind one zero-argument function: the constructor fixes an integer
 * selector and an untyped payload, and each call to invoke casts the payload to the type its
 * branch expects and runs that branch. Most branches are one-liners that flush, toggle, clear or
 * wrap something. The long branches decode a still image with sampling, density scaling and
 * orientation correction, decode an animated image into a drawable with optional callbacks and
 * overlay, build a module event emitter, and lazily create a shared React host. Side-effect
 * branches yield Unit, so the return type stays Any?.
 */
package app.dispatch9

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.Picture
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import app.bridge3.Client
import app.bridge3.ClientBuilder
import app.bridge3.ExceptionCatchingSource
import app.core2.Orientation
import app.coroutine.DevClientBridge
import app.coroutine.HostHandler
import app.io.files.ViewSpec
import app.lambdas2.StateList
import app.modules.ModulePackage
import app.talnono.ReactModulePackage
import app.tasks6.LoadEvent
import app.tasks6.LoadKind
import app.tasks6.PageFetcher
import app.text.input.InputFieldState
import app.text.input.ListItemStyle
import app.text.input.TaskRunner
import app.ui.toggle.SwitchSemanticsNode
import animation.AnimationClock
import animation.AnimationHelpers
import app.sync.ArticleModel
import bootpackage.BootReactPackage
import bytestream.ByteBuffers
import bytestream.SourceInputStream
import com.appsflyer.reactnative.PCAppsFlyerPackage
import com.appsflyer.reactnative.RNAppsFlyerPackage
import com.lorreria.lorreria.MainApplication
import com.facebook.react.ReactHost
import com.facebook.react.defaults.DefaultComponentsRegistry
import com.facebook.react.fabric.ComponentFactory
import com.facebook.react.modules.appearance.AppearanceModule
import com.facebook.react.runtime.ReactHostImpl
import com.horcrux.svg.SvgPackage
import com.intercom.reactnative.IntercomPackage
import com.jalderix.nitro.mmkv.b_2
import com.swmansion.reanimated.ReanimatedPackage
import com.swmansion.worklets.WorkletsPackage
import drawing.Opacity
import errors.MissingBranchException
import events.EventService
import exif.ExifReader
import expomodules.AppContextProvider
import extrapackage.ExtraReactPackage
import emitters.ModuleEventEmitter
import gesture.touch.GestureHandler
import gesture.touch.TouchGestureHandler
import gif.GifDrawable
import holders.ValueHolder
import host.HostDelegate
import host.HostReactPackage
import host.InstanceEventListener
import hosting.HostHolder
import imagedecode.BitmapDecoder
import imagedecode.DecodePaints
import imagedecode.DecodeResult
import imagedecode.ExifData
import imagedecode.ExifMimeTypes
import imagedecode.GifDecoder
import imagedecode.GifSource
import imagedecode.ResourceMetadata
import imageutil.AnimationCallbacks
import imageutil.SizeMath
import imaging.ImageService
import inputs.StreamInput
import interceptors.RequestInterceptor
import io.intercom.android.sdk.tickets.create.data.TicketRepository
import io.intercom.android.sdk.tickets.list.data.TicketsPagingSource
import io.invertase.notifee.NotifeePackage
import java.io.BufferedOutputStream
import java.io.File
import java.lang.ref.WeakReference
import jobs.Disposable
import jobs.ValueTask
import layoutnodes.MeasuringNode
import lifecycle.HostHandlerProvider
import moduleregistry.ModuleHolder
import modulegroup.ModuleGroupPackage
import nodetree.NodeTree
import packagelist.PackageCatalog
import chat.state.StateFactory
import reactbridge.NativePackage
import app.injector.AblyManager
import refresh.RefreshTrigger
import request.DecodeOptions
import request.MemoryStore
import app.bridge4.AnnotatedText
import scopes.ScopedElement
import scopeutil.ScopeLookup
import secondarypackage.SecondaryReactPackage
import sizing.TargetSize
import helpcenter.article.TeamPresenceState
import timing.Clock
import timing.Timestamp
import trailingpackage.TrailingReactPackage
import transfer.CountingSource
import transforms.FrameTransformation
import uploads.ProgressBody
import views.AnimatedView
import kotlin.math.roundToInt

/** Runs one of several small tasks on [payload], chosen by [kind]. */
class DispatchCallable(@JvmField val kind: Int, @JvmField val payload: Any?) : Function0<Any?> {
    /**
     * Each branch casts payload without checking, so a payload of the wrong type for its kind
     * throws ClassCastException on invoke. Any kind not listed, including negative values, falls
     * through to the final clock branch.
     */
    override fun invoke(): Any? = when (kind) {
        // flush returns Unit, so this branch yields Unit.
        0 -> (payload as BufferedOutputStream).flush()
        // Returns the directory whether or not mkdirs created it; an existing directory makes
        // mkdirs return false, and that result is ignored.
        1 -> File((payload as ContextOwner).context().cacheDir, ".clipboard").also { it.mkdirs() }
        // Looks up the element using its own key as the lookup key.
        2 -> (payload as ScopedElement).let { element -> ScopeLookup.resolve(element, element.key) }
        3 -> {
            val node = payload as SwitchSemanticsNode
            // Toggles by passing the negation of the current checked flag to the change callback,
            // so a checked node receives false.
            node.onCheckedChange(!node.checked)
            Unit
        }
        4 -> {
            // Cancels, deactivates and then resets the handler, in that order, and yields Unit.
            val handler: GestureHandler = payload as TouchGestureHandler
            handler.cancel()
            handler.setActive(false)
            handler.reset()
            Unit
        }
        5 -> { (payload as Disposable).dispose() }
        6 -> {
            // Reads the first item of the fetcher's current page state; an empty list gives null.
            val event = (((payload as PageFetcher).state.pages as ValueHolder).value as StateList)
                .items()
                .firstOrNull()
            // Yields the event only when it is a load event of the refresh kind; any other first
            // item, or none, yields null.
            if (event is LoadEvent && event.loadType == LoadKind.REFRESH) event else null
        }
        7 -> {
            (payload as RefreshTrigger).events.send(Unit)
            Unit
        }
        8 -> (payload as ImageService).memoryStore.value as MemoryStore
        9 -> TicketsPagingSource(payload as TicketRepository)
        10 -> {
            val node = payload as MeasuringNode
            // The density is cached on the node: the first call asks the owning tree for it and
            // stores it, and later calls reuse the stored value without querying the owner again.
            node.cachedDensity ?: run {
                val density = NodeTree.requireOwner(node).density()
                node.cachedDensity = density
                density
            }
        }
        11 -> {
            val body = payload as ProgressBody
            val byteSource = body.delegate.source()
            // Wraps the delegate body's source so reads pass through a counting source tied to
            // this body, then buffers it for the caller.
            ByteBuffers.buffer(CountingSource(byteSource, body, 1))
        }
        12 -> {
            val decoder = payload as BitmapDecoder
            val options = BitmapFactory.Options()
            val decodeOptions: DecodeOptions = decoder.options
            val imageSource = decoder.source
            // The wrapper keeps any exception thrown while reading, so it can be rethrown after
            // each decode step below.
            val exceptionSource = ExceptionCatchingSource(imageSource.source())
            val bufferedSource = ByteBuffers.buffer(exceptionSource)
            // First pass reads only the image bounds from a peeked copy of the stream.
            options.inJustDecodeBounds = true
            // Bounds are decoded from a peeked view, so the buffered stream stays unread for the
            // EXIF pass and the final decode.
            BitmapFactory.decodeStream(SourceInputStream(bufferedSource.peek(), 1), null, options)
            (exceptionSource.exception as Exception?)?.let { throw it }
            options.inJustDecodeBounds = false
            val outMimeType = options.outMimeType
            val exifPolicy = decoder.exifPolicy
            // Policy ordinal 0 skips EXIF, 1 reads it only for supported MIME types, and 2 always
            // reads it; any other ordinal throws.
            val exifData = when (exifPolicy.ordinal) {
                0 -> ExifData.NONE
                1, 2 -> if (exifPolicy.ordinal == 1 &&
                    (outMimeType == null || !ExifMimeTypes.supported.contains(outMimeType))
                ) {
                    ExifData.NONE
                } else {
                    val exifReader = ExifReader(StreamInput(SourceInputStream(bufferedSource.peek(), 1)))
                    val orientation = exifReader.intAttribute(1, "Orientation")
                    // Uses the standard EXIF orientation values: 2, 4, 5 and 7 include a mirror
                    // and 3 to 8 include a rotation. For example, 7 yields a flip plus 90 degrees,
                    // and 1 or a missing tag yields no flip and 0.
                    val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val degrees = when (exifReader.intAttribute(1, "Orientation")) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    ExifData(isFlipped, degrees)
                }
                else -> throw MissingBranchException(0)
            }
            val rotationDegrees = exifData.rotationDegrees
            val isFlipped = exifData.isFlipped
            (exceptionSource.exception as Exception?)?.let { throw it }
            options.inMutable = false
            val colorSpace = decodeOptions.colorSpace
            val context = decodeOptions.context
            val size = decodeOptions.size
            if (colorSpace != null) {
                options.inPreferredColorSpace = colorSpace
            }
            options.inPremultiplied = decodeOptions.premultiplied
            var config = decodeOptions.config
            // An image that must be flipped or rotated is redrawn through a software Canvas below,
            // which cannot draw a hardware bitmap, so a missing or hardware config becomes
            // ARGB_8888.
            if ((isFlipped || rotationDegrees > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                config = Bitmap.Config.ARGB_8888
            }
            // RGB_565 drops alpha, so it is only chosen for JPEG data, which carries none.
            if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                config = Bitmap.Config.RGB_565
            }
            val outConfig = options.outConfig
            options.inPreferredConfig =
                if (outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else config
            val metadata = imageSource.metadata()
            // Resource images at original size use the platform's density scaling from the
            // resource's density to the screen's, as resource loading does.
            if (metadata is ResourceMetadata && size == TargetSize.ORIGINAL) {
                options.inSampleSize = 1
                options.inScaled = true
                options.inDensity = metadata.density
                options.inTargetDensity = context.resources.displayMetrics.densityDpi
            } else if (options.outWidth > 0 && options.outHeight > 0) {
                // At 90 or 270 degrees the stored width and height swap, so sizes are compared in
                // displayed orientation.
                val rotated = rotationDegrees == 90 || rotationDegrees == 270
                val srcWidth = if (rotated) options.outHeight else options.outWidth
                val srcHeight = if (rotated) options.outWidth else options.outHeight
                val scale = decodeOptions.scale
                val dstWidth = if (size == TargetSize.ORIGINAL) srcWidth else SizeMath.toPx(size.width, scale)
                val dstHeight = if (size == TargetSize.ORIGINAL) srcHeight else SizeMath.toPx(size.height, scale)
                // Sample sizes are powers of two no larger than the source-to-target ratio. For
                // 4000x3000 into 1000x1000, width gives highestOneBit(4) = 4 and height gives
                // highestOneBit(3) = 2.
                val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                // Ordinal 0 takes the smaller sample so the image still covers the target (2 in
                // the example); ordinal 1 takes the larger so it fits inside (4). A ratio below 1
                // gives 0, which is raised to 1.
                var sampleSize = when (scale.ordinal) {
                    0 -> Math.min(widthSample, heightSample)
                    1 -> Math.max(widthSample, heightSample)
                    else -> throw MissingBranchException(0)
                }
                if (sampleSize < 1) {
                    sampleSize = 1
                }
                options.inSampleSize = sampleSize
                // Computes the remaining scale after sampling. In the example with sample 2, width
                // gives 1000/2000 = 0.5 and height gives 1000/1500 ≈ 0.667; ordinal 0 keeps the
                // larger, 0.667, and ordinal 1 with sample 4 gets min(1.0, 1.333) = 1.0.
                val widthScale = dstWidth / (srcWidth / sampleSize.toDouble())
                val heightScale = dstHeight / (srcHeight / sampleSize.toDouble())
                var densityScale = when (scale.ordinal) {
                    0 -> Math.max(widthScale, heightScale)
                    1 -> Math.min(widthScale, heightScale)
                    else -> throw MissingBranchException(0)
                }
                // With upscaling limited, any scale above 1 is capped at 1, so the image is never
                // enlarged past its sampled size.
                if (decodeOptions.limitUpscale && densityScale > 1.0) {
                    densityScale = 1.0
                }
                val isUnscaled = densityScale == 1.0
                options.inScaled = !isUnscaled
                if (!isUnscaled) {
                    // Scaling is expressed through the ratio of source and target densities.
                    if (densityScale > 1.0) {
                        options.inDensity = (Int.MAX_VALUE / densityScale).roundToInt()
                        options.inTargetDensity = Int.MAX_VALUE
                    } else {
                        options.inDensity = Int.MAX_VALUE
                        options.inTargetDensity = (Int.MAX_VALUE * densityScale).roundToInt()
                    }
                }
            } else {
                // Without usable bounds, the image is decoded at full size with no scaling.
                options.inSampleSize = 1
                options.inScaled = false
            }

            // The final decode consumes the real stream, and use closes it afterwards.
            var bitmap = bufferedSource.use {
                BitmapFactory.decodeStream(SourceInputStream(it, 1), null, options)
            }
            (exceptionSource.exception as Exception?)?.let { throw it }
            if (bitmap == null) {
                throw IllegalStateException(
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                )
            }
            // Tags the bitmap with the screen density so drawing does not rescale it again.
            bitmap.density = context.resources.displayMetrics.densityDpi

            if (isFlipped || rotationDegrees > 0) {
                val matrix = Matrix()
                val centerX = bitmap.width / 2f
                val centerY = bitmap.height / 2f
                // The mirror is applied first and the rotation after it, both about the bitmap
                // centre, matching the EXIF order of flip then rotate.
                if (isFlipped) {
                    matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                }
                if (rotationDegrees > 0) {
                    matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                }

                val bounds = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                // Rotation about the centre can move the image off the origin; the mapped bounds
                // give the shift back. A 400x300 bitmap rotated 90 degrees maps to left 50, top
                // -50, so it is translated by (-50, 50) onto a 300x400 bitmap.
                matrix.mapRect(bounds)
                if (bounds.left != 0f || bounds.top != 0f) {
                    matrix.postTranslate(-bounds.left, -bounds.top)
                }
                val transformed =
                    if (rotationDegrees == 90 || rotationDegrees == 270) {
                        Bitmap.createBitmap(
                            bitmap.height,
                            bitmap.width,
                            bitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    } else {
                        Bitmap.createBitmap(
                            bitmap.width,
                            bitmap.height,
                            bitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    }
                // The transformed copy replaces the original, and the original is recycled at once
                // to release its pixels.
                Canvas(transformed).drawBitmap(bitmap, matrix, DecodePaints.paint)
                bitmap.recycle()
                bitmap = transformed
            }
            val bitmapDrawable = BitmapDrawable(context.resources, bitmap)
            // The flag reports whether the result was reduced by sampling or resized by density
            // scaling.
            DecodeResult(bitmapDrawable, options.inSampleSize > 1 || options.inScaled)
        }
        13 -> {
            val decoder = payload as GifDecoder
            val source = decoder.source
            val decodeOptions = decoder.options
            val bufferedSource = ByteBuffers.buffer(GifSource(source.source()))
            // The movie is decoded from the whole buffered stream, and use closes the stream
            // afterwards.
            val movie = bufferedSource.use { Movie.decodeStream(it.inputStream()) }
            if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                throw IllegalStateException("Failed to decode GIF.")
            }
            // An opaque animation may use RGB_565 when allowed; otherwise the requested config is
            // used, with hardware swapped for ARGB_8888.
            val config = if (movie.isOpaque && decodeOptions.allowRgb565) {
                Bitmap.Config.RGB_565
            } else {
                val preferred = decodeOptions.config
                if (preferred == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else preferred
            }
            val parameters = decodeOptions.parameters
            val drawable = GifDrawable(movie, config, decodeOptions.scale)
            // A missing repeat count becomes -1; any value below -1 is rejected.
            val repeatCount = parameters.value("coil#repeat_count") as Int? ?: -1
            if (repeatCount < -1) {
                throw IllegalArgumentException("Invalid repeatCount: $repeatCount")
            }
            drawable.repeatCount = repeatCount

            val onStart = parameters.value("coil#animation_start_callback") as Function0<Unit>?
            val onEnd = parameters.value("coil#animation_end_callback") as Function0<Unit>?
            if (onStart != null || onEnd != null) {
                // Callbacks are registered only when at least one of start or end is given.
                drawable.callbacks.add(AnimationCallbacks(onStart, onEnd))
            }

            val transformation = parameters.value("coil#animated_transformation") as FrameTransformation?
            if (transformation != null && drawable.movie.width() > 0 && drawable.movie.height() > 0) {
                val frame = drawable.movie
                val picture = Picture()
                transformation.transform(picture.beginRecording(frame.width(), frame.height()))
                drawable.opacity = Opacity.TRANSLUCENT
                picture.endRecording()
                drawable.overlay = picture
                drawable.hasOverlay = true
            } else {
                drawable.overlay = null
                drawable.opacity = Opacity.UNCHANGED
                drawable.hasOverlay = false
            }
            // Invalidates so the new overlay and opacity take effect on the next draw.
            drawable.invalidateSelf()
            DecodeResult(drawable, false)
        }
        14 -> {
            val articleModel = payload as ArticleModel
            // Builds the state with a null first argument, the default presence state, the
            // article's members and details, and true.
            StateFactory.buildState(
                null,
                TeamPresenceState.DEFAULT,
                articleModel.members,
                articleModel.details,
                true
            )
        }
        15 -> payload as AnnotatedText
        16 -> (payload as InputFieldState).current()
        17 -> ListItemStyle(payload as Orientation, 0f)
        18 -> Timestamp((payload as Clock).now())
        19 -> {
            val module = payload as AppContextProvider
            val appContext = module.appContext
            val moduleRegistry = appContext.moduleRegistry
            val eventService = try {
                // Any failure looking up the event service is treated as if none were registered,
                // and the branch then yields null.
                appContext.legacy.registry.get(EventService::class.java)
            } catch (e: Exception) {
                null
            } as EventService?
            if (eventService != null) {
                val holders = moduleRegistry.holders
                // Matches the holder by identity with this exact module instance, not by equality.
                // If none matches, the error lists every registry key.
                val holder = holders.values.firstOrNull { (it as ModuleHolder).module === module } as? ModuleHolder
                    ?: throw IllegalArgumentException(
                        "Cannot create an event emitter for module " + module.javaClass +
                            " that isn't present in the module registry. Available modules: [" +
                            holders.keys.joinToString(", ") + "]."
                    )
                ModuleEventEmitter(holder, eventService, appContext.reactContextHolder.reference)
            } else {
                null
            }
        }
        20 -> {
            val manager = payload as AblyManager
            // Drops the connection, channel and listener references; it does not call anything on
            // them first.
            manager.connection = null
            manager.channel = null
            manager.listener = null
            Unit
        }
        21 -> {
            payload as Application
            val builder = ClientBuilder()
            builder.addInterceptor(RequestInterceptor())
            // Creates a client whose builder carries one request interceptor.
            Client(builder)
        }
        // Converts the pairs to a map; with duplicate keys the later pair wins.
        22 -> (payload as Array<Pair<*, *>>).toMap()
        23 -> AnimatedView(payload as ViewSpec)
        24 -> {
            val context: Context = payload as MainApplication
            val applicationContext = context.applicationContext
            // The list is built on every call but only reaches the host when the host is first
            // created. Its order is the order the packages are handed to the host delegate.
            val packageList = ArrayList(
                listOf<NativePackage>(
                    BootReactPackage(),
                    ExtraReactPackage(),
                    ReactModulePackage(3),
                    IntercomPackage(),
                    ModuleGroupPackage(3),
                    NotifeePackage(),
                    ModulePackage(1),
                    ModuleGroupPackage(1),
                    ModuleGroupPackage(4),
                    ModuleGroupPackage(5),
                    ModuleGroupPackage(2),
                    ModulePackage(4),
                    ModuleGroupPackage(6),
                    ReactModulePackage(1),
                    ReactModulePackage(10),
                    HostReactPackage(),
                    ReactModulePackage(7),
                    ModuleGroupPackage(0),
                    ReactModulePackage(12),
                    ReactModulePackage(14),
                    ReactModulePackage(8),
                    RNAppsFlyerPackage(),
                    PCAppsFlyerPackage(),
                    ReactModulePackage(0),
                    SecondaryReactPackage(),
                    ReactModulePackage(5),
                    ModulePackage(0),
                    ReactModulePackage(4),
                    b_2(),
                    ReactModulePackage(6),
                    ModuleGroupPackage(7),
                    ModuleGroupPackage(8),
                    ReactModulePackage(13),
                    ReanimatedPackage(),
                    ReactModulePackage(2),
                    ReactModulePackage(11),
                    SvgPackage(),
                    ModulePackage(5),
                    ModulePackage(2),
                    WorkletsPackage(),
                    ModulePackage(3),
                    ReactModulePackage(9),
                    TrailingReactPackage()
                )
            )

            // The React host is created once and reused afterwards.
            if (HostHolder.host == null) {
                // Collects host handlers from every provider in the catalogue, using the
                // application context.
                val handlers = ArrayList<HostHandler>()
                for (provider in PackageCatalog.providers()) {
                    handlers.addAll((provider as HostHandlerProvider).createReactNativeHostHandlers(applicationContext))
                }

                // The delegate holds the context weakly, together with the package list and
                // handlers.
                val delegate = HostDelegate(WeakReference(applicationContext), packageList, handlers)
                val componentFactory = ComponentFactory()
                DefaultComponentsRegistry.register(componentFactory)
                // Each handler's settings are passed to the bridge before the host exists.
                for (handler in handlers) {
                    DevClientBridge.configure(false, handler.settings)
                }

                val reactHostImpl =
                    ReactHostImpl(applicationContext, delegate, componentFactory, true, false)
                // Once per handler, the bridge receives a weak reference to the new host and that
                // host's developer support manager.
                for (handler in handlers) {
                    DevClientBridge.instance().setReactHost(WeakReference(reactHostImpl))
                    val devSupportManager = reactHostImpl.devSupportManager
                    DevClientBridge.instance().setDevSupportManager(devSupportManager)
                }

                // The listener is added before the host is published, so it is in place for the
                // first instance event.
                reactHostImpl.addReactInstanceEventListener(InstanceEventListener(handlers))
                HostHolder.host = reactHostImpl
            }
            // Later calls return the stored host without rebuilding it.
            HostHolder.host as ReactHost
        }
        25 -> {
            val file = (payload as TaskRunner).invoke() as File
            // Only a file ending in preferences_pb is accepted; anything else throws with the file
            // in the message.
            if (file.extension != "preferences_pb") {
                throw IllegalStateException(
                    "File extension for file: " + file +
                        " does not match required extension for Preferences file: preferences_pb"
                )
            }
            file.absoluteFile
        }
        26 -> AppearanceModule.b(payload as AppearanceModule)
        // Converts the completed task's result into an animation value.
        27 -> AnimationHelpers.toValue((payload as ValueTask).result())
        else -> {
            val clock = payload as AnimationClock
            val animation = clock.animation
            // The clock's duration is the animation's duration value as a long, or 0 when no
            // animation is set.
            clock.durationNanos = if (animation != null) (animation.duration.value as Number).toLong() else 0L
            Unit
        }
    }
}
