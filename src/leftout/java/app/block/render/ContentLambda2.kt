/*
 * Closes over one Long and switches on kind. Most branches pass the Long into drawing, preference
 * or cursor calls. One branch resumes a frame awaiter, one compares the Long as a timestamp
 * against a String, and the default builds a full-screen clickable icon view.
 */
package app.block.render

import android.content.Context
import android.widget.FrameLayout
import com.lorreria.lorreria.R
import preferences.PreferenceKeys
import app.delegate.TaggedDelegate
import views.IconContainerView

/** Several single-argument lambdas in one class: [kind] picks the behaviour, [captured] is the value they close over. */
class ContentLambda2(
    private val captured: Long,
    private val kind: Int,
) : (Any?) -> Any? {

    /**
     * This constructor always produces kind 7.
     */
    constructor(delegate: TaggedDelegate, captured: Long) : this(captured, 7)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> { q2.d_2.E0(p1 as q2.d_2, captured, 0.0f, 0L, null, 0, 126); Unit }
        1 -> { q2.d_2.E0(p1 as q2.d_2, captured, 0.0f, 0L, null, 0, 126); Unit }
        2 -> captured
        3 -> {
            val awaiter = p1 as r1.b_2
            val onFrame = awaiter.b
            // If either the callback or the continuation is null, nothing resumes; an exception
            // from the callback resumes the continuation with a failure instead of propagating.
            if (onFrame != null) {
                val continuation = awaiter.a_3
                if (continuation != null) {
                    continuation.resumeWith(
                        try {
                            Result.success(onFrame.invoke(captured))
                        } catch (th: Throwable) {
                            Result.failure(th)
                        }
                    )
                }
            }
            Unit
        }
        4 -> { (p1 as y5.a_2).e(PreferenceKeys.longValueKey, captured); null }
        5 -> (p1 as l2.e_2).let {
            // The upper 32 bits of the packed value are read as a float and halved, so if they
            // hold 100f, halfWidth is 50f.
            val halfWidth = Float.fromBits((it.d.h() shr 32).toInt()) / 2.0f
            it.a(g0.b4_2(halfWidth, a.a_2.v(it, halfWidth), o2.l_2(captured, 5), 5))
        }
        6 -> { (p1 as q3.c0_2).c(j1.k0_2.c, j1.j0_2(v0.l0_2.Cursor, captured, j1.i0_2.Middle, true)); Unit }
        7 -> TaggedDelegate.isTimestampAtLeast(captured, p1 as String)
        else -> (p1 as Context).let { context ->
            IconContainerView(true, context).apply {
                // -1 is MATCH_PARENT for both dimensions, so the view fills its FrameLayout
                // parent.
                layoutParams = FrameLayout.LayoutParams(-1, -1)
                isClickable = true
                isFocusable = true
                addView(com.bumptech.glide.f_2.g(context, captured, R.drawable.intercom_ic_full_screen_zoom))
            }
        }
    }
}
