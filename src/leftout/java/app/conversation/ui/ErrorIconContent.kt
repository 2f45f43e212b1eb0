/*
 * Draws the error icon from a drawable resource, with a modifier built by j2_2.p from h2.p_2.d and
 * 16, and a tint from the current theme colors' H field.
 */
package app.conversation.ui

import app.dispatch8.j2_2
import app.ui2.n7_2
import r1.h0_2

object ErrorIconContent : dh0.l_2 {
    override fun e(o: Any?, o1: Any?, o2: Any?): Any? {
        val composer = o1 as r1.m_2
        val changed = (o2 as Number).toInt()
        // Skips drawing only when changed has bit 0x10 set, bit 0x01 clear and E() is true: 16 or
        // 48 qualify, 17 does not.
        if ((changed and 0x11) == 16 && (composer as h0_2).E()) {
            (composer as h0_2).V()
        } else {
            val imageModifier = j2_2.p(h2.p_2.d, 16)
            val iconResource = d10.a_2.q0(2131231041, composer, 0)
            val composerImpl = composer as h0_2
            // Reads the current theme colors from the composition.
            composerImpl.b0(159743073)
            val themeColors = composerImpl.j(yf0.g_2.a) as yf0.f_2
            composerImpl.p(false)
            n7_2.a(iconResource, "Error Icon", imageModifier, themeColors.H, composer, 440, 0)
        }
        return Unit
    }
}
