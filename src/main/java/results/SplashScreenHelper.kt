/*
 * Bundles several unrelated jobs into one EventDispatcher, and its six loosely typed fields mean
 * different things depending on which constructor ran. For the splash role, readSplashAttributes
 * fills primary, extra, icon and hasIconBackground from the activity theme, and showExitAnimation
 * then builds the splash view from them. For the insets role, controlInsets starts a request, host
 * is expected to hold the r1_2 controller that getCurrentInset, moveInsets and animateInsets read,
 * and clear() resets that state. Other instances cache method declaring classes or media source
 * factories in their maps. Every method casts the fields to the types its own role expects.
 */
package results

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.CancellationSignal
import android.util.TypedValue
import android.view.View
import android.view.WindowInsetsAnimationController
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.core.view.c0_2
import androidx.core.view.n2_2
import androidx.core.view.p0_2
import androidx.core.view.r1_2
import androidx.core.view.s2_2
import androidx.core.view.t0_2
import androidx.core.view.w0_2
import androidx.media3.exoplayer.dash.DashMediaSource.Factory as DashMediaSourceFactory
import androidx.media3.exoplayer.hls.HlsMediaSource.Factory as HlsMediaSourceFactory

import com.lorreria.lorreria.MainActivity
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import splashscreen.SplashScreenCompat
import com.lorreria.lorreria.R
import com.facebook.imagepipeline.nativecode.c_2

import callbacks.HelperCallback

import app.dispatch6.SplashListener
import app.ui.DispatchingFunction
import app.bridge2.ObjectWrapper
import app.loader2.FragmentCallback
import config.ComponentConfig
import dispatch.EventDispatcher
import drawables.DrawableLoader
import events.PendingEvent
import geometry.InsetValues
import insetsanim.InsetsAnimationDefaults
import insetsanim.InsetsControlListener
import insetsanim.InsetsEndListener
import lambdas.IndexedCallback
import lazyinit.LazyFactory
import lazyinit.LazyValue
import listeners.ComponentListener
import logging.Executor2
import mathutil.Clamp
import mediasource.FactorySupplier
import mediasource.SourceFactory
import modes.ProviderMode
import modes.SplashScreenViewProvider
import nodes.Node
import provider.FactoryProvider
import splash.ExitLayoutListener
import splash.ScaledDrawable
import spring.SpringConfig
import spring.SpringMotion
import spring.SpringProperty
import suppliers.IndexedSupplier
import tasks.IndexedRunnable
import text.Messages
import tracking.ViewType
import kotlin.collections.j0_2

import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.WeakHashMap

/**
 * Shared helper whose instances serve several roles: splash screen setup, window insets
 * animation, media source factory caching and method key lookup.
 */
class SplashScreenHelper : EventDispatcher
{
    companion object
    {
        // The activity's splash screen while it is up; the marker listener below releases it.
        @JvmField
        var splashScreen: SplashScreenCompat? = null

        // React's first content lets the splash screen go.
        @JvmField
        val reactMarkerListener = ReactMarker.MarkerListener { name, _, _ ->
            if (name == ReactMarkerConstants.CONTENT_APPEARED) {
                splashScreen?.impl?.release()
            }
        }

        @JvmStatic
        fun isFireTablet(): Boolean
        {
            // Returns true only when the manufacturer string matches exactly and the model starts
            // with one of the two prefixes; for example a model "KFXYZ" passes, while "SM-T500"
            // does not.
            return Build.MANUFACTURER == "Amazon" && with( Build.MODEL ) { startsWith( "AF" ) || startsWith( "KF" ) }
        }
    }

    // Holds the ViewType, Context or MainActivity passed to a constructor; in the insets role it
    // holds the running r1_2 controller, whose presence marks a request in progress.
    @JvmField
    var host: Any? = null

    // Holds the logger, config, splash background resource id, CancellationSignal, Node, the
    // factory cache used by createMediaSourceFactory, or the ResultKey used by dispatchToListener,
    // depending on the role.
    @JvmField
    var primary: Any? = null

    // Holds the provider mode, listener, splash background colour, the insets DispatchingFunction,
    // or the method-key map used by cacheMethod.
    @JvmField
    var extra: Any? = null

    // Holds a HelperCallback, the lazily built InsetsControlListener, the splash icon Drawable,
    // the StringBuilder reused for method keys, or the UpstreamFactory handed to new media
    // factories.
    @JvmField
    var icon: Any? = null

    // In the splash role this records whether the theme chose the icon size with a background; in
    // the insets role, when true, moveInsets treats the shown inset as the start and the hidden
    // inset as the end.
    @JvmField
    var hasIconBackground: Boolean = false

    // Holds the exit listener, a ResultDispatcher or the running SpringMotion; clear() cancels it
    // only as a SpringMotion.
    @JvmField
    var animation: Any? = null

    constructor(viewType: ViewType, internalLogger: Executor2, splashScreenViewProvider: SplashScreenViewProvider? = null) : super() {
        this.host = viewType
        this.primary = internalLogger
        // A null provider falls back to ProviderMode.MANUAL, so extra is never null after this
        // constructor.
        this.extra = splashScreenViewProvider ?: ProviderMode.MANUAL
    }

    constructor(context: Context, config: ComponentConfig, listener: ComponentListener) : super() {
        this.host = context
        this.primary = config
        this.extra = listener
        // The two HelperCallback instances differ only by their boolean flag, and both keep a
        // reference back to this helper.
        this.icon = HelperCallback(this, true)
        this.animation = HelperCallback(this, false)
    }

    constructor(kind: Int) : super() {
        // Kind 6 prepares the lazy insets listener that controlInsets needs, kind 10 builds a Node
        // pair with an empty set, and any other value sets up the collections that cacheMethod
        // reads.
        when (kind) {
            6 -> {
                // The listener is built on the first read of value, not here, so constructing the
                // helper does no listener work.
                icon = LazyFactory.create(j0_2(19, this))
            }
            10 -> {
                hasIconBackground = false
                val root = Node()
                primary = Node(root)
                extra = null
                icon = Collections.EMPTY_SET
            }
            else -> {
                // This branch leaves icon as a StringBuilder, which is what cacheMethod reads.
                host = ArrayList<Any?>()
                primary = HashMap<Any?, Any?>()
                extra = HashMap<Any?, Any?>()
                icon = StringBuilder(128)
            }
        }
    }

    constructor(activity: MainActivity) : super() {
        // readSplashAttributes and showExitAnimation both cast host to MainActivity, so the splash
        // role needs this constructor.
        this.host = activity
    }

    constructor() : super()

    // In the splash role: the keep-on-screen condition, and the laid-out splash waiting for it.
    @JvmField
    var keepOnScreenListener: SplashListener? = null

    @JvmField
    var pendingExit: ObjectWrapper? = null

    // The listener keeps the splash on screen until released, then runs its exit.
    fun setKeepOnScreenListener(listener: SplashListener) {
        keepOnScreenListener = listener
        showExitAnimation(listener)
    }

    fun release() {
        keepOnScreenListener?.keepOnScreen = false
        val provider = pendingExit ?: return
        pendingExit = null
        dispatchExit(provider)
    }

    // Runs the exit listener once, on the splash view's next animation frame, with the view in front.
    fun dispatchExit(provider: ObjectWrapper) {
        val listener = this.animation as SplashListener? ?: return
        this.animation = null
        val view = (provider.delegate as FragmentCallback).rootView()
        view.postOnAnimation {
            view.bringToFront()
            listener.onReady(provider)
        }
    }

    override fun dispatchPending(event: PendingEvent) {
        // Delivery does not happen on the calling thread: the runnable is posted to the handler of
        // the ResultDispatcher held in animation.
        val runnable = IndexedRunnable(this@SplashScreenHelper, false, event, 9)
        (this@SplashScreenHelper.animation as ResultDispatcher).handler.post(runnable)
    }

    // This must run before showExitAnimation, which reads the background, icon and size flag
    // stored here; attributes that do not resolve leave the earlier field values in place.
    fun readSplashAttributes() {
        // One TypedValue is reused, and each resolveAttribute call overwrites it, so each field is
        // copied right after its own lookup.
        val value = TypedValue()
        val activity: Context = this.host as MainActivity
        val theme = activity.theme
        val true_ = true
        if (theme.resolveAttribute(R.attr.windowSplashScreenBackground, value, true_)) {
            // A resource id of 0 means the background was a plain colour, so showExitAnimation
            // falls back to the data word kept in extra.
            this@SplashScreenHelper.primary = value.resourceId
            this@SplashScreenHelper.extra = value.data
        }
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, value, true_)) {
            this@SplashScreenHelper.icon = DrawableLoader.load(activity, value.resourceId)
        }
        if (theme.resolveAttribute(R.attr.splashScreenIconSize, value, true_)) {
            // This is true only when the size attribute points at the with-background dimension;
            // any other size means no icon background.
            this@SplashScreenHelper.hasIconBackground = value.resourceId == R.dimen.splashscreen_icon_size_with_background
        }

        // Switch to the post-splash theme if the current theme names one
        applyPostSplashTheme(theme, value)
    }

    // Builds the splash view from the fields read by readSplashAttributes, then hands the exit to
    // ExitLayoutListener, which runs once the view has been laid out.
    fun showExitAnimation(exitAnimationListener: SplashListener) {
        this@SplashScreenHelper.animation = exitAnimationListener // Save the callback for later
        val activity = this.host as MainActivity
        val hostandTheme  = ObjectWrapper( activity )
        val backgroundRes = this.primary as Int?
        val backgroundColor = this.extra as Int?
        val splashScreenView = (hostandTheme.delegate as FragmentCallback).createView()
        // The background is chosen in this order: a non-zero resource, then the colour, then the
        // decor view's current background.
        if (backgroundRes != null && backgroundRes != 0) {
            splashScreenView.setBackgroundResource(backgroundRes)
        } else if (backgroundColor != null) {
            splashScreenView.setBackgroundColor(backgroundColor)
        } else {
            splashScreenView.setBackground(activity.window.decorView.background)
        }
        (this.icon as Drawable?)?.run {
            val imageView = splashScreenView.findViewById<ImageView>(R.id.splashscreen_icon_view)

            val imageScale: Float
            if (this@SplashScreenHelper.hasIconBackground) {
                val iconBackground = DrawableLoader.load(imageView.context, R.drawable.icon_background)
                val iconSize = imageView.resources
                        .getDimension(R.dimen.splashscreen_icon_size_with_background)
                // The scale is 0.6666667 times the dimension; for example, a 240 px size gives 160
                // px.
                imageScale = 0.6666667f * iconSize

                // A missing background drawable only skips the background; the icon is still set
                // below.
                if (iconBackground != null) {
                    imageView.background = ScaledDrawable(iconBackground, imageScale)
                }
            } else {
                val iconSize = imageView.resources
                        .getDimension(R.dimen.splashscreen_icon_size_no_background)
                imageScale = 0.6666667f * iconSize
            }
            imageView.setImageDrawable(ScaledDrawable(this, imageScale))
        }
        splashScreenView.addOnLayoutChangeListener(ExitLayoutListener(this, hostandTheme))
    }

    /**
     * If the current theme names a post-splash screen theme, applies it to the activity.
     */
    fun applyPostSplashTheme(currentTheme: Resources.Theme, typedValue: TypedValue) {
        // resolveRefs is true, so references are followed to the final id; an id of 0 leaves the
        // theme unchanged.
        if (currentTheme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true)) {
            val postSplashScreenTheme = typedValue.resourceId
            if (postSplashScreenTheme != 0) {
                (this.host as MainActivity).setTheme(postSplashScreenTheme)
            }
        }
    }

    /* Insets Helper methods */
    fun controlInsets(view: View, callback: DispatchingFunction) {
        // A non-null host means a controller from an earlier request is still held, so clear()
        // must run before a new request can start.
        if ((this.host as r1_2?) != null) {
            throw IllegalStateException("Animation in progress. Can not start a new request to " + "controlWindowInsetsAnimation()")
        }

        // Read kept for its class initialisation
        @Suppress("UNUSED_VARIABLE")
        val propertyAnimators: WeakHashMap<*, *> = w0_2.a
        val after: n2_2? = p0_2.a(view)
        // moveInsets reads this flag later to decide which end of the range counts as the start.
        hasIconBackground = after != null && after.a.u(8)

        // Each request gets a fresh signal, which is passed to the platform call below.
        primary = CancellationSignal()
        extra = callback

        // Notify that an animation is in progress now.
        c_2.b = true

        // Below API 30 the activity window is found by walking the ContextWrapper chain; the walk
        // stops at the first Activity even when its window is null, and the result is then null.
        val controller: s2_2? = if (Build.VERSION.SDK_INT < 30) {
            // Search the view's context for an activity window.
            var context: Context? = view.context
            var found: s2_2? = null
            while (context is ContextWrapper) {
                if (context is Activity) {
                    val win = context.window
                    if (win != null) {
                        found = s2_2(win, view)
                    }
                    break
                }
                context = context.baseContext
            }
            found
        } else {
            t0_2.c(view)
        }
        // When no controller is found nothing is started, and c_2.b stays true until clear() runs.
        if (controller != null) {
            val interpolator: LinearInterpolator = InsetsAnimationDefaults.interpolator
            val signal = primary as CancellationSignal?
            val listener = (icon as LazyValue<*>).value as InsetsControlListener
            controller.a.n(interpolator, signal, listener)
        }
    }

    /**
     * Returns the current bottom inset of the running insets animation.
     */
    fun getCurrentInset(): Int  {
        // host must hold the running controller; otherwise the call fails at once with
        // IllegalStateException.
        val x_ = this.host as r1_2?
        if (x_ == null) {
            throw IllegalStateException("Current WindowInsetsAnimationController is null." + "This should only be called if isAnimationInProgress() returns true")
        }
        val currentInsets = x_.b()
        val a = currentInsets.bottom
        return a
    }

    // Moves the bottom inset to the requested value and returns the current bottom minus the new
    // one.
    fun moveInsets(requestedInset: Int): Int {
        val x = this.host as r1_2?
        checkNotNull(x) { "Current WindowInsetsAnimationController is null.This should only be called if isAnimationInProgress() returns true" }

        val holder = x.a

        val hiddenInset = InsetValues.fromPlatform((holder.platformController as WindowInsetsAnimationController).hiddenStateInsets).bottom

        val shownInset = InsetValues.fromPlatform((holder.platformController as WindowInsetsAnimationController).shownStateInsets).bottom

        val a = hasIconBackground

        val startInset = if (a) {
            shownInset
        } else {
            hiddenInset
        }

        val endInset = if (a) {
            hiddenInset
        } else {
            shownInset
        }

        // For example, with hidden 0 and shown 300, a request of 450 becomes 300 and a request of
        // -20 becomes 0.
        val offset_ = Clamp.clamp(requestedInset, hiddenInset, shownInset)  // clamped to domain

        // Distance between the current bottom inset and the clamped one
        val delta_move_pixels = x.b().bottom - offset_

        val targetInsets = InsetValues.of(0, 0, 0, offset_)

        // The last argument is the progress from start to end; with the flag false, start 0, end
        // 300 and offset 300 it is 1.0; with the flag true, start is 300, so the same offset gives
        // 0.
        c0_2.q(holder.platformController as WindowInsetsAnimationController, targetInsets.toPlatform(),
            (offset_ - startInset).toFloat() / (endInset - startInset))

        return delta_move_pixels
    }

    fun dispatchToListener(event: PendingEvent) {
        // An event for a key with no listener is not delivered; this needs animation to be a
        // ResultDispatcher and primary a ResultKey.
        val animationsCallback = (this.animation as ResultDispatcher).listeners.get(this.primary as ResultKey) as ResultListener?
        animationsCallback?.deliver(event)
    }

    // Springs the bottom inset to its shown or hidden value, optionally from a given velocity, and
    // keeps the motion in animation so clear() can cancel it.
    fun animateInsets(show: Boolean, velocity: Float?) {
        val non_nullable_controller
                = this.host as r1_2?
        ?: throw IllegalStateException("Controller should not be null")

        val native_compat_wrapper = non_nullable_controller.a

        val endCallback = IndexedCallback(9, this@SplashScreenHelper)

        val updateCallback = j0_2(18, non_nullable_controller)

        // The target is the bottom of the shown or hidden insets reported by the platform
        // controller.
        val finalPosition = (if (show) {
            InsetValues.fromPlatform((native_compat_wrapper.platformController as WindowInsetsAnimationController).shownStateInsets).bottom
        } else {
            InsetValues.fromPlatform((native_compat_wrapper.platformController as WindowInsetsAnimationController).hiddenStateInsets).bottom
        }).toFloat()

        val property = SpringProperty(updateCallback, endCallback)
        val motion: SpringMotion

        if (finalPosition.isNaN()) {
            motion = SpringMotion(property)
        } else {
            // The pending position and end flag are reset before a spring is attached whose final
            // position is the target.
            motion = SpringMotion(property, 0)
            motion.spring = null // reset
            motion.pendingPosition = Float.MAX_VALUE
            motion.endRequested = false
            motion.spring = SpringConfig(finalPosition)
        }
        // This guarantees a spring exists, so the damping and stiffness below are always applied.
        if (motion.spring == null) {
            motion.spring = SpringConfig()
        }
        val spring = motion.spring ?: throw IllegalStateException("spring must not be null")

        // The same damping and stiffness are used for every insets spring, whatever velocity is
        // passed in.
        spring.setDampingRatio(1.0f)
        spring.setStiffness(1500.0f)

        // A null velocity keeps the motion's default starting velocity.
        velocity?.let {
            motion.velocity = it
        }
        val endListener = InsetsEndListener(0, this@SplashScreenHelper)
        val endListeners = motion.endListeners
        // The contains check means a listener equal to this one is registered only once.
        if (!endListeners.contains(endListener)) {
            endListeners.add(endListener)
        }
        motion.start() // Start animation
        // This replaces whatever animation held, and clear() later cancels it.
        this.animation = motion   // Cache it
    }

    /**
     * Records the declaring class of [method] under a "method name>class name" key and
     * returns false when a class that is not a superclass was already recorded for it.
     */
    fun cacheMethod(method: Method, targetClass: Class<*>) : Boolean {
        // The same StringBuilder is reset on every call, so a key never carries text from an
        // earlier call.
        val keyBuilder = this.icon as StringBuilder
        keyBuilder.setLength(0)
        // Key: method name > class name
        val methodKey = keyBuilder.append( method.name ).append('>').append( targetClass.name ).toString()
        val declaringClass = method.declaringClass
        @Suppress("UNCHECKED_CAST")
        val classByMethodKey = this.extra as HashMap<String, Class<*>>
        // put stores the new class and returns the earlier one, which is restored below unless the
        // new class extends it.
        val previousClass = classByMethodKey.put(methodKey, declaringClass)

        // If Base was recorded and Derived now arrives, Derived is kept and true is returned; in
        // the reverse order, or for unrelated classes, the earlier class is restored and false is
        // returned.
        if ( null != previousClass && !previousClass.isAssignableFrom( declaringClass ) ) {
            classByMethodKey.put(methodKey, previousClass)

            return false
        }
        return true
    }

    /**
     * Returns the cached factory provider for the content type [kind], creating and caching it
     * on first use.
     */
    fun createMediaSourceFactory(kind: Int): FactoryProvider {
        @Suppress("UNCHECKED_CAST")
        val factories = this.primary as HashMap<Int, FactoryProvider>
        val cached = factories[kind]
        if (cached != null) {
            return cached
        }
        val upstream = this.icon as UpstreamFactory
        val created: FactoryProvider = when (kind) {
            0     -> {
                val clazz     = DashMediaSourceFactory::class.java.asSubclass(SourceFactory::class.java)

                FactorySupplier(clazz, upstream, 0)
            }
            1  -> {
                // The class is loaded by name, so Class.forName throws ClassNotFoundException when
                // that module is absent, and nothing is cached.
                val clazz     = Class.forName( "androidx.media3.exoplayer.smoothstreaming.SsMediaSource\$Factory" ).asSubclass(SourceFactory::class.java)

                FactorySupplier(clazz, upstream, 1)
            }
            2 -> {
                val clazz     = HlsMediaSourceFactory::class.java.asSubclass(SourceFactory::class.java)

                FactorySupplier(clazz, upstream, 2)
            }
            3 -> {
                val clazz     = Class.forName( "androidx.media3.exoplayer.rtsp.RtspMediaSource\$Factory" ).asSubclass(SourceFactory::class.java)

                // Unlike the other kinds, this provider gets no upstream factory.
                IndexedSupplier(2, clazz)
            }
            4  -> {
                // Kind 4 passes the helper itself, with index 3, instead of a class.
                FactorySupplier(this, upstream, 3)
            }
            else -> throw IllegalArgumentException(Messages.join(kind, "Unrecognized contentType: "))
        }
        // This line is reached only after creation succeeds; a thrown exception leaves the cache
        // unchanged.
        factories[kind] = created
        return created
    }

    // Ends an insets request: the controller, signal, callback and flag are dropped so
    // controlInsets can start again, while icon keeps the lazy listener for the next request.
    fun clear(){ // Clear dangling references
        host = null
        primary = null
        hasIconBackground = false

        val running = (animation as SpringMotion?)
        // A null animation skips the cancel.
        running?.cancel()
        animation = null
        extra = null

        // Resets the flag that controlInsets set when the request began.
        c_2.b = false
    }
}
