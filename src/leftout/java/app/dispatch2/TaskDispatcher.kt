/*
 * Runs one of about thirty unrelated deferred jobs, picked by the integer kind given at
 * construction and applied to a target object that each branch casts to the type it expects.
 * Callers post an instance to a thread or looper, and run() branches on kind. The cast must match
 * kind, or run() throws ClassCastException. Most branches hand off to a method on the target. The
 * inline branches do the work themselves: the lifecycle steps, the host check, the spring frame
 * step, queue and metadata persistence, and the font load.
 */
package app.dispatch2

import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import android.view.Choreographer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.r_2
import androidx.lifecycle.w_2
import animation.AnimationHandler
import animation.DurationScaleListener
import animation.FrameCallbackTask
import animation.SpringAnimation
import com.appsflyer.AFLogger
import com.appsflyer.a_2
import com.appsflyer.b_2
import com.bumptech.glide.c_2
import com.bumptech.glide.l_2
import com.facebook.react.fabric.mounting.SurfaceMountingManager
import com.facebook.react.uimanager.c1_2
import com.facebook.react.uimanager.d1_2
import com.google.android.gms.internal.auth.h_2
import com.google.firebase.messaging.c0_2
import com.google.firebase.messaging.p0_2
import com.reactnative.skia.PlatformContext
import com.swmansion.reanimated.Utils
import com.swmansion.reanimated.css.CSSPlatformTransitionsManager
import com.swmansion.reanimated.css.MainThreadCommandQueue
import com.swmansion.worklets.AndroidUIScheduler
import emoji.FontMetadataLoader
import app.paywall.analytics.DispatchingFunction1
import expo.modules.video.VideoView
import app.media5.ResourceUtils
import handles.Handle
import handles.HandleImpl
import lifecycle.PendingRunnableHolder
import app.lifecycle.StoreProvider
import metadata.SessionMetadata
import network.BlockedHostCheck
import app.paywall.PaywallEventDispatcher
import persistence.KeyedValues
import persistence.MetadataStore
import storage.PersistedQueue
import app.media5.TypefaceSupport
import java.io.IOException
import java.net.InetAddress
import java.nio.MappedByteBuffer
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Runnable that performs one of several posted tasks on [target], selected by [kind].
 */
class TaskDispatcher(val kind: Int, val target: Any) : Runnable {

    /**
     * Loads a font through the loader and reports the result to its callback, either onLoaded with
     * the built repository or onFailed with whatever was thrown. cleanUp runs after either
     * outcome, and the early return skips all work when no callback is registered. The callback is
     * read again under the lock at the end, and the safe call skips reporting if it was cleared
     * while the font loaded.
     */
    private fun loadFontAndComplete() {
        val loader = target as FontMetadataLoader
        synchronized(loader.lock) { if (loader.callback == null) return }
        var failure: Throwable? = null
        try {
            val info = loader.fetchFont()
            if (info.resultCode == 2) synchronized(loader.lock) {}
            // Any nonzero result code becomes an exception, so it takes the same onFailed path as
            // an I/O or parsing failure.
            if (info.resultCode != 0) throw RuntimeException("fetchFonts result is not OK. (${info.resultCode})")

            // Each beginSection is paired with an endSection in a finally block, so the nested
            // trace sections stay balanced even when creation throws.
            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
            val repo: c0_2 = try {
                val context: Context = loader.context
                val typeface: Typeface? = try {
                    Trace.beginSection("TypefaceCompat.createFromFontInfo")
                    TypefaceSupport.impl.createFromFontInfo(context, arrayOf(info), 0)
                } finally {
                    Trace.endSection()
                }

                val buffer: MappedByteBuffer? = ResourceUtils.mmap(loader.context, info.uri)
                // A typeface and a mapped buffer are both required, and a null from either becomes
                // a failure reported through onFailed.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }

                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    c0_2(typeface, c_2.p0(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }

            // onLoaded is called while holding the loader lock, so it cannot overlap a change to
            // the callback made under the same lock.
            synchronized(loader.lock) { loader.callback?.onLoaded(repo) }
            loader.cleanUp()
            return
        } catch (e: Throwable) {
            failure = e
        }
        // Any Throwable from the try block ends up here, and the try block's success path returns,
        // so failure is never null at this point.
        synchronized(loader.lock) { loader.callback?.onFailed(failure!!) }
        loader.cleanUp()
    }

    override fun run() {
        when (kind) {
            // Finishes the action mode only if one is active, and a null actionMode does nothing.
            0 -> (target as ArticleViewModel).actionMode?.finish()

            1 -> {
                val owner = target as ProcessLifecycleOwner
                val registry = owner.x
                // ON_PAUSE is dispatched first so that i is already set when the ON_STOP condition
                // is checked, which lets both events fire in the same run when e and d are both
                // zero.
                if (owner.e == 0) {
                    owner.i = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.d == 0 && owner.i) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.v = true
                }
            }

            2 -> {
                // Resolves the primary host, and a loopback or any-local answer counts as blocked.
                // If that happens, a backup host is resolved as well when one is given.
                val check = target as BlockedHostCheck
                val hostOrUrl = check.host as String?
                val backupUrl = check.backupHost as String?
                try {
                    System.nanoTime()
                    val hostAddress = InetAddress.getByName(hostOrUrl)
                    if (hostAddress.isLoopbackAddress || hostAddress.isAnyLocalAddress) {
                        var status = String.format("%s is blocked", hostOrUrl)
                        // Starts as true so that, with no backup host or a failed backup lookup,
                        // the primary's blocked result stands.
                        var primaryBlocked = true
                        if (!TextUtils.isEmpty(backupUrl)) {
                            try {
                                val backupAddr = InetAddress.getByName(backupUrl)
                                // Here the result is true only when the backup also resolves to a
                                // local address, so a usable backup clears the blocked flag.
                                primaryBlocked = backupAddr.isLoopbackAddress || backupAddr.isAnyLocalAddress
                                if (primaryBlocked) {
                                    status = String.format("%s and %s are blocked", hostOrUrl, backupUrl)
                                }
                            } catch (e: Exception) {
                                status = String.format("%s is blocked, backup check failed", hostOrUrl)
                            }
                        }
                        check.blocked = primaryBlocked
                        if (primaryBlocked) {
                            h_2.f0("MixpanelAPI.Message", "AdBlocker is enabled. $status")
                            hostAddress.hostAddress; IOException(status)
                        } else {
                            h_2.f0("MixpanelAPI.Message", "Primary host blocked, but backup host is available.")
                        }
                    } else {
                        // A normal public address sets blocked to false. A lookup that throws goes
                        // to the catch below and leaves the flag as it was.
                        check.blocked = false
                    }
                } catch (e: Exception) {
                    if (h_2.Z(2)) Log.v("MixpanelAPI.Message", "Primary server blocked-check failed, not assuming blocked", e)
                }
            }

            // Each spring is moved by the elapsed time, clamped to its range, and ended once it
            // settles. Delayed animations are skipped until their start time passes.
            3 -> {
                // Advances every running animation by one frame and reschedules while any remain.
                val frame = (target as AnimationHandler).host.handler as AnimationHandler
                val frameTime = SystemClock.uptimeMillis()
                val objects = frame.animations
                val uptimeMillis = SystemClock.uptimeMillis()
                var i = 0
                while (i < objects.size) {
                    val anim = objects[i] as SpringAnimation?
                    i++
                    if (anim != null) {
                        val pendingTime = frame.delayedStartTimes.get(anim) as Long?
                        if (pendingTime != null) {
                            if (pendingTime < uptimeMillis) {
                                frame.delayedStartTimes.remove(anim)
                            } else {
                                continue
                            }
                        }
                        val lastStart = anim.lastFrameTime
                        // A lastFrameTime of zero marks the first frame. That frame only records
                        // the time and pushes the current value, without stepping the spring.
                        if (lastStart == 0L) {
                            anim.lastFrameTime = frameTime
                            anim.setPropertyValue(anim.value)
                        } else {
                            anim.lastFrameTime = frameTime
                            val multiplier = SpringAnimation.getAnimationHandler().durationScale
                            // The elapsed time is divided by the duration scale, so 16 ms at scale
                            // 0.5 gives a dt of 32. A scale of zero gives a huge dt, which drives
                            // the spring straight to rest.
                            val dt = if (multiplier == 0.0f) Int.MAX_VALUE.toLong() else ((frameTime - lastStart) / multiplier).toLong()
                            val isFinished: Boolean
                            // When an end is requested, the animation jumps to the final position,
                            // taking any pending target first, and finishes this frame.
                            if (anim.endRequested) {
                                val finalValue = anim.pendingPosition
                                if (finalValue != Float.MAX_VALUE) {
                                    anim.spring.finalPosition = finalValue.toDouble()
                                    anim.pendingPosition = Float.MAX_VALUE
                                }
                                anim.value = anim.spring.finalPosition.toFloat()
                                anim.velocity = 0.0f
                                anim.endRequested = false
                                isFinished = true
                            } else {
                                // With a new target pending, the step is split in two. The first
                                // half moves toward the old target, then the target changes, and
                                // the second half moves toward the new one.
                                if (anim.pendingPosition != Float.MAX_VALUE) {
                                    val physicsState = anim.spring.updateValues(anim.value, anim.velocity.toDouble(), dt / 2)
                                    anim.spring.finalPosition = anim.pendingPosition.toDouble()
                                    anim.pendingPosition = Float.MAX_VALUE
                                    val physicsState2 = anim.spring.updateValues(physicsState.value, physicsState.velocity.toDouble(), dt / 2)
                                    anim.value = physicsState2.value
                                    anim.velocity = physicsState2.velocity
                                } else {
                                    val physicsState3 = anim.spring.updateValues(anim.value, anim.velocity.toDouble(), dt)
                                    anim.value = physicsState3.value
                                    anim.velocity = physicsState3.velocity
                                }
                                val max = Math.max(anim.value, anim.minValue)
                                anim.value = max
                                anim.value = Math.min(max, anim.maxValue)
                                val springForce = anim.spring
                                val f = anim.velocity
                                // The spring settles only when both the speed and the distance to
                                // the final position are under their thresholds. It then snaps
                                // exactly to the final position.
                                if (Math.abs(f) < springForce.velocityThreshold &&
                                    Math.abs(anim.value - springForce.finalPosition.toFloat()) < springForce.valueThreshold
                                ) {
                                    anim.value = anim.spring.finalPosition.toFloat()
                                    anim.velocity = 0.0f
                                    isFinished = true
                                } else {
                                    isFinished = false
                                }
                            }
                            // The value is clamped again so the end-request path also stays within
                            // minValue to maxValue.
                            anim.value = Math.min(anim.value, anim.maxValue)
                            anim.value = Math.max(anim.value, anim.minValue)
                            anim.setPropertyValue(anim.value)
                            if (isFinished) {
                                anim.endAnimation(false)
                            }
                        }
                    }
                }
                // Slots are set to null instead of being removed while the list is iterated.
                // Compaction runs only when the list is marked dirty, and it walks backward so
                // removals don't shift the indices still to be visited.
                if (frame.listDirty) {
                    var i2 = objects.size - 1
                    while (i2 >= 0) {
                        if (objects[i2] == null) {
                            objects.removeAt(i2)
                        }
                        i2--
                    }
                    // On API 33 and later, the duration-scale listener is unregistered once no
                    // animations remain.
                    if (objects.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val cache = frame.durationScaleHolder
                        ValueAnimator.unregisterDurationScaleChangeListener(cache.listener as DurationScaleListener)
                        cache.listener = null
                    }
                    frame.listDirty = false
                }
                // Another frame callback is posted only while animations remain, so the loop stops
                // by itself when the list empties.
                if (objects.size > 0) {
                    val holder = frame.scheduler
                    (holder.primary as Choreographer).postFrameCallback(FrameCallbackTask(0, frame.frameRunnable))
                }
            }

            4, 5, 6, 9 -> AFLogger.n(target as a_2)

            7 -> AFLogger.n(target as b_2)

            8 -> AFLogger.n(target as DispatchingFunction1)

            10 -> SurfaceMountingManager.b(target as SurfaceMountingManager)

            11, 12 -> (target as c1_2).invoke()

            13 -> (target as d1_2).invoke()

            14 -> {
                // Writes the whole queue to preferences as one string, with each element followed
                // by the separator, so ["a","b"] with "," becomes "a,b,". The lock on the queue
                // keeps it from changing during the write, and apply() saves the result
                // asynchronously.
                val holder = target as PersistedQueue
                synchronized(holder.queue as ArrayDeque<*>) {
                    val editor = (holder.preferences as SharedPreferences).edit()
                    val key = holder.key as String
                    val builder = StringBuilder()
                    for (s in holder.queue as ArrayDeque<*>) {
                        builder.append(s as String)
                        builder.append(holder.separator as String)
                    }
                    editor.putString(key, builder.toString()).apply()
                }
            }

            15 -> {
                val service = target as p0_2
                // Logs the intent action as taking too long, then passes null to service.b.d.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + service.a.action + " finishing.")
                service.b.d(null)
            }

            16 -> PlatformContext.a(target as PlatformContext)

            17 -> Utils.a(target as Array<Runnable?>)

            18 -> CSSPlatformTransitionsManager.b(target as CSSPlatformTransitionsManager)

            19 -> MainThreadCommandQueue.a(target as MainThreadCommandQueue)

            20 -> AndroidUIScheduler.a(target as AndroidUIScheduler)

            21 -> loadFontAndComplete()

            22 -> (target as DeferredAction).invoke()

            23 -> VideoView.g(target as VideoView)

            // A null target is skipped because of the safe call.
            24 -> (target as Handle?)?.let { (it as HandleImpl).release() }

            25 -> {
                // Saves the pending value only if it is marked as changed. The mark is cleared but
                // the reference is kept, so a second run with no new value writes nothing.
                val skia = target as SessionMetadata
                @Suppress("UNCHECKED_CAST")
                val marked = skia.pendingValue as AtomicMarkableReference<String?>
                var snapshot: String? = null
                var didClear = false
                // The snapshot and the mark reset happen together under the lock, and the store
                // write happens outside it so the monitor is not held during I/O.
                synchronized(marked) {
                    if (marked.isMarked) {
                        snapshot = marked.reference
                        marked.set(snapshot, false)
                        didClear = true
                    }
                }
                if (didClear) {
                    val store = skia.store as MetadataStore
                    val requestId = skia.sessionId as String
                    store.writeValue(requestId, snapshot)
                }
            }

            26 -> {
                // Copies the keyed values into an unmodifiable map and clears the dirty mark, then
                // writes the map with keys.e. When the mark is unset, map stays null and nothing
                // is written.
                val keys = target as l_2
                @Suppress("UNCHECKED_CAST")
                val pending = keys.v as AtomicReference<Any?>
                var map: Map<Any?, Any?>? = null
                // The pending reference is cleared before the copy is taken.
                pending.set(null)
                synchronized(keys) {
                    if ((keys.i as AtomicMarkableReference<*>).isMarked) {
                        val reference = (keys.i as AtomicMarkableReference<*>).reference as KeyedValues
                        synchronized(reference) {
                            // The copy is made under the values' own lock, so the map written is a
                            // consistent snapshot that later edits cannot change.
                            map = Collections.unmodifiableMap(HashMap(reference.values))
                        }
                        @Suppress("UNCHECKED_CAST")
                        val dirty = keys.i as AtomicMarkableReference<KeyedValues?>
                        dirty.set(dirty.reference as KeyedValues?, false)
                    }
                }
                map?.let {
                    val owner = keys.w as SessionMetadata
                    (owner.store as MetadataStore).writeKeys(owner.sessionId as String, it, keys.e)
                }
            }

            27 -> {
                val boosted = target as PendingRunnableHolder
                // Runs the held runnable once and then drops it. If run() throws, the reference is
                // not cleared.
                boosted.pendingRunnable?.let {
                    it.run()
                    boosted.pendingRunnable = null
                }
            }

            28 -> StoreProvider.runPosted(target as StoreProvider)

            else -> {
                // Every kind not listed above, including negative values, lands here. Each
                // subscription is invoked once, and then the map is cleared.
                val dispatcher = target as PaywallEventDispatcher
                for (entry in dispatcher.subscriptions.entries) {
                    val (codeEntry, nameClassPair) = entry.value as Pair<*, *>
                    (codeEntry as r_2).c(nameClassPair as w_2)
                }
                dispatcher.subscriptions.clear()
            }
        }
    }

}
