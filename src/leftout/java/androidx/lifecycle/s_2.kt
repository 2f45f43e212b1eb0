/*
 * Holds one suspend lambda class whose instances each run one of thirty short coroutine bodies,
 * chosen by a case number fixed when the instance is built. A call goes through invoke, which uses
 * create to build a fresh instance of the same case with the captured values cast to that case's
 * types, then runs invokeSuspend on the copy. Each body first passes the incoming result to
 * a.a_2.o0 and then does its work with the two captured values, owner and payload, which carry all
 * per-case state. The work covers lifecycle observation, a media query, picker callbacks, track
 * selection for a video player, analytics setup, paywall loading views and banners, a file
 * download, and stale-file cleanup.
 */
package androidx.lifecycle

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorreria.lorreria.R
import com.velnelia.paywall.ui.HeliumPaywallView
import com.velnelia.paywall.ui.ShimmerLayout
import app.paywall.v1_2
import app.coroutines.a2_2
import expo.modules.fetch.NativeResponse
import expo.modules.kotlin.jni.worklets.Worklet
import expo.modules.ui.DatePickerResult
import expo.modules.ui.DateRangePickerResult
import expo.modules.ui.state.ObservableState
import expo.modules.ui.state.WorkletCallback
import expo.modules.video.enums.AudioMixingMode
import expo.modules.video.player.VideoPlayer
import expo.modules.video.records.AudioTrack
import expo.modules.video.records.SubtitleTrack
import io.intercom.android.sdk.m5.home.data.SuggestedArticle
import io.intercom.android.sdk.metrics.MetricTracker
import app.callbacks.q1_2
import app.callbacks.q2_2
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.collections.CollectionsKt
import kotlin.jvm.internal.Intrinsics
import app.ui2.f4_2
import app.ui2.pc
import app.ui2.qc_2
import app.ui2.th_2
import app.ui2.u4_2
import v6.l1_2

/**
 * Suspend lambda that runs one of several small coroutine bodies, selected by [caseIndex].
 */
class s_2 : vg0.j_2, Function2<Any?, Any?, Any?> {

    /**
     * Selects the body that create and invokeSuspend run; values 0 to 28 are matched explicitly,
     * and any other value falls to the last branch, which create always rebuilds with index 29.
     */
    @JvmField
    val caseIndex: Int

    /**
     * Second captured value, fixed at construction; its type depends on caseIndex, for example a
     * ContentResolver for case 1, a SubtitleTrack for case 6 or a String for case 18.
     */
    @JvmField
    val payload: Any?

    @JvmField
    var owner: Any?

    constructor(state: ObservableState?, value: Any?, completion: tg0.a_2?) : super(2, completion) {
        // Always builds case 5; the state goes into payload and the value into owner, the reverse
        // of the argument order of the two-value constructor below, and create for case 5 depends
        // on this order.
        caseIndex = 5
        payload = state
        owner = value
    }

    /**
     * General form used by create for most cases: owner is the object the body acts on and payload
     * is the argument it passes or applies.
     */
    constructor(owner: Any?, payload: Any?, completion: tg0.a_2?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.owner = owner
        this.payload = payload
    }

    /**
     * Form for cases whose owner is the coroutine receiver: owner starts null, and create fills it
     * on the new copy with its value argument (cases 0, 1, 12, 13, 15 and 22).
     */
    constructor(payload: Any?, completion: tg0.a_2?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.payload = payload
        this.owner = null
    }

    /**
     * Builds a fresh lambda of the same case from the captured values, so the original instance is
     * never run itself. For single-value cases the value argument becomes owner; for all other
     * cases the value argument is ignored and owner and payload are copied with casts to the
     * case's types, so a captured value of the wrong type fails here with a ClassCastException,
     * while a null passes because every cast is to a nullable type.
     */
    override fun create(value: Any?, completion: tg0.a_2?): tg0.a_2 {
        when (caseIndex) {
            0 -> {
                val lambda = s_2(payload as t_2?, completion, 0)
                lambda.owner = value
                return lambda
            }
            1 -> {
                val lambda = s_2(payload as ContentResolver?, completion, 1)
                lambda.owner = value
                return lambda
            }
            2 -> return s_2(owner as Function1<*, *>?, payload as f4_2?, completion, 2)
            3 -> return s_2(owner as Function1<*, *>?, payload as u4_2?, completion, 3)
            4 -> return s_2(owner as WorkletCallback?, payload as Worklet?, completion, 4)
            // Case 5 uses its dedicated constructor, which takes the state first and the owner
            // value second.
            5 -> return s_2(payload as ObservableState?, owner, completion)
            6 -> return s_2(owner as VideoPlayer?, payload as SubtitleTrack?, completion, 6)
            7 -> return s_2(owner as VideoPlayer?, payload as AudioTrack?, completion, 7)
            8 -> return s_2(owner as MetricTracker?, payload as List<*>?, completion, 8)
            9 -> return s_2(owner as zy.h1_2?, payload as dz.u_2?, completion, 9)
            10 -> return s_2(owner as e30.q_2?, payload as r30.b_2?, completion, 10)
            11 -> return s_2(owner as e30.q0_2?, payload as l30.l_2?, completion, 11)
            12 -> {
                val lambda = s_2(payload as Function0<*>?, completion, 12)
                lambda.owner = value
                return lambda
            }
            13 -> {
                val lambda = s_2(payload as f1.p_2?, completion, 13)
                lambda.owner = value
                return lambda
            }
            14 -> return s_2(owner as fd0.y_2?, payload as od0.k_2?, completion, 14)
            15 -> {
                val lambda = s_2(payload as g1.a0_2?, completion, 15)
                lambda.owner = value
                return lambda
            }
            16 -> return s_2(owner as NativeResponse?, payload as g60.r_2?, completion, 16)
            17 -> return s_2(owner as hb0.d_2?, payload as AudioMixingMode?, completion, 17)
            18 -> return s_2(owner as i40.d0_2?, payload as String?, completion, 18)
            19 -> return s_2(owner as Function1<*, *>?, payload as r30.m_2?, completion, 19)
            20 -> return s_2(owner as i40.o?, payload as t30.l_2?, completion, 20)
            21 -> return s_2(owner as j10.b_2?, payload as String?, completion, 21)
            22 -> {
                val lambda = s_2(payload as HeliumPaywallView?, completion, 22)
                lambda.owner = value
                return lambda
            }
            23 -> return s_2(owner as j60.e_2?, payload as j60.r_2?, completion, 23)
            24 -> return s_2(owner as VideoPlayer?, payload as jb0.b_2?, completion, 24)
            25 -> return s_2(owner as VideoPlayer?, payload as v6.q0_2?, completion, 25)
            26 -> return s_2(owner as ObservableState?, payload as ObservableState?, completion, 26)
            27 -> return s_2(owner as r1.z0_2?, payload as if0.a_2?, completion, 27)
            28 -> return s_2(owner as pc?, payload as q2_2?, completion, 28)
            else -> return s_2(owner as l30.g_2?, payload as Set<*>?, completion, 29)
        }
    }

    /**
     * Entry point as a two-argument function: p1 is the value handed to create and p2 is cast to
     * the continuation; the body always runs on the new copy, never on this instance.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            // Case 23 discards whatever invokeSuspend returns and yields null; its body reports
            // its outcome through a promise instead of a return value.
            23 -> {
                (this.create(p1, p2 as tg0.a_2?) as s_2).invokeSuspend(Unit)
                null
            }
            else -> (this.create(p1, p2 as tg0.a_2?) as s_2).invokeSuspend(Unit)
        }
    }

    /**
     * Runs the body for caseIndex and returns its result: Unit for side-effect cases, or a value
     * such as a list, a Boolean, a job, a string or an outcome object for the others. No branch
     * returns early before a.a_2.o0 has seen the result, except that cases 10 and 22 cast the
     * payload first.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            0 -> {
                a.a_2.o0(result)
                val scope = owner as ek0.b0_2
                val observer = payload as t_2
                // The lifecycle comes from the observer's own field d, so the observer both
                // carries the lifecycle and is the object added to it.
                val lifecycle = observer.d
                // Observe while the lifecycle is at least INITIALIZED, otherwise cancel the scope.
                if (lifecycle.b().compareTo(q_2.INITIALIZED) >= 0) {
                    lifecycle.a(observer)
                } else {
                    // The scope's context from P() is passed to ek0.e0_2.j with a null cause, and
                    // the observer is not registered in this branch.
                    ek0.e0_2.j(scope.P(), null)
                }
                return Unit
            }
            // Collects bucket ids from the media query as a list, or returns the empty-list
            // constant when no cursor is available.
            1 -> {
                a.a_2.o0(result)
                val scope = owner as ek0.b0_2
                // Queries only the bucket_id column, with no selection, arguments or sort order,
                // from the URI in b90.h_2.a_3.
                val projection = arrayOf("bucket_id")
                val cursor = (payload as ContentResolver).query(b90.h_2.a_3, projection, null, null, null)
                // ContentResolver.query can return null; in that case no rows are read and
                // kotlin.collections.l0_2.d is returned.
                if (cursor != null) {
                    val bucketIds = try {
                        // ek0.e0_2.n is applied to the receiver scope before the column lookup and
                        // before any row is read.
                        ek0.e0_2.n(scope)
                        // getColumnIndexOrThrow throws IllegalArgumentException when bucket_id is
                        // absent, which goes to the catch block below.
                        val columnIndex = cursor.getColumnIndexOrThrow("bucket_id")
                        val ids = ArrayList<String>()
                        val rows = a90.b_2(cursor)
                        while (rows.hasNext()) {
                            // Rows whose bucket id comes back null from a90.e_2.B are skipped, so
                            // the list can be shorter than the row count.
                            val id = a90.e_2.B(rows.next() as Cursor, columnIndex)
                            if (id != null) {
                                ids.add(id)
                            }
                        }
                        // The collected ids pass through CollectionsKt.C0 and then z0, and that
                        // result becomes the value of the try block.
                        CollectionsKt.z0(CollectionsKt.C0(ids) as Iterable<*>)
                    } catch (e: Throwable) {
                        // On any failure the cursor is handed with the error to nc.a_2.s in the
                        // finally block, and the error is rethrown out of invokeSuspend.
                        try {
                            throw e
                        } finally {
                            nc.a_2.s(cursor, e)
                        }
                    }
                    // On success the cursor is closed only here, after every row has been read.
                    cursor.close()
                    return bucketIds
                }
                return kotlin.collections.l0_2.d
            }
            2 -> {
                a.a_2.o0(result)
                val callback = owner as Function1<DatePickerResult, *>
                // Reads the selected date from the picker state through c() and wraps it in a
                // DatePickerResult for the callback.
                val selectedDate = (payload as f4_2).c()
                callback.invoke(DatePickerResult(selectedDate))
                return Unit
            }
            3 -> {
                a.a_2.o0(result)
                val callback = owner as Function1<DateRangePickerResult, *>
                val rangeState = payload as u4_2
                // d() gives the start and c() the end of the range, passed in that order to the
                // DateRangePickerResult constructor.
                val start = rangeState.d()
                val end = rangeState.c()
                callback.invoke(DateRangePickerResult(start, end))
                return Unit
            }
            // Stores the worklet in the callback's i field and returns; nothing runs the worklet
            // in this case.
            4 -> {
                a.a_2.o0(result)
                (owner as WorkletCallback).i = payload as Worklet
                return Unit
            }
            // Passes the captured value to the state's p method, the same method case 26 uses on
            // its states.
            5 -> {
                a.a_2.o0(result)
                (payload as ObservableState).p(owner)
                return Unit
            }
            // Selects a subtitle track on the player, or turns subtitle selection off when the
            // payload track is null.
            6 -> {
                a.a_2.o0(result)
                val subtitles = (owner as VideoPlayer).y
                val track = payload as SubtitleTrack?
                val trackGroups = subtitles.i
                // The player is held weakly through e; when it has been collected, or its inner
                // player T is null, no parameters change and w keeps its value.
                val player = subtitles.e.get() as VideoPlayer?
                if (player != null) {
                    val exoPlayer = player.T
                    if (exoPlayer != null) {
                        var parameters: l1_2 = exoPlayer.p1()
                        // When w holds an active override, the current parameters are first
                        // rebuilt through u7.h_2 with d(3) applied, and both the selection path
                        // and the off path start from that rebuilt value.
                        if (subtitles.w != null) {
                            val builder = u7.h_2(parameters as u7.i_2)
                            builder.d(3)
                            parameters = builder.b()
                        }
                        if (track != null) {
                            var matchedGroup: v6.q_2? = null
                            // Takes the first track group key whose a field equals the requested
                            // track id; an id with no match, or a key with no stored pair, leaves
                            // the player, the flag and w unchanged.
                            for (key in trackGroups.keys) {
                                if ((key as v6.q_2).a == track.id) {
                                    matchedGroup = key
                                    break
                                }
                            }
                            if (matchedGroup != null) {
                                val selection = trackGroups[matchedGroup] as Pair<*, *>?
                                if (selection != null) {
                                    // The stored pair gives the group as first and an Int as
                                    // second, and the two together form the override.
                                    val override = v6.h1_2(
                                        selection.first as v6.g1_2,
                                        (selection.second as Number).toInt()
                                    )
                                    // Copies the parameters, adds the override, and applies the
                                    // result to the player; w then records the override so the
                                    // next call knows one is active and rebuilds the parameters
                                    // first.
                                    val updated = parameters.a().a(override).b()
                                    exoPlayer.b0(updated)
                                    subtitles.d(true)
                                    subtitles.w = override
                                }
                            }
                        } else {
                            // Null track: the parameters from above are applied, d(false) is
                            // called, and w is cleared, so a following call skips the rebuild
                            // step.
                            exoPlayer.b0(parameters)
                            subtitles.d(false)
                            subtitles.w = null
                        }
                    }
                }
                return Unit
            }
            // Same steps as case 6 for audio: the manager comes from S, the rebuild step uses d(1)
            // instead of d(3), and c rather than d receives the true or false flag.
            7 -> {
                a.a_2.o0(result)
                val audioTracks = (owner as VideoPlayer).S
                val track = payload as AudioTrack?
                val trackGroups = audioTracks.i
                val player = audioTracks.e.get() as VideoPlayer?
                if (player != null) {
                    val exoPlayer = player.T
                    if (exoPlayer != null) {
                        var parameters: l1_2 = exoPlayer.p1()
                        if (audioTracks.w != null) {
                            val builder = u7.h_2(parameters as u7.i_2)
                            builder.d(1)
                            parameters = builder.b()
                        }
                        if (track != null) {
                            var matchedGroup: v6.q_2? = null
                            for (key in trackGroups.keys) {
                                if ((key as v6.q_2).a == track.id) {
                                    matchedGroup = key
                                    break
                                }
                            }
                            if (matchedGroup != null) {
                                val selection = trackGroups[matchedGroup] as Pair<*, *>?
                                if (selection != null) {
                                    val override = v6.h1_2(
                                        selection.first as v6.g1_2,
                                        (selection.second as Number).toInt()
                                    )
                                    val updated = parameters.a().a(override).b()
                                    exoPlayer.b0(updated)
                                    audioTracks.c(true)
                                    audioTracks.w = override
                                }
                            }
                        } else {
                            exoPlayer.b0(parameters)
                            audioTracks.c(false)
                            audioTracks.w = null
                        }
                    }
                }
                return Unit
            }
            8 -> {
                a.a_2.o0(result)
                val metricTracker = owner as MetricTracker
                val articles = payload as List<SuggestedArticle>
                val articleIds = ArrayList<String>(kotlin.collections.c0_2.r(articles, 10))
                // Maps each suggested article to its id, keeping order and duplicates, and reports
                // the whole id list in one call rather than one call per article.
                for (article in articles) {
                    articleIds.add(article.id)
                }
                metricTracker.viewedArticleSuggestions(articleIds)
                return Unit
            }
            // Invokes the owner function object with the payload; the function's own return value
            // is dropped and Unit is returned.
            9 -> {
                a.a_2.o0(result)
                (owner as zy.h1_2).invoke(payload as dz.u_2)
                return Unit
            }
            // Delivers one event to every listener in a fixed order: listeners that are r30.n
            // first, then the provider from e30.e_2.h.a, or e30.z0_2.u when that is null, then
            // every other listener. For listeners A, N1, B, N2 where N1 and N2 are r30.n, the
            // calls run N1, N2, provider, A, B.
            10 -> {
                // The payload is cast before a.a_2.o0 runs, so a payload of the wrong type fails
                // before the result is examined.
                val event = payload as r30.b_2
                a.a_2.o0(result)
                val listeners = (owner as e30.q_2).d
                // Both lists are filled before any dispatch, so the listeners handled are those
                // present in d when the split runs.
                val forwarders = ArrayList<Any?>()
                val others = ArrayList<Any?>()
                for (listener in listeners) {
                    if (listener is r30.n) {
                        forwarders.add(listener)
                        continue
                    }
                    others.add(listener)
                }
                for (listener in forwarders) {
                    (listener as r30.c_2).d(event)
                }
                val provider = e30.e_2.h.a
                (provider ?: e30.z0_2.u).d(event)
                for (listener in others) {
                    (listener as r30.c_2).d(event)
                }
                return Unit
            }
            // Sets up analytics for a write key and host pair, then flushes events that were
            // queued before setup finished.
            11 -> {
                a.a_2.o0(result)
                val context = (owner as e30.q0_2).c
                val credentials = (payload as l30.l_2).d
                val writeKey = credentials.a
                val host = credentials.b
                val manager = owner as e30.q0_2
                // Wraps the manager's getExperimentInfoForTrigger as a one-argument function
                // reference, which is handed to the tracker built below.
                val experimentInfoFetcher = ah.e_2(
                    1,
                    manager,
                    e30.q0_2::class.java,
                    "getExperimentInfoForTrigger",
                    "getExperimentInfoForTrigger(Ljava/lang/String;)Lcom/velnelia/paywall/core/experiment/ExperimentInfo;",
                    0,
                    7
                )
                val logger = z30.b_2.b
                // The requested pair is compared with the stored one in f30.c_2.g using ==, so the
                // skip depends on f30.b_2's equals.
                val requested = f30.b_2(writeKey, host)
                if (requested == f30.c_2.g) {
                    logger.o("Analytics already initialized with matching credentials, skipping")
                } else {
                    // Before a new tracker replaces it, the previous tracker in f30.c_2.b has
                    // l10.c_2.e passed to the object from its d.d().
                    val current = f30.c_2.b
                    if (current != null) {
                        try {
                            current.d.d().b(l10.c_2.e)
                        } catch (e: Exception) {
                            // Failures while resetting the previous instance are ignored.
                        }
                    }
                    var configured: l10.f_2?
                    try {
                        val applicationContext = context.applicationContext
                        // The host passes through b0.d1_2(host, 2) before configuring; any
                        // exception prints its stack trace and leaves configured null rather than
                        // ending the case.
                        configured = com.facebook.imagepipeline.nativecode.c_2.a(
                            applicationContext,
                            writeKey,
                            b0.d1_2(host, 2)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        configured = null
                    }
                    // When configuration failed, a second instance is built with the fixed key
                    // string and ek0.v_2(13), so the tracker below always receives an instance.
                    val analyticsInstance = if (configured == null) {
                        val applicationContext = context.applicationContext
                        com.facebook.imagepipeline.nativecode.c_2.a(
                            applicationContext,
                            "WRITE_KEY_PLACEHOLDER",
                            ek0.v_2(13)
                        )
                    } else {
                        configured
                    }
                    logger.g("Going to initialize analytics")
                    // The stored pair is set only when the real configuration succeeded; after a
                    // failure it is null, so a later call with the same key and host is not
                    // skipped and tries again.
                    f30.c_2.g = if (configured == null) null else requested
                    val tracker = f30.e_2(context, analyticsInstance, e30.c_2(13), experimentInfoFetcher)
                    // The new tracker is published in f30.c_2.b and started with b() before any
                    // queued event is sent to it.
                    f30.c_2.b = tracker
                    tracker.b()
                    // Under the f30.c_2.e lock the queue f is copied, cleared and flag d is set in
                    // one step, so no other holder of that lock sees the queue emptied while d is
                    // still false.
                    val pending = synchronized(f30.c_2.e) {
                        val queued = f30.c_2.f
                        val copy = ArrayList<Any?>(queued)
                        queued.clear()
                        f30.c_2.d = true
                        copy
                    }
                    if (!pending.isEmpty()) {
                        logger.g("Flushing " + pending.size + " pending analytics events")
                        // Each queued entry is an event and options pair; the tracker is read
                        // again from f30.c_2.b for every entry, and an entry is dropped if it is
                        // null at that moment.
                        for (entry in pending) {
                            val pair = entry as Pair<*, *>
                            val event = pair.first as r30.b_2
                            val options = pair.second as v1_2
                            val activeTracker = f30.c_2.b
                            if (activeTracker != null) {
                                activeTracker.c(event, options)
                            }
                        }
                    }
                }
                return Unit
            }
            // Runs the payload block on the current thread inside a new a2_2 state bound to the
            // job of the receiver scope's context, and returns the block's own result.
            12 -> {
                a.a_2.o0(result)
                val context = (owner as ek0.b0_2).P()
                val block = payload as Function0<*>
                try {
                    val threadState = a2_2()
                    // Registers threadState with the context's job through ek0.e0_2.v, with true
                    // as its flag, and keeps the returned handle in x.
                    threadState.x = ek0.e0_2.v(ek0.e0_2.s(context), true, threadState)
                    val stateUpdater = a2_2.y
                    // Loops on the atomic state field: 0 is claimed by compareAndSet and proceeds,
                    // and a failed claim retries; 2 and 3 proceed directly; any other value is
                    // passed to a2_2.m and ends in a NullPointerException.
                    while (true) {
                        val state = stateUpdater.get(threadState)
                        if (state != 0) {
                            if (state != 2 && state != 3) {
                                a2_2.m(state)
                                throw NullPointerException()
                            }
                        } else if (!stateUpdater.compareAndSet(threadState, state, 0)) {
                            continue
                        }
                        try {
                            return block.invoke()
                        } finally {
                            // l() on the state runs after the block whether it returns or throws.
                            threadState.l()
                        }
                    }
                } catch (e: InterruptedException) {
                    throw CancellationException("Blocking call was interrupted due to parent cancellation")
                        .initCause(e)
                }
            }
            // Launches a new job on the receiver scope and tries to store it in the atomic
            // reference b, returning true when it was stored.
            13 -> {
                a.a_2.o0(result)
                val scope = owner as ek0.b0_2
                val uniqueJob = payload as f1.p_2
                val jobRef = uniqueJob.b
                // The old job is taken out and the slot cleared in one atomic step, and the old
                // job is handed to the body of the new one through ag0.o.
                val previous = jobRef.getAndSet(null) as ek0.h1_2?
                val job = ek0.e0_2.y(scope, null, null, ag0.o(previous, uniqueJob, null, 20), 3)
                var installed = true
                // Stores the new job unless another one was installed concurrently.
                while (!jobRef.compareAndSet(null, job)) {
                    // compareAndSet failed: if another job now sits in the slot, this one is left
                    // out and false is returned; if the slot reads null again, the loop retries.
                    if (jobRef.get() != null) {
                        installed = false
                        break
                    }
                }
                return installed
            }
            14 -> {
                a.a_2.o0(result)
                val viewModel = owner as fd0.y_2
                val stateFlow = viewModel.H
                val update = payload as od0.k_2
                // Applies the payload update to the view model's H flow through mm.g_2.k and
                // returns Unit.
                mm.g_2.k(stateFlow, update)
                return Unit
            }
            15 -> {
                a.a_2.o0(result)
                val scope = owner as ek0.b0_2
                val state = payload as g1.a0_2
                // Launches two coroutines on the receiver scope from the same state, whose bodies
                // differ only in the last argument, 1 or 2; only the second job is returned.
                ek0.e0_2.y(scope, null, null, f1.i1_2(state, null, 1), 3)
                return ek0.e0_2.y(scope, null, null, f1.i1_2(state, null, 2), 3)
            }
            16 -> {
                a.a_2.o0(result)
                val sinks = (owner as NativeResponse).x
                val listener = payload as g60.r_2
                // Applies kotlin.collections.g0_2.A to the response's sink collection x together
                // with an a1.h0_2 built from the listener.
                kotlin.collections.g0_2.A(sinks, a1.h0_2(25, listener))
                return Unit
            }
            17 -> {
                a.a_2.o0(result)
                val mixingManager = owner as hb0.d_2
                val players = mixingManager.i
                val audioMixingMode = payload as AudioMixingMode
                // Visits every weakly held player: with DO_NOT_MIX each reference goes to
                // hb0.d_2.a on the manager, otherwise a coroutine is launched for each still-live
                // player on scope d.h, and collected players are skipped.
                for (item in players) {
                    val reference = item as WeakReference<*>
                    if (audioMixingMode == AudioMixingMode.DO_NOT_MIX) {
                        hb0.d_2.a(mixingManager, reference)
                        continue
                    }
                    val videoPlayer = reference.get() as VideoPlayer?
                    if (videoPlayer != null) {
                        ek0.e0_2.y(mixingManager.d.h, null, null, db0.h_2(videoPlayer, null, 9), 3)
                    }
                }
                return Unit
            }
            18 -> {
                a.a_2.o0(result)
                (owner as i40.d0_2).t(payload as String)
                return Unit
            }
            19 -> {
                a.a_2.o0(result)
                // A null callback is allowed and makes this case do nothing but return Unit.
                val callback = owner as Function1<r30.m_2, *>?
                if (callback != null) {
                    callback.invoke(payload as r30.m_2)
                }
                return Unit
            }
            20 -> {
                a.a_2.o0(result)
                val listener = (owner as i40.o).q
                // Returns Unit when listener q exists and received the payload, and null when
                // there is none, so the caller can tell the two apart.
                return if (listener != null) {
                    listener.g(payload as t30.l_2)
                    Unit
                } else {
                    null
                }
            }
            21 -> {
                a.a_2.o0(result)
                val identity = owner as j10.b_2
                val fallbackDeviceId = payload as String
                val storage = identity.i
                // Missing storage is reported through Intrinsics.j with the name storage, followed
                // by a NullPointerException if that call returns.
                if (storage == null) {
                    Intrinsics.j("storage")
                    throw NullPointerException()
                }
                // The id stored under AnonymousId wins; the payload string is returned only when
                // the storage has none.
                val storedId = storage.a(l10.v_2.AnonymousId)
                return storedId ?: fallbackDeviceId
            }
            // Applies a load state held in owner to the paywall view held in payload: s40.a_2 and
            // s40.b_2.a change nothing, s40.b_2.b shows the loading view, s40.c_2 shows the
            // content and possibly a fallback banner, and any other state throws.
            22 -> {
                val paywallView = payload as HeliumPaywallView
                a.a_2.o0(result)
                val state = owner as s40.d_2
                if (state !is s40.a_2 && state != s40.b_2.a) {
                    if (state == s40.b_2.b) {
                        // A loading view is added only when none is shown (d is null); a cached
                        // one in e is reused, otherwise one is inflated with wrap-content size and
                        // centered placement (gravity 17).
                        if (paywallView.d == null) {
                            var loadingView: View? = paywallView.e
                            if (loadingView == null) {
                                val context = paywallView.context
                                val inflated = LayoutInflater.from(context)
                                    .inflate(R.layout.helium_loading, null, false)
                                inflated.layoutParams = FrameLayout.LayoutParams(-2, -2, 17)
                                loadingView = inflated as ShimmerLayout
                            }
                            // It is detached from any old parent first, since addView throws when
                            // a view already has a parent, and its alpha is reset to 1 because the
                            // fade below leaves it at 0.
                            val parentGroup = loadingView.parent as? ViewGroup
                            parentGroup?.removeView(loadingView)
                            loadingView.alpha = 1.0f
                            paywallView.addView(loadingView)
                            paywallView.d = loadingView
                        }
                        // d() on the view runs in the loading branch whether or not a loading view
                        // was added just now.
                        paywallView.d()
                    } else {
                        if (state !is s40.c_2) {
                            // pg0.o(0) supplies the throwable for a state that matches none of the
                            // known kinds.
                            throw pg0.o(0)
                        }
                        // The screen from W.b, when both exist, is passed with the view to
                        // eq.a_2.f before the content is placed.
                        val screenContainer = paywallView.W
                        if (screenContainer != null) {
                            val screen = screenContainer.b
                            if (screen != null) {
                                eq.a_2.f(paywallView, screen)
                            }
                        }
                        val contentView = paywallView.v
                        if (contentView != null) {
                            // Content view v is moved into the paywall at full size only when it
                            // is not already a direct child, so repeated loaded states do not
                            // re-add it.
                            if (contentView.parent != paywallView) {
                                val parentGroup = contentView.parent as? ViewGroup
                                parentGroup?.removeView(contentView)
                                paywallView.addView(contentView, FrameLayout.LayoutParams(-1, -1))
                            }
                            val loadingView = paywallView.d
                            if (loadingView != null) {
                                // The loading view fades to alpha 0 over 300 ms and then runs
                                // j40.m_2 with the paywall view; every builder step is
                                // null-checked, and any null skips the fade.
                                val animator = loadingView.animate()
                                if (animator != null) {
                                    val fadeOut = animator.alpha(0.0f)
                                    if (fadeOut != null) {
                                        val timed = fadeOut.setDuration(300L)
                                        if (timed != null) {
                                            val withEnd = timed.withEndAction(j40.m_2(paywallView, 0))
                                            withEnd?.start()
                                        }
                                    }
                                }
                            }
                        }
                        val loaded = state
                        // b of the loaded state is stored in y; a is the fallback flag that,
                        // together with the global setting e30.e_2.h.m, decides whether a banner
                        // appears.
                        paywallView.y = loaded.b
                        val isFallback = loaded.a
                        val debugBannerEnabled = e30.e_2.h.m
                        if (isFallback && debugBannerEnabled) {
                            // A banner is built only when x is false and none is cached in w; an
                            // existing one is brought to front instead, so repeated loaded states
                            // never stack banners.
                            if (!paywallView.x) {
                                var bannerView: View? = paywallView.w
                                if (bannerView == null) {
                                    val context = paywallView.context
                                    // Function references to the view's openFallbackDiagnostics
                                    // and dismissFallbackDebugBanner, used as the click targets of
                                    // the banner and of its dismiss icon.
                                    val openDiagnostics = a1.z_2(
                                        0, paywallView, HeliumPaywallView::class.java,
                                        "openFallbackDiagnostics", "openFallbackDiagnostics()V", 0, 9
                                    )
                                    val dismissBanner = a1.z_2(
                                        0, paywallView, HeliumPaywallView::class.java,
                                        "dismissFallbackDebugBanner", "dismissFallbackDebugBanner()V", 0, 10
                                    )
                                    val foregroundColor = context.getColor(R.color.helium_fallback_banner_foreground)

                                    // Rectangle (shape 0) with rounded corners and a thin black
                                    // stroke at alpha 51 of 255, which is 20 percent opacity.
                                    val bannerBackground = GradientDrawable().apply {
                                        shape = 0
                                        cornerRadius = d30.h_2.C(12.0f, context)
                                        setColor(context.getColor(R.color.helium_fallback_banner_background))
                                        setStroke(d30.h_2.C(1.0f, context).toInt(), Color.argb(51, 0, 0, 0))
                                    }

                                    // Horizontal row (orientation 0) whose children are centered
                                    // vertically (gravity 16).
                                    val banner = LinearLayout(context).apply {
                                        orientation = 0
                                        gravity = 16
                                    }

                                    val infoIcon = ImageView(context).apply {
                                        setImageResource(R.drawable.helium_ic_fallback_info)
                                        setColorFilter(foregroundColor)
                                        // importantForAccessibility 2 hides the icon and the two
                                        // text views from accessibility services, so the banner's
                                        // own description is announced instead.
                                        importantForAccessibility = 2
                                        val iconSize = d30.h_2.C(18.0f, context).toInt()
                                        layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
                                    }
                                    banner.addView(infoIcon)

                                    val textColumn = LinearLayout(context).apply {
                                        orientation = 1
                                    }

                                    val titleView = TextView(context).apply {
                                        text = "Fallback Paywall"
                                        // Text size unit 2 is scaled pixels, so the title follows
                                        // the user's font scale; the subtitle uses the same unit.
                                        setTextSize(2, 15.0f)
                                        setTextColor(foregroundColor)
                                        typeface = Typeface.DEFAULT_BOLD
                                        includeFontPadding = false
                                        importantForAccessibility = 2
                                    }
                                    textColumn.addView(titleView)

                                    val subtitleView = TextView(context).apply {
                                        text = "Tap for details"
                                        setTextSize(2, 12.0f)
                                        setTextColor(foregroundColor)
                                        includeFontPadding = false
                                        alpha = 0.9f
                                        importantForAccessibility = 2
                                        layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                                            topMargin = d30.h_2.C(2.0f, context).toInt()
                                        }
                                    }
                                    textColumn.addView(subtitleView)

                                    // Width 0 with weight 1 makes the text column take all the
                                    // space left between the info icon and the dismiss button.
                                    textColumn.layoutParams = LinearLayout.LayoutParams(0, -2, 1.0f).apply {
                                        marginStart = d30.h_2.C(10.0f, context).toInt()
                                        marginEnd = d30.h_2.C(8.0f, context).toInt()
                                    }
                                    banner.addView(textColumn)

                                    val dismissIcon = ImageView(context).apply {
                                        setImageResource(R.drawable.helium_ic_fallback_dismiss)
                                        setColorFilter(foregroundColor)
                                        alpha = 0.85f
                                        val padding = d30.h_2.C(8.0f, context).toInt()
                                        setPadding(padding, padding, padding, padding)
                                        isClickable = true
                                        isFocusable = true
                                        setOnClickListener(aq.h_2(5, dismissBanner))
                                        contentDescription = context.getString(R.string.helium_fallback_banner_dismiss)
                                        // The touch target is the converted padding twice plus the
                                        // converted 18-unit icon size; if C doubled its input this
                                        // would be 16 * 2 + 36 = 68 pixels square.
                                        val touchSize = padding * 2 + d30.h_2.C(18.0f, context).toInt()
                                        layoutParams = LinearLayout.LayoutParams(touchSize, touchSize)
                                    }
                                    banner.addView(dismissIcon)

                                    val horizontalPadding = d30.h_2.C(14.0f, context).toInt()
                                    val verticalPadding = d30.h_2.C(10.0f, context).toInt()
                                    banner.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                                    banner.background = bannerBackground
                                    banner.elevation = d30.h_2.C(6.0f, context)
                                    banner.isClickable = true
                                    banner.isFocusable = true
                                    // Taps on the banner open the diagnostics, while the dismiss
                                    // icon is itself clickable and handles its own taps.
                                    banner.setOnClickListener(aq.h_2(4, openDiagnostics))
                                    banner.contentDescription = context.getString(R.string.helium_fallback_banner_description)
                                    // Registers the details string as the label of accessibility
                                    // action j5.c_2.g on the banner, with null as the last
                                    // argument.
                                    androidx.core.view.w0_2.o(
                                        banner,
                                        j5.c_2.g,
                                        context.getString(R.string.helium_fallback_banner_details),
                                        null
                                    )

                                    val screenMargin = d30.h_2.C(12.0f, context).toInt()
                                    // Full width, wrap-content height, pinned to the top (gravity
                                    // 48) with equal top and side margins; j40.j_2 gets the same
                                    // margin, and requestApplyInsets after the banner is added
                                    // makes it run.
                                    banner.layoutParams = FrameLayout.LayoutParams(-1, -2, 48).apply {
                                        topMargin = screenMargin
                                        leftMargin = screenMargin
                                        rightMargin = screenMargin
                                    }
                                    androidx.core.view.o0_2.c(banner, j40.j_2(screenMargin, 0))

                                    // Starts invisible and raised by 8 units, then slides into
                                    // place and fades in over 200 ms with a decelerating curve.
                                    banner.alpha = 0.0f
                                    banner.translationY = -d30.h_2.C(8.0f, context)
                                    banner.animate().alpha(1.0f).translationY(0.0f)
                                        .setInterpolator(DecelerateInterpolator()).setDuration(200L)
                                        .start()

                                    paywallView.w = banner
                                    paywallView.addView(banner)
                                    banner.requestApplyInsets()
                                    bannerView = banner
                                }
                                bannerView.bringToFront()
                            }
                        } else {
                            // When the state is not a fallback or the debug setting is off, d()
                            // runs on the view instead of any banner work.
                            paywallView.d()
                        }
                    }
                }
                return Unit
            }
            // Runs a download on the calling thread: executes the call, streams the body into the
            // file, and resolves the promise with a bundle of uri, status, headers and, when
            // requested, an md5 value.
            23 -> {
                a.a_2.o0(result)
                val task = owner as j60.e_2
                val downloadOptions = task.a
                val call = task.b
                val file = task.c
                val append = task.d
                val promise = task.e
                try {
                    val response = call.execute()
                    val body = response.y
                    // body!! throws a NullPointerException for a response without a body, and the
                    // catch block below handles it like any other failure.
                    val input = BufferedInputStream(body!!.a())
                    // Closing the body's stream also releases the response when a step below throws.
                    input.use {
                        // With append true the bytes are added to the end of an existing file; with
                        // false the file is overwritten.
                        val output = FileOutputStream(file, append)
                        output.use {
                            // Copies in 1024-byte chunks; read returns -1 at end of stream, and only
                            // the bytes actually read are written, so a final chunk of 300 bytes
                            // writes 300, not 1024.
                            val buffer = ByteArray(1024)
                            while (true) {
                                val read = input.read(buffer)
                                if (read == -1) {
                                    break
                                }
                                output.write(buffer, 0, read)
                            }
                        }
                    }
                    val bundle = Bundle()
                    val module = payload as j60.r_2
                    bundle.putString("uri", Uri.fromFile(file).toString())
                    bundle.putInt("status", response.v)
                    bundle.putBundle("headers", j60.r_2.g(module, response.x))
                    if (downloadOptions.md5) {
                        // The md5 value is computed from the file on disk after all bytes have
                        // been written.
                        bundle.putString("md5", j60.r_2.f(module, file))
                    }
                    response.close()
                    promise.resolve(bundle)
                    return null
                } catch (e: Exception) {
                    // When the call's Z flag is set, the promise resolves with null; otherwise the
                    // message is logged under tag j60.s_2.a and the promise is rejected with that
                    // tag as its code.
                    if (call.Z) {
                        promise.resolve(null as Any?)
                    } else {
                        val message = e.message
                        if (message != null) {
                            ul0.d_2.j(Log.e(j60.s_2.a, message))
                        }
                        promise.reject(j60.s_2.a, e.message, e)
                    }
                }
                return null
            }
            24 -> {
                a.a_2.o0(result)
                val exoPlayer = (owner as VideoPlayer).T
                // Passes the payload to the a method of the inner player's Y field and returns
                // Unit.
                exoPlayer.Y.a(payload as jb0.b_2)
                return Unit
            }
            25 -> {
                a.a_2.o0(result)
                (owner as VideoPlayer).T.o(payload as v6.q0_2)
                return Unit
            }
            26 -> {
                a.a_2.o0(result)
                (owner as ObservableState).p("")
                val rangeState = payload as ObservableState
                val pairs = arrayOf(Pair("start", 0), Pair("end", 0))
                rangeState.p(kotlin.collections.t0_2.g(*pairs))
                return Unit
            }
            27 -> {
                a.a_2.o0(result)
                (owner as r1.z0_2).setValue(payload as if0.a_2)
                return Unit
            }
            28 -> {
                a.a_2.o0(result)
                val fraction = ((owner as pc).a.e.getValue() as Number).toFloat()
                // Only a fraction of exactly 1.0 counts as Expanded; any other value, such as
                // 0.99, counts as Collapsed and calls a() on the controller when one is present.
                val sheetValue = if (fraction == 1.0f) qc_2.Expanded else qc_2.Collapsed
                if (sheetValue == qc_2.Collapsed) {
                    val controller = payload as q2_2?
                    if (controller != null) {
                        (controller as q1_2).a()
                    }
                }
                return Unit
            }
            else -> {
                a.a_2.o0(result)
                // Deletes stale bundle files from the private directory named by c and returns an
                // outcome: g0_2(0) when the directory is missing, f0_2.a when listing fails,
                // otherwise g0_2 with the number deleted.
                val bundleStore = owner as l30.g_2
                // getDir mode 0 is MODE_PRIVATE, and getDir creates the directory when it is
                // absent.
                val dir = (bundleStore.b as Context).getDir(bundleStore.c as String, 0)
                val outcome: l30.h0_2
                if (!dir.exists()) {
                    outcome = l30.g0_2(0)
                } else {
                    val files = dir.listFiles()
                    if (files == null) {
                        outcome = l30.f0_2.a
                    } else {
                        // The current time comes from invoking function f, and the maximum age
                        // from a_3 through ck0.b_2.d; both feed the age filter below.
                        val currentTime = ((bundleStore.f as Function0<*>).invoke() as Number).toLong()
                        val maxAge = ck0.b_2.d(bundleStore.a_3)
                        // Three lazy filters are chained: th_2(2), then a filter built from the
                        // kept set through g40.r0_2, then an age test on currentTime and maxAge; a
                        // file deleted must pass all three.
                        val candidates = bk0.v_2.i(kotlin.collections.y_2.w(files), th_2(2))
                        val keptNames = payload as Set<*>
                        val staleFiles = bk0.v_2.i(
                            bk0.v_2.i(candidates, g40.r0_2(1, keptNames)),
                            l30.e_2(currentTime, maxAge, 0)
                        )
                        val iterator = bk0.e_2(staleFiles)
                        var deleted = 0
                        while (iterator.hasNext()) {
                            val file = iterator.next() as File
                            // Only files that were really deleted lose their entry in index g and
                            // count toward the result; a failed delete is logged through e and its
                            // entry stays.
                            if (file.delete()) {
                                val index = bundleStore.g as ConcurrentHashMap<Any?, Any?>
                                index.remove(ah0.p_2.m(file))
                                ul0.d_2.j(deleted)
                                deleted++
                                continue
                            }
                            (bundleStore.e as z30.c_2).s("Failed to delete stale bundle file: " + file.name)
                        }
                        outcome = l30.g0_2(deleted)
                    }
                }
                return outcome
            }
        }
    }
}
