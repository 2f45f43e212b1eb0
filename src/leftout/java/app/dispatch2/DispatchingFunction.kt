/*
 * Bundles many unrelated two-argument callbacks into one class. Each instance holds an integer
 * opcode and a captured payload, and invoke casts the payload and both arguments to the types that
 * opcode expects, then runs that branch. Caller and opcode must agree on those types, or a cast
 * throws ClassCastException. Many branches take a composer as p1 and a changed-bits Int as p2;
 * others handle video position updates, clipboard pastes, snapshot change sets, coroutine-context
 * checks during flow emission, and packed alignment offsets. Branch 11 feeds back into this
 * dispatch style by building a DispatchingAction, and branches 5, 12 and 22 launch coroutines
 * instead of finishing their work inline.
 */
package app.dispatch2

import android.app.RemoteAction
import android.content.ClipData
import android.os.Handler
import android.view.View
import android.view.textclassifier.TextClassification
import app.background.jobs.d1_2
import com.lorreria.lorreria.R
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.uimanager.t0_2
import com.swmansion.reanimated.NativeProxy
import app.paywall.q0_2
import app.paywall.v1_2
import app.coroutines.h1_2
import app.coroutines.o1_2
import expo.modules.speechrecognition.ExpoSpeechRecognitionModule
import expo.modules.video.player.VideoPlayer
import app.core2.d3_2
import app.core2.e3
import io.intercom.android.sdk.m5.components.IntercomPrimaryButton
import io.intercom.android.sdk.m5.home.data.HomeCards
import app.dispatch8.d2_2
import app.dispatch8.h2_2
import app.dispatch8.j2_2
import kotlin.coroutines.CoroutineContext
import app.ui2.ba_2
import app.ui2.ca_2
import app.ui2.ce_2
import app.ui2.f9_2
import app.ui2.hd_2
import app.ui2.mb
import app.ui2.u4_2
import app.ui2.y1_2
import app.nav.w1_2
import q1.y0_2
import r1.i1_2

/**
 * Function2 that runs one of several lambda bodies, selected by [opcode],
 * on the captured [payload].
 */
class DispatchingFunction : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Values 0 to 28 each have their own branch, and every other
     * value, negatives included, runs the last one.
     */
    @JvmField
    val opcode: Int

    /**
     * Each branch casts this to one specific type, so it must match the opcode or invoke throws.
     */
    @JvmField
    val payload: Any?

    constructor(opcode: Int, payload: Any?) {
        this.opcode = opcode
        this.payload = payload
    }

    /** The middle argument is not used. */
    constructor(payload: Any?, flags: Int, opcode: Int) {
        // The argument order is reversed from the primary constructor, payload first and opcode
        // last, so equal values give identical instances.
        this.opcode = opcode
        this.payload = payload
    }

    /**
     * The row scope and empty modifier are read once up front for branches 21, 25, 26, 27 and the
     * last one. The return type depends on the branch: a String, Boolean.TRUE, an Int count, a
     * packed offset, a saved holder, null, or Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val rowScope = h2_2.a
        val emptyModifier = h2.p_2.d
        val payload = this.payload
        when (opcode) {
            0 -> {
                val item = payload as y0.d_2
                val composer = p1 as r1.m_2
                // The Int argument is cast only as a type check; branches 0 to 2 ignore its value.
                p2 as Int
                val composerImpl = composer as r1.h0_2
                composerImpl.b0(666084174)
                val text = item.b
                // In branches 0 to 2, b0 and p(false) always run as a pair around the read, with
                // no early return between them.
                composerImpl.p(false)
                return text
            }
            1 -> {
                val classification = payload as TextClassification
                val composer = p1 as r1.m_2
                p2 as Int
                val composerImpl = composer as r1.h0_2
                composerImpl.b0(950061013)
                val label: CharSequence? = classification.label
                // If the label is null, Kotlin's nullable toString turns it into the string "null"
                // instead of throwing.
                val text = label.toString()
                composerImpl.p(false)
                return text
            }
            2 -> {
                val action = payload as RemoteAction
                val composer = p1 as r1.m_2
                p2 as Int
                val composerImpl = composer as r1.h0_2
                composerImpl.b0(-1376593684)
                val text = action.title.toString()
                composerImpl.p(false)
                return text
            }
            3 -> {
                val data = payload as HomeCards.HomeExternalLinkData
                val composer = p1 as r1.m_2
                p2 as Int
                ce0.d_2.a(data, composer, r1.g_2.H(1))
                return Unit
            }
            4 -> {
                // Returns the static helper's result unchanged, with both arguments passed as
                // nullable.
                return NativeProxy.b(payload as NativeProxy, p1 as Int?, p2 as JavaOnlyMap?)
            }
            5 -> {
                val ticker = payload as db0.c_2
                val handler: Handler = ticker.b
                // A position of 0 or less clears every pending handler callback and message and
                // sets d to false. Any positive position sets d to true and calls a().
                val position = p1 as Long
                p2 as Long?
                if (position <= 0L) {
                    handler.removeCallbacksAndMessages(null)
                    ticker.d = false
                } else {
                    // When d was false, this is the first positive position since it was last
                    // cleared. A coroutine is launched on the player's source scope, but only if
                    // the listener, source and scope all exist; either way d still becomes true.
                    if (!ticker.d) {
                        val listener = ticker.a.get() as db0.d_2?
                        if (listener != null) {
                            val player = listener as VideoPlayer
                            val source = player.i()
                            if (source != null) {
                                val scope = source.h
                                if (scope != null) {
                                    ek0.e0_2.y(scope, null, null, db0.h_2(player, null, 14), 3)
                                }
                            }
                        }
                    } else {
                        // When d was already true, pending handler messages are dropped before a()
                        // runs again.
                        handler.removeCallbacksAndMessages(null)
                    }
                    ticker.d = true
                    ticker.a()
                }
                return Unit
            }
            6 -> {
                val button = payload as IntercomPrimaryButton
                val composer = p1 as r1.m_2
                p2 as Int
                button.a(composer, r1.g_2.H(1))
                return Unit
            }
            7 -> {
                val saver = payload as e2.k_2
                val scope = p1 as e2.b_2
                val state = p2 as r1.z0_2?
                if (state !is f2.p_2) {
                    // Only f2.p_2 states can be saved here; any other state, including null, fails
                    // with this message.
                    throw IllegalArgumentException("If you use a custom MutableState implementation you have to write a custom Saver and pass it as a saver param to rememberSaveable()")
                }
                // A null result from the saver means nothing is stored, so the branch returns null
                // instead of a wrapper.
                val saved = saver.f(scope, state.value)
                if (saved != null) {
                    // The saved value is wrapped together with what state.a() returns, so both
                    // travel as one object.
                    val policy = state.a()
                    return i1_2(saved, policy)
                }
                return null
            }
            8 -> {
                val owner = payload as q0_2
                val event = p1 as r30.b_2
                val value = p2 as v1_2?
                owner.E(event, value)
                return Unit
            }
            9 -> {
                // These casts only check types; the nullable string and the event map go to the
                // static helper, and its result is returned.
                payload as ExpoSpeechRecognitionModule
                p1 as String?
                @Suppress("UNCHECKED_CAST")
                val eventBody = p2 as Map<String, Any?>?
                return ExpoSpeechRecognitionModule.c(payload, p1, eventBody)
            }
            10 -> {
                val node = payload as f1.j1_2
                val transferData = p1 as j3.f1_2
                p2 as j3.g1_2
                // n1() and d0.d() run before the clip is read, and e0 afterwards, whether or not
                // any text is found.
                node.n1()
                node.d0.d()
                val clip: ClipData = transferData.a
                // The first pass only detects whether any item has text, so a clip with none
                // yields null instead of an empty string.
                var hasText = false
                for (i in 0 until clip.itemCount) {
                    hasText = hasText || clip.getItemAt(i).text != null
                }
                var text: String? = null
                if (hasText) {
                    val sb = StringBuilder()
                    var firstAppended = false
                    // Joins the text items with newlines and skips items without text. For
                    // example, items "a", none and "b" give "a\nb", with no extra separator for
                    // the skipped item.
                    for (i in 0 until clip.itemCount) {
                        val itemText = clip.getItemAt(i).text
                        if (itemText != null) {
                            if (firstAppended) sb.append("\n")
                            sb.append(itemText)
                            firstAppended = true
                        }
                    }
                    text = sb.toString()
                }
                e0.a_2.a(node)
                // When no item has text, the insert call is skipped, but the branch still returns
                // true.
                if (text != null) {
                    f1.v1_2.h(node.b0, text, false, 14)
                }
                return java.lang.Boolean.TRUE
            }
            11 -> {
                val observer = payload as f2.y_2
                val newState = p1 as Set<*>
                p2 as f2.h_2
                // The holder keeps pending change sets: null when there are none, a single Set, or
                // a List of sets.
                val holder = observer.b
                // Compare-and-set retry loop: it merges against a snapshot, tries to install the
                // result, and recomputes from a fresh snapshot if another thread got there first.
                while (true) {
                    val current = holder.get()
                    // Merges the new change set with the ones not yet handled.
                    val merged: Collection<*> = when (current) {
                        null -> newState
                        is Set<*> -> kotlin.collections.b0_2.k(current, newState)
                        is List<*> -> kotlin.collections.CollectionsKt.j0(current, kotlin.collections.a0_2.c(newState))
                        else -> {
                            // Any other type in the holder is reported and then thrown, which ends
                            // the loop.
                            r1.n.b("Unexpected notification")
                            throw pg0.i_2(0)
                        }
                    }
                    // The inner loop retries the CAS while the holder still has the same snapshot.
                    // Once the contents change, the outer loop merges again, so no concurrent
                    // change set is lost.
                    do {
                        if (holder.compareAndSet(current, merged)) {
                            // c() is checked only after a successful install. If it is true, a
                            // DispatchingAction with opcode 28 and this observer is passed to a's
                            // invoke.
                            if (observer.c()) {
                                observer.a.invoke(DispatchingAction(28, observer))
                            }
                            return Unit
                        }
                    } while (holder.get() === current)
                }
            }
            12 -> {
                val node = payload as e3
                val x = p1 as Float
                val y = p2 as Float
                ek0.e0_2.y(node.X0(), null, null, d3_2(node, x, y, null), 3)
                return java.lang.Boolean.TRUE
            }
            13 -> {
                val screen = payload as h20.s_2
                val width = p1 as Int
                val height = p2 as Int
                b20.b_2.e(screen.e, screen.resources.displayMetrics.density, width, height, null, null, 24)
                val emitter = screen.`getEventEmitter$react_native_screens_release`()
                (emitter.c as EventDispatcher).c(h20.p_2(t0_2.i(emitter.b as ReactContext), emitter.a, 3))
                return Unit
            }
            14 -> {
                val collector = payload as ik0.s_2
                // Acts as one fold step over the emitting coroutine's context. p1 is the running
                // count and p2 the current element, which is compared with the element of the same
                // key in collector.e.
                var count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = collector.e.n(key)
                // For the job key, the walk starts at the emitting job and climbs through jk0.r_2
                // parents until it reaches the collector's job or a job of another type. Stopping
                // anywhere other than the expected job means the emission came from a different
                // coroutine.
                if (key === ek0.y_2.e) {
                    val expectedJob = collectElement as h1_2?
                    var job = element as h1_2?
                    var emissionParent: h1_2? = null
                    // Walks up the parents of scoped coroutines to the emitting job.
                    while (job != null) {
                        if (job === expectedJob || job !is jk0.r_2) {
                            emissionParent = job
                            break
                        }
                        // The parent is read through the handle stored on the job; a missing
                        // handle ends the walk with null.
                        val parentHandle = o1_2.e.get(job) as ek0.o?
                        job = parentHandle?.parent
                    }
                    if (emissionParent !== expectedJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParent + ", expected child of " + expectedJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A matching job is counted only when the collector has one, so two null jobs
                    // leave the count unchanged.
                    if (expectedJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // Int.MIN_VALUE keeps the count so far negative that later increments cannot
                    // bring it back to any non-negative total. For example, a matching job then a
                    // differing dispatcher gives 0, 1, MIN_VALUE.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
            15 -> {
                val ref = payload as kotlin.jvm.internal.j0_2
                val change = p1 as c3.u_2
                val offset = p2 as n2.b_2
                // change.a() runs before offset.a is stored, so after every change ref.d holds the
                // latest offset.
                change.a()
                ref.d = offset.a
                return Unit
            }
            16 -> {
                val view = payload as j20.g_2
                val value = p1 as Int
                p2 as View
                val layout = view.l0
                // Only the Int argument is forwarded, together with the layout density; the View
                // argument is cast and then ignored.
                b20.b_2.e(layout.S, layout.resources.displayMetrics.density, null, null, null, value, 14)
                return Unit
            }
            17 -> {
                val item = payload as dd0.q_2
                val composer = p1 as r1.m_2
                p2 as Int
                ab.a0_2.b(item, composer, r1.g_2.H(1))
                return Unit
            }
            18 -> {
                val alignment = payload as h2.c_2
                val size = p1 as f4.l_2
                val direction = p2 as f4.m_2
                // x in the high 32 bits, y = 0 in the low ones
                val packed = (alignment.a(0, (size.a shr 32).toInt(), direction).toLong() shl 32) or (0L and 0xffffffffL)
                return f4.j_2(packed)
            }
            19 -> {
                val alignment = payload as h2.d_2
                val size = p1 as f4.l_2
                p2 as f4.m_2
                // The height comes from the low 32 bits of the packed size.
                val height = (size.a and 0xffffffffL).toInt()
                // x = 0 in the high 32 bits, y in the low ones
                val packed = (0L shl 32) or (0xffffffffL and (alignment as h2.i_2).a(0, height).toLong())
                return f4.j_2(packed)
            }
            20 -> {
                val alignment = payload as h2.e_2
                val size = p1 as f4.l_2
                val direction = p2 as f4.m_2
                // This alignment takes and returns packed values directly, so nothing is unpacked
                // here.
                val packed = alignment.a(0L, size.a, direction)
                return f4.j_2(packed)
            }
            21 -> {
                val content = payload as dh0.l_2
                val composer = p1 as r1.m_2
                val changed = p2 as Int
                val composerImpl = composer as r1.h0_2
                // S gets bit 0 of the changed flags and whether the low two bits differ from 2.
                // For example, changed = 2 passes false. When S returns false, V() runs instead of
                // the content.
                if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
                    content.e(rowScope, composer, 0)
                } else {
                    composerImpl.V()
                }
                return Unit
            }
            22 -> {
                val node = payload as y1_2
                p1 as c3.u_2
                val offset = p2 as n2.b_2
                ek0.e0_2.y(node.X0(), null, null, l1.v1_2(node, offset, null, 0), 3)
                return Unit
            }
            23 -> {
                val spec = payload as z.y_2
                p1 as f4.l_2
                p2 as f4.l_2
                // The captured spec is returned as it is; both size arguments are type-checked and
                // otherwise ignored.
                return spec
            }
            24 -> {
                val state = payload as u4_2
                val start = p1 as Long?
                val end = p2 as Long?
                try {
                    // An IllegalArgumentException from e is swallowed, so the callback still
                    // returns Unit; any other exception propagates.
                    state.e(start, end)
                } catch (_: IllegalArgumentException) {
                }
                return Unit
            }
            25 -> {
                val dialog = payload as jb.i_2
                val composer = p1 as r1.m_2
                val changed = p2 as Int
                val composerImpl = composer as r1.h0_2
                if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
                    val title = n1.p0_2.t(composer, R.string.m3c_dialog)
                    val sized = j2_2.s(dialog.i as h2.s_2, l1.i_2.a, 0.0f, l1.i_2.b, 0.0f, 10)
                    val titleChanged = composerImpl.f(title)
                    var semanticsBlock = composerImpl.P()
                    // The semantics lambda is rebuilt only when the title changed or the stored
                    // slot holds the r1.l_2.a marker. It is then stored with m0 so later passes
                    // reuse it.
                    if (titleChanged || semanticsBlock === r1.l_2.a) {
                        semanticsBlock = d1_2(title, 11)
                        composerImpl.m0(semanticsBlock)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val withSemantics = sized.R(q3.r_2.b(emptyModifier, false, semanticsBlock as Function1<Any?, Unit>))
                    val measurePolicy = k0.t_2.d(h2.b_2.d, true)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = h2.a_2.c(withSemantics, composer)
                    val factory = i3.g_2.b
                    // The node follows a fixed order: f0, then k or p0 depending on S, then the F
                    // and B updates, then the content, then p(true). Branches 26 and 27 repeat
                    // this order exactly.
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.p0()
                    }
                    r1.g_2.F(measurePolicy, i3.g_2.f, composer)
                    r1.g_2.F(localMap, i3.g_2.e, composer)
                    r1.g_2.F(compositeKeyHash, i3.g_2.g, composer)
                    r1.g_2.B(composer, i3.g_2.h)
                    r1.g_2.F(materialized, i3.g_2.d, composer)
                    (dialog.w as b2.i_2).invoke(composer, 0)
                    composerImpl.p(true)
                } else {
                    composerImpl.V()
                }
                return Unit
            }
            26 -> {
                val item = payload as ca_2
                val composer = p1 as r1.m_2
                val changed = p2 as Int
                val composerImpl = composer as r1.h0_2
                if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
                    val rowModifier = q3.r_2.b(
                        j2_2.b(k0.c_2.L(j2_2.e(emptyModifier, 1.0f), item.e), 0.0f, ba_2.a, 1),
                        false,
                        pd0.b_2(20),
                    )
                    val arrangement = k0.m_2.g(ba_2.b)
                    val centerAlign = h2.b_2.V
                    val content = item.f
                    val rowPolicy = d2_2.a(arrangement, centerAlign, composer, 54)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = h2.a_2.c(rowModifier, composer)
                    val factory = i3.g_2.b
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.p0()
                    }
                    r1.g_2.F(rowPolicy, i3.g_2.f, composer)
                    r1.g_2.F(localMap, i3.g_2.e, composer)
                    r1.g_2.F(compositeKeyHash, i3.g_2.g, composer)
                    r1.g_2.B(composer, i3.g_2.h)
                    r1.g_2.F(materialized, i3.g_2.d, composer)
                    // The content gets 6 as its flags here, while branch 21 passes 0.
                    content.e(rowScope, composer, 6)
                    composerImpl.p(true)
                } else {
                    composerImpl.V()
                }
                return Unit
            }
            27 -> {
                val item = payload as ce_2
                val composer = p1 as r1.m_2
                val changed = p2 as Int
                val composerImpl = composer as r1.h0_2
                if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
                    val spaceBetween = k0.m_2.b
                    val centerAlign = h2.b_2.V
                    val content = item.f
                    val rowPolicy = d2_2.a(spaceBetween, centerAlign, composer, 54)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    // Unlike branch 26, this row uses the bare modifier and the k0.m_2.b
                    // arrangement, without the size, padding or semantics chain.
                    val materialized = h2.a_2.c(emptyModifier, composer)
                    val factory = i3.g_2.b
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.p0()
                    }
                    r1.g_2.F(rowPolicy, i3.g_2.f, composer)
                    r1.g_2.F(localMap, i3.g_2.e, composer)
                    r1.g_2.F(compositeKeyHash, i3.g_2.g, composer)
                    r1.g_2.B(composer, i3.g_2.h)
                    r1.g_2.F(materialized, i3.g_2.d, composer)
                    content.e(rowScope, composer, 6)
                    composerImpl.p(true)
                } else {
                    composerImpl.V()
                }
                return Unit
            }
            28 -> {
                val indicator = payload as f9_2
                val composer = p1 as r1.m_2
                p2 as Int
                indicator.a(composer, r1.g_2.H(1))
                return Unit
            }
            else -> {
                // Every opcode not matched above lands here, so a wrong opcode shows up as a
                // ClassCastException on this cast.
                val source = payload as w1_2
                val composer = p1 as r1.m_2
                val changed = p2 as Int
                val composerImpl = composer as r1.h0_2
                if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
                    // This runs only when S allows it. The ripple element is built from the tagged
                    // modifier, the interaction source and the mb.a indication, and is given to
                    // k0.t_2.a.
                    k0.t_2.a(
                        b0.g1_2.a(
                            l2.i_2.c(g3.b0_2.l(emptyModifier, "indicatorRipple"), hd_2.c(y0_2.d, composer)),
                            source,
                            mb.a(0.0f, 7, false),
                        ),
                        composer,
                        0,
                    )
                } else {
                    composerImpl.V()
                }
                return Unit
            }
        }
    }
}
