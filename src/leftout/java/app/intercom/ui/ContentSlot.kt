/*
 * Implements dh0.l_2 with a single e method that runs one of four bodies, chosen by the kind fixed
 * at construction. Each body reads payload and color from the instance. Kinds 0 to 2 cast payload
 * to String, and every other kind casts it to Function0<Unit>, so a payload that does not match
 * its kind makes e throw ClassCastException. Every body checks the changed flags first and may
 * call V() instead of emitting anything.
 */
package app.intercom.ui

import app.block.render.b0_2
import ui.compose2.p_2
import app.ui2.c2_2
import app.ui2.rg_2
import r1.h0_2
import app.bridge4.r0_2

// Composable bodies for a button label, two badge labels and the top action bar, picked by [kind].
class ContentSlot : dh0.l_2 {
    @JvmField
    val kind: Int

    @JvmField
    val color: Long

    @JvmField
    val payload: Any?

    constructor(color: Long, payload: String) {
        kind = 2
        this.color = color
        this.payload = payload
    }

    /**
     * Kind comes from the caller, and any value other than 0, 1 and 2 reaches the else branch of
     * e.
     */
    constructor(payload: Any?, color: Long, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.color = color
    }

    @Suppress("UNCHECKED_CAST")
    override fun e(scope: Any?, composer: Any?, changed: Any?): Any? {
        val currentComposer = composer as r1.m_2
        val changedFlags = (changed as Number).toInt()
        // The mask 0x11 keeps bits 1 and 16, and skipping needs 16 set with 1 clear: changed 16
        // gives 16 and may skip, while changed 17 gives 17 and always emits.
        when (kind) {
            0 -> {
                // Skipped when nothing changed and the composer allows skipping
                if ((changedFlags and 0x11) == 16 && (currentComposer as h0_2).E()) {
                    (currentComposer as h0_2).V()
                } else {
                    rg_2.b(
                        payload as String, null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        currentComposer, 0, 0, 262138
                    )
                }
            }
            1 -> {
                if ((changedFlags and 0x11) == 16 && (currentComposer as h0_2).E()) {
                    (currentComposer as h0_2).V()
                } else {
                    val text = payload as String
                    val composerImpl = currentComposer as h0_2
                    // The b0 and p(false) calls bracket the read of yf0.n.a through
                    // composerImpl.j. Kind 2 repeats the same key and pairing.
                    composerImpl.b0(-989585502)
                    val theme = composerImpl.j(yf0.n.a) as yf0.m_2
                    composerImpl.p(false)
                    val baseStyle = theme.g
                    val fontSize = ta.a_2.D(10)
                    val fontWeight = x3.k_2.w
                    // Kind 0 passes color directly as the third argument, but here color goes into
                    // the style that r0_2.a builds from theme.g with D(10) and weight w.
                    rg_2.b(
                        text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        r0_2.a(baseStyle, color, fontSize, fontWeight, null, 0L, 0L, null, 16744440),
                        currentComposer, 0, 0, 131070
                    )
                }
            }
            2 -> {
                if ((changedFlags and 0x11) == 16 && (currentComposer as h0_2).E()) {
                    (currentComposer as h0_2).V()
                } else {
                    val composerImpl = currentComposer as h0_2
                    composerImpl.b0(-989585502)
                    val theme = composerImpl.j(yf0.n.a) as yf0.m_2
                    composerImpl.p(false)
                    val baseStyle = theme.g
                    val fontSize = ta.a_2.D(12)
                    val fontWeight = x3.k_2.Z
                    val style = r0_2.a(baseStyle, color, fontSize, fontWeight, null, 0L, 0L, null, 16744440)
                    // Differs from kind 1 by passing p_2.d as the second argument, with 48 instead
                    // of 0 among the trailing ints.
                    rg_2.b(
                        payload as String, p_2.d, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style,
                        currentComposer, 48, 0, 131068
                    )
                }
            }
            else -> {
                if ((changedFlags and 0x11) == 16 && (currentComposer as h0_2).E()) {
                    (currentComposer as h0_2).V()
                } else {
                    // Payload must be a Function0<Unit>, and color reaches the nested part only
                    // through b0_2(color, 4).
                    c2_2.p(
                        payload as Function0<Unit>, null, false, null, null,
                        b2.j_2.e(1957925771, b0_2(color, 4), currentComposer),
                        currentComposer, 1572864, 62
                    )
                }
            }
        }
        return Unit
    }
}
