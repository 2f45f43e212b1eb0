// SuspendLambda is internal to the standard library, so extending it needs these suppressions
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.facebook.react.ReactHost
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.common.LifecycleState
import com.facebook.react.devsupport.inspector.FrameTimingsObserver
import expo.modules.image.Image
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.exception.UnexpectedException
import expo.modules.updates.db.UpdatesDatabase
import expo.modules.updates.reloadscreen.ImageResizeMode
import expo.modules.updates.reloadscreen.ReloadScreenImageSource
import io.intercom.android.sdk.models.OpenToSpace
import io.intercom.android.sdk.models.OverlayState
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class SuspendTaskDispatcher(
    first: Any?,
    val second: Any?,
    completion: Continuation<Any?>?,
    val procedureIndex: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var first: Any? = first

    constructor(second: Any?, completion: Continuation<Any?>?, procedureIndex: Int) :
        this(null, second, completion, procedureIndex)

    /**
     * Builds a reload overlay on the activity when a wrapper exists, then brings the ReactHost to
     * resumed and reloads it; invokeSuspend reaches this through index 26. The overlay is built
     * only while flag c is false, and c is set only after an overlay has been built, so a later
     * call finds c true and goes straight to the resume-and-reload step.
     */
    private fun showReloadScreenOld(): Any {
        val procedure = first as xa0.j_2
        val activityReference = procedure.b
        val reAppWrapper = procedure.l

        // With no wrapper, no overlay is built, but the reload at the end still runs.
        if (reAppWrapper != null) {
            // The activity is held through a weak reference, so it may already be gone; the
            // overlay is then skipped.
            val activity = activityReference?.get() as Activity?
            if (!reAppWrapper.c) {
                // The ReactMarker listener taken from e is added in the same not-yet-shown branch,
                // before the activity check.
                ReactMarker.addListener(reAppWrapper.e)

                // Show if activity is available
                if (activity != null) {
                    // When the wrapper holds no parameters in a, defaults from wd0.g_2.c(null) are
                    // used instead.
                    val screenParams = reAppWrapper.a ?: wd0.g_2.c(null)
                    val imageSource: ReloadScreenImageSource? = screenParams.b
                    val animatedView = ya0.f_2(activity)
                    animatedView.e = screenParams
                    // Old children are cleared so that rebuilding into the same view does not
                    // stack a second image or spinner.
                    animatedView.removeAllViews()

                    // Set background color
                    if (imageSource != null && screenParams.d) {
                        // An image with d set is laid out to fill the view, so the background is
                        // made transparent; in every other case the colour in a is painted.
                        animatedView.setBackgroundColor(Color.TRANSPARENT)
                    } else {
                        animatedView.setBackgroundColor(screenParams.a)
                    }

                    if (imageSource != null) {
                        val imageView = ImageView(animatedView.context)
                        // The cast requires c to be an ImageResizeMode, and the when covers all
                        // four modes. For example, COVER becomes CENTER_CROP, which fills the view
                        // and crops the overflow.
                        imageView.scaleType = when (screenParams.c as ImageResizeMode) {
                            ImageResizeMode.CONTAIN -> ImageView.ScaleType.FIT_CENTER
                            ImageResizeMode.COVER -> ImageView.ScaleType.CENTER_CROP
                            ImageResizeMode.CENTER -> ImageView.ScaleType.CENTER
                            ImageResizeMode.STRETCH -> ImageView.ScaleType.FIT_XY
                        }
                        if (screenParams.d) {
                            // Full width/height image with resizeMode applied
                            imageView.layoutParams = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        } else {
                            // Without d, the image takes its own size. Width 100, height 50 and
                            // scale 2 give b(200f) by b(100f), centered. A missing or non-positive
                            // dimension falls back to full screen.
                            val imageWidth = imageSource.width
                            val imageHeight = imageSource.height
                            if (imageWidth != null && imageHeight != null && imageWidth > 0.0 && imageHeight > 0.0) {
                                // A missing scale counts as 1.0, so the size is then used
                                // unscaled.
                                val scale = imageSource.scale ?: 1.0
                                val layoutParams = FrameLayout.LayoutParams(
                                    animatedView.b((imageWidth * scale).toFloat()),
                                    animatedView.b((imageHeight * scale).toFloat())
                                )
                                layoutParams.gravity = Gravity.CENTER
                                imageView.layoutParams = layoutParams
                            } else {
                                // Fallback to full screen if no width/height specified
                                imageView.layoutParams = FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                            }
                        }
                        // The view is stored in d and read back. The image load is launched in
                        // scope i only when the source has a url; otherwise the ImageView stays
                        // empty.
                        animatedView.d = imageView
                        animatedView.addView(imageView)
                        val attachedImageView = animatedView.d
                        if (attachedImageView != null) {
                            val uri = imageSource.url
                            if (uri != null) {
                                animatedView.i.launch(
                                    block = t9.d_2(uri, animatedView, attachedImageView, null, 13)
                                        as suspend CoroutineScope.() -> Unit
                                )
                            }
                        }
                    }

                    // Add activity indicator if specified
                    val spinner = screenParams.f
                    // The spinner is added only when flag a is set. It is square, with both sides
                    // equal to b(c.size), and it is placed on top of any image because it is added
                    // later.
                    if (spinner.a) {
                        val progressBar = ProgressBar(animatedView.context)
                        progressBar.isIndeterminate = true
                        val size = animatedView.b(spinner.c.size)
                        val params = FrameLayout.LayoutParams(size, size)
                        params.gravity = Gravity.CENTER
                        progressBar.layoutParams = params
                        // Tint the indicator color when it has a drawable
                        val drawable = progressBar.indeterminateDrawable
                        // The tint from b is applied only when the ProgressBar supplies an
                        // indeterminate drawable.
                        drawable?.setTint(spinner.b)
                        animatedView.addView(progressBar)
                    }
                    // The overlay is attached to android.R.id.content at full size. If that view
                    // is missing, the overlay is not attached, but the wrapper still records it
                    // and marks itself as shown.
                    val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
                    if (rootView != null) {
                        rootView.addView(
                            animatedView,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        )
                    }

                    // The overlay is kept only through a weak reference, so the wrapper does not
                    // keep the view alive. Setting c to true stops later calls from building
                    // another overlay.
                    reAppWrapper.b = WeakReference(animatedView)
                    reAppWrapper.c = true
                }
            }
        }

        // This runs whether or not an overlay was built. A host that is not yet RESUMED is resumed
        // first, and only when an activity is still reachable; the reload then runs in every case.
        val host = second as ReactHost
        val activity = activityReference?.get() as Activity?
        if (host.lifecycleState != LifecycleState.RESUMED && activity != null) {
            host.onHostResume(activity)
        }
        host.reload("Restart from RelaunchProcedure")
        return Unit
    }

    /**
     * Builds the fresh instance that invoke runs. For the listed indexes, both slots are copied
     * unchanged and the value passed in is ignored. Every other index takes that value as first
     * and keeps second. For example, index 3 invoked with a CoroutineScope gets that scope as
     * first.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (procedureIndex) {
            0, 2, 4, 5, 6, 7, 8, 9, 10, 14, 18, 20, 21, 22, 23, 25, 26, 27, 28 ->
                SuspendTaskDispatcher(first, second, continuation, procedureIndex)
            // The remaining tasks receive their argument through [first]
            else -> {
                val task = SuspendTaskDispatcher(second, continuation, procedureIndex)
                task.first = value
                task
            }
        }
    }

    /**
     * Makes a new instance through create and runs its body right away with a dummy success
     * result, returning whatever the chosen branch returns. The receiving instance itself is never
     * run.
     */
    override fun invoke(value: Any?, continuation: Any?): Any? =
        (create(value, continuation as Continuation<*>) as SuspendTaskDispatcher).invokeSuspend(Result.success(Unit))

    /**
     * Runs the branch chosen by procedureIndex, casting first and second to the types that branch
     * expects; a wrong type throws ClassCastException. No branch reads result. Every branch
     * finishes without suspending and returns a value, or Unit when it returns nothing.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.procedureIndex) {

            // Reads the stored extra-params JSON from the updates database, turns it into a Bundle
            // of string pairs, and delivers the Bundle or an error through the
            // CancellableContinuation held in second.
            0 -> {
                val continuation = this.second as CancellableContinuation<Bundle>
                try {
                    val controller = first as la0.c_2
                    val resultDatabase = controller.i.v as UpdatesDatabase
                    val configuration = controller.b

                    val extraParamsJson =
                        wa0.e_2.d(oa0.d_2.EXTRA_PARAMS, resultDatabase, configuration)
                    // When nothing is stored, params stays null and the continuation receives an
                    // empty Bundle.
                    val params = if (extraParamsJson != null) wa0.e_2.b(extraParamsJson) else null

                    val bundle = Bundle()
                    if (params != null) {
                        for (entry in params.entries) {
                            // Keys and values are cast to String; a value of another type throws
                            // here, is caught below, and is delivered as an UnexpectedException.
                            bundle.putString(entry.key as String, entry.value as String)
                        }
                    }
                    continuation.resume(bundle)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // A CodedException is passed on unchanged. An a60.h_2 is rewrapped with the
                    // code returned by its a() and keeps its message and cause. Anything else
                    // becomes an UnexpectedException.
                    val mappedException = when (e) {
                        is CodedException -> e
                        is a60.h_2 -> CodedException(e.a(), e.message, e.cause)
                        else -> UnexpectedException(e)
                    }
                    continuation.resumeWithException(mappedException)
                }
            }
            // Applies the function in second to the value in first; index 4 uses the reverse
            // arrangement.
            1 -> {
                (this.second as Function1<Any?, Any?>).invoke(this.first as y5.a_2)
            }
            // Encodes and emits the frame in second, then frees the encoding flag and handles at
            // most one frame left waiting in lastFrameBuffer.
            2 -> {
                val frame = this.second as mn.f_2
                val provider = this.first as FrameTimingsObserver

                try {
                    val screenshot = provider.encodeScreenshot(frame.a)
                    provider.emitFrameEvent(frame.b, frame.c, frame.d, frame.e, screenshot)
                } finally {
                    // The bitmap is recycled in finally, so it is released even when encoding or
                    // emitting throws.
                    frame.a.recycle()
                }

                provider.encodingInProgress.set(false)

                // getAndSet(null) removes the waiting frame atomically, so the same buffered frame
                // cannot be handled twice.
                val pending = provider.lastFrameBuffer.getAndSet(null) as mn.f_2?
                if (pending != null) {
                    try {
                        val screenshot = provider.encodeScreenshot(pending.a)
                        provider.emitFrameEvent(pending.b, pending.c, pending.d, pending.e, screenshot)
                    } finally {
                        pending.a.recycle()
                    }
                }
            }
            // Launches three sibling coroutines in the scope from first. All three are built from
            // the same l, with indexes 0, 1 and 2, and they run concurrently without waiting for
            // each other.
            3 -> {
                val scopel = this.first as CoroutineScope
                val l = this.second as n1.l1_2
                scopel.launch(block = n1.k1_2(l, null, 0) as suspend CoroutineScope.() -> Unit)
                scopel.launch(block = n1.k1_2(l, null, 1) as suspend CoroutineScope.() -> Unit)
                scopel.launch(block = n1.k1_2(l, null, 2) as suspend CoroutineScope.() -> Unit)
            }
            4 -> {
                (this.first as Function1<Any?, Any?>).invoke(this.second as hk0.x0_2)
            }
            // Reads a cached image for the key in second through Glide, blocking this thread on
            // get(). Int.MIN_VALUE for both sizes is Glide's request for the original size.
            5 -> {
                val cacheKey = this.second as String
                var image: Image? = null

                try {
                    val glideRequestManager = Glide.with(this.first as ReactApplicationContext)
                    val model = ad.j_2(cacheKey)
                    val drawable = glideRequestManager.`as`(Drawable::class.java).load(model).j()
                        .submit(Int.MIN_VALUE, Int.MIN_VALUE).get()!!
                    // Any failure, including a null result caught through !!, is only logged at
                    // debug level, so the caller receives null rather than an exception.
                    image = Image(drawable)
                } catch (e: Exception) {
                    Log.d("ExpoImage", "readFromCacheAsync failed for key \"$cacheKey\"", e)
                }

                return image
            }
            // Loads the model synchronously through Glide, like index 5, but with no catch, so a
            // load failure propagates to the caller.
            6 -> {
                return Glide.with(this.first as Context).h().load(this.second as u60.a_2).d(wc.j_2.c)
                    .q(pd.b_2.b).submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
            }
            // Turns the image's drawable into a value through wf0.h_2.c and returns the result of
            // passing it to the function in first.
            7 -> {
                val c = this.second as Image
                val d = wf0.h_2.c(c.i as Drawable, 0, 0, 7)
                return (this.first as Function1<Any?, Any?>).invoke(d)
            }
            8 -> {
                // m2.n.a runs only when the d flag of the current value is true; otherwise nothing
                // happens.
                if (((this.second as r1.z0_2).value as rd0.a_2).d) {
                    m2.n.a(this.first as m2.n)
                }
            }
            // Passes true only when f() is strictly above 1.0f; for example, 1.0f passes false and
            // 1.5f passes true.
            9 -> {
                (this.first as Function1<Any?, Any?>).invoke((this.second as r1.e1_2).f() > 1.0f)
            }
            // Keeps the states in the list from first whose a() is hf0.h_2.a, calls b(hf0.g_2.b)
            // on each, and launches pf0.l_2 with them in the host's viewModelScope on context f.
            // The input list itself is not changed.
            10 -> {
                val path = this.first as ArrayList<hf0.k_2>
                val host = this.second as pf0.n

                val activeStates = ArrayList<hf0.k_2>()
                for (suspendBlockState in path) {
                    if (suspendBlockState.a() == hf0.h_2.a) {
                        activeStates.add(suspendBlockState)
                    }
                }

                // The second list holds the same objects as activeStates. When nothing matches,
                // pf0.l_2 is still launched, with an empty list.
                val suspendBlockStates2 = ArrayList<hf0.k_2>(activeStates.size)
                for (suspendBlockState in activeStates) {
                    suspendBlockState.b(hf0.g_2.b)
                    suspendBlockStates2.add(suspendBlockState)
                }

                host.viewModelScope.launch(
                    host.f,
                    block = pf0.l_2(suspendBlockStates2, host, null) as suspend CoroutineScope.() -> Unit
                )
            }
            // Writes each field of the event in second into attrs, one field per key from sc0.e_2.
            11 -> {
                val attrs = this.first as y5.a_2
                val event = this.second as sc0.a_2

                attrs.e(sc0.e_2.i, event.a)
                attrs.e(sc0.e_2.j, event.o)
                attrs.e(sc0.e_2.k, event.p)
                attrs.e(sc0.e_2.l, event.v)
                attrs.e(sc0.e_2.m, event.w)
                attrs.e(sc0.e_2.r, event.b)
                attrs.e(sc0.e_2.s, event.c)
                attrs.e(sc0.e_2.t, event.h)
                attrs.e(sc0.e_2.u, event.j)
                attrs.e(sc0.e_2.v, event.i)
                attrs.e(sc0.e_2.x, event.k)
                attrs.e(sc0.e_2.w, event.l)
                attrs.e(sc0.e_2.y, event.g)
                attrs.e(sc0.e_2.B, event.n)
                attrs.e(sc0.e_2.C, event.m)
                attrs.e(sc0.e_2.D, event.q)
                attrs.e(sc0.e_2.E, event.r)
                attrs.e(sc0.e_2.z, event.e)
                attrs.e(sc0.e_2.A, event.f)
                attrs.e(sc0.e_2.n, event.s)
                attrs.e(sc0.e_2.N, event.t)
                attrs.e(sc0.e_2.O, event.u)
                attrs.e(sc0.e_2.F, event.y)
                attrs.e(sc0.e_2.G, event.z)
                attrs.e(sc0.e_2.H, event.A)
                attrs.e(sc0.e_2.I, event.B)

                // The two fields C and E are stored as JSON strings made by the shared Gson
                // instance in sc0.e_2.g; the rest are stored as they are.
                val gson = sc0.e_2.g
                attrs.e(sc0.e_2.o, gson.toJson(event.C))
                attrs.e(sc0.e_2.p, gson.toJson(event.E))
                attrs.e(sc0.e_2.J, event.F)
                attrs.e(sc0.e_2.K, event.x)
                attrs.e(sc0.e_2.M, event.H)
            }
            // Stores the seven values of second into output, each one converted through ag0.j_2.b
            // first.
            12 -> {
                val output = this.first as y5.a_2
                val numbers = this.second as sc0.t_2

                output.e(sc0.u_2.f, ag0.j_2.b(numbers.a))
                output.e(sc0.u_2.g, ag0.j_2.b(numbers.b))
                output.e(sc0.u_2.h, ag0.j_2.b(numbers.c))
                output.e(sc0.u_2.i, ag0.j_2.b(numbers.d))
                output.e(sc0.u_2.j, ag0.j_2.b(numbers.e))
                output.e(sc0.u_2.k, ag0.j_2.b(numbers.f))
                output.e(sc0.u_2.l, ag0.j_2.b(numbers.g))
            }
            13 -> {
                val current = this.first as t5.b1_2
                val latest = this.second as t5.b1_2
                // True only when current is a t5.d_2 whose a is not greater than latest's a; for
                // example, 3 against 5 gives true and 6 against 5 gives false. When current is a
                // t5.d_2, latest must be one too, or the cast throws.
                return current is t5.d_2 && current.a <= (latest as t5.d_2).a
            }
            // Saves the text of the exception in second to expo-error.log in the app's files
            // directory.
            14 -> {
                val recovery = this.first as ta0.f_2
                val exception = this.second as Exception

                try {
                    val expoLogFile = File(recovery.a.filesDir, "expo-error.log")
                    // writeText replaces the file, so only the latest error is kept.
                    expoLogFile.writeText(exception.toString(), Charsets.UTF_8)
                } catch (e: Exception) {
                    val logger = recovery.b
                    // A failure to write is logged through recovery.b and not rethrown, so error
                    // reporting cannot raise a second exception.
                    logger.i("Failed to write fatal error to log", e, va0.a_2.None)
                }
            }
            // Indexes 15 to 17 apply the function in second to the value in first, each casting
            // first to a different type.
            15 -> {
                (this.second as xe0.n).invoke(this.first as sc0.a_2)
            }
            16 -> {
                (this.second as xe0.n).invoke(this.first as OverlayState)
            }
            17 -> {
                (this.second as xe0.n).invoke(this.first as Set<*>)
            }
            // Looks up one media row for the bucket id in second and returns the parent directory
            // of its file. It returns null when no row matches.
            18 -> {
                val context2 = this.first as Context
                val selectionArgs2 = this.second as Array<String>

                var albumDir: File? = null

                val cursor = context2.contentResolver.query(
                    t80.d_2.a,
                    arrayOf("_data"),
                    "bucket_id=?",
                    selectionArgs2,
                    null
                )
                cursor.use {
                    // A null cursor throws error code 11. use accepts a nullable cursor, so that
                    // check still runs inside it.
                    if (cursor == null) {
                        throw q70.c_2("Could not get album. Query returns null.", 11)
                    }
                    if (cursor.count == 0) {
                        return null
                    }
                    // Only the first matching row is read.
                    cursor.moveToNext()
                    val filePath = cursor.getString(cursor.getColumnIndex("_data"))
                    val file = File(filePath)
                    if (!file.isFile && !file.isDirectory) {
                        // A stored path that is neither a file nor a directory throws error code
                        // 20.
                        throw q70.c_2(20)
                    }
                    // A path with no parent fails on !!.
                    albumDir = File(file.parent!!)
                }
                return albumDir
            }
            // Counts the rows of every bucket that has a title and returns one Bundle per bucket
            // with its id, title and asset count.
            19 -> {
                val scope2 = this.first as CoroutineScope
                val context3 = this.second as ReactApplicationContext

                val projection = arrayOf("bucket_id", "bucket_display_name")
                val idToTitle2 = HashMap<String, u80.b_2>()

                try {
                    val cursor = context3.contentResolver.query(
                        t80.d_2.a,
                        projection,
                        "media_type != 0",
                        null,
                        "bucket_display_name"
                    )
                    cursor.use {
                        // ensureActive throws once the scope is cancelled, so a long scan stops
                        // between rows rather than running to the end.
                        scope2.coroutineContext.ensureActive()
                        if (cursor == null) {
                            throw q70.c_2("Could not get albums. Query returns null", 11)
                        }
                        val idIdx = cursor.getColumnIndex("bucket_id")
                        val titleIdx = cursor.getColumnIndex("bucket_display_name")
                        while (cursor.moveToNext()) {
                            scope2.coroutineContext.ensureActive()
                            val id = cursor.getString(idIdx)
                            // Rows whose bucket title is NULL are skipped and are not counted
                            // toward any album.
                            if (cursor.getType(titleIdx) == Cursor.FIELD_TYPE_NULL) {
                                continue
                            }
                            var album = idToTitle2[id]
                            if (album == null) {
                                album = u80.b_2(id!!, cursor.getString(titleIdx))
                                idToTitle2[id] = album
                            }
                            // The count grows by one for each row of the same bucket; three rows
                            // of bucket A and one of bucket B give A a count of 3 and B a count of
                            // 1.
                            album.c++
                        }
                        // The result follows HashMap iteration order, not the cursor's name order.
                        return idToTitle2.values.map { entry ->
                            val item = Bundle()
                            item.putString("id", entry.a)
                            item.putString("title", entry.b)
                            item.putParcelable("type", null)
                            item.putInt("assetCount", entry.c)
                            item
                        }
                    }
                } catch (e: SecurityException) {
                    // A SecurityException becomes a q70.c_2 that names the storage permission; any
                    // other RuntimeException is wrapped with the original message.
                    throw q70.c_2(
                        "Could not get albums: need READ_EXTERNAL_STORAGE permission " + e.message,
                        e
                    )
                } catch (e: RuntimeException) {
                    throw q70.c_2("Could not get albums " + e.message, e)
                }
            }
            // Queues, at LOW priority, each reference in first that passes uz.k0_2.a.d and that
            // priority.a_3.x does not already report, then logs how many were queued.
            20 -> {
                val list = this.first as ArrayList<String>
                val priority = this.second as uz.q_2

                var enqueued = 0
                for (ref in list) {
                    if (uz.k0_2.a.d(ref) && !priority.a_3.x(ref)) {
                        priority.c(ref, uz.n.LOW)
                        enqueued++
                    }
                }
                val level = zy.p0_2.VERBOSE
                val handler = kz.g0_2.a_3
                // The message is built and handed to the handler only when the configured level in
                // kz.n.a is at or below VERBOSE.
                if (kz.n.a.compareTo(level) <= 0) {
                    handler.i(
                        wg.m_2.p(level, StringBuilder("[Purchases] - ")),
                        "Enqueued $enqueued remote config blob(s) for prefetch."
                    )
                }
            }
            21 -> {
                val safe = this.first as uz.f0_2
                val query = this.second as uz.j0_2

                // Passes the query to g.a only while flag l is set; otherwise the result is null.
                return if (safe.l) {
                    safe.g.a(query)
                } else {
                    null
                }
            }
            22 -> {
                val viewModel = this.first as ud0.f_2
                val collectionId = this.second as String

                // Launches g0.r3_2 with the collection id in second, using index 2, in the view
                // model's scope on context g.
                viewModel.viewModelScope.launch(
                    viewModel.g,
                    block = g0.r3_2(viewModel, collectionId, null, 2) as suspend CoroutineScope.() -> Unit
                )
            }
            23 -> {
                val message = this.second as List<Any?>

                (this.first as ud0.f_2).f(message.C0())
            }
            24 -> {
                val preferences = this.first as y5.a_2
                val savedKeys = preferences.a().keys.map { (it as y5.c_2).a }
                val criteria2 = this.second as Set<String>

                // Migrate when every key is requested or any requested key is missing
                if (criteria2 === x5.h_2.a) {
                    return true
                }
                // With saved keys {a, b}, requesting {b, c} returns true because c is missing. An
                // empty request returns false.
                return criteria2.any { key -> !savedKeys.contains(key) }
            }
            // Does the same resume-then-reload as the end of showReloadScreenOld, but builds no
            // overlay.
            25 -> {
                val host = this.first as ReactHost
                val activityReference = (this.second as xa0.h_2).b
                val activity = activityReference?.get() as Activity?

                if (host.lifecycleState != LifecycleState.RESUMED && activity != null) {
                    host.onHostResume(activity)
                }
                host.reload("Restart from RecreateReactContextProcedure")
            }
            26 -> {
                // The overlay work lives in its own method; this branch only returns its result.
                return showReloadScreenOld()
            }
            27 -> {
                val p0 = this.first as File
                val oldStore = ms.g_2.w(p0)
                val newFile = this.second as File
                // Builds an xz.b_2 for each of the two files from the value ms.g_2.w gives for
                // that file, and returns the old file's pair member first.
                return Pair(xz.b_2(p0, oldStore), xz.b_2(newFile, ms.g_2.w(newFile)))
            }
            // Derives a 256-bit AES key from the password in second with PBKDF2-HMAC-SHA256 over
            // 100,000 iterations, using the UTF-8 bytes of first as the salt. The same password
            // and string always give the same key.
            28 -> {
                val keySpecial = this.first as String
                val passwordArray = this.second as CharArray
                val salt = keySpecial.toByteArray(Charsets.UTF_8)
                // The key length is given in bits, so 256 yields 32 key bytes.
                val spec = PBEKeySpec(passwordArray, salt, 100000, 256)
                val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                return SecretKeySpec(factory.generateSecret(spec).encoded, "AES")
            }
            else -> {
                val p0 = this.first as sc0.a_2
                val impl = this.second as yd0.h_2

                // Every index not handled above lands here. The open target comes from the app's
                // layout configuration and falls back to HOME when any step in that chain is null.
                val openTarget = app.layout.C?.home?.openConfig?.openTo ?: OpenToSpace.HOME
                when (openTarget) {
                    OpenToSpace.HOME -> {
                        impl.e()
                    }
                    OpenToSpace.MESSAGES -> {
                        impl.viewModelScope.launch(
                            block = yd0.e_2(impl, null, 2) as suspend CoroutineScope.() -> Unit
                        )
                    }
                    OpenToSpace.CONVERSATION -> {
                        // Flag k is set before launching, so repeated calls open the conversation
                        // flow only once.
                        if (!impl.k) {
                            impl.k = true
                            impl.viewModelScope.launch(
                                block = yd0.e_2(impl, null, 3) as suspend CoroutineScope.() -> Unit
                            )
                        }
                    }
                }
            }
        }
        // Branches that return nothing themselves end here and yield Unit.
        return Unit
    }
}
