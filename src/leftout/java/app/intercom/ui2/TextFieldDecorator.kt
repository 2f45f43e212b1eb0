/*
 * Holds three shared instances of a three-argument callback, each with a fixed index. Index 0 and
 * 1 pass 20 and a FileStyle's icon to ItemRow.fileIcon or ItemRow.fileIconAlternate, and index 2
 * calls an inner lambda it is given. All three follow the same flag steps: fill the low change
 * bits from the first argument when the caller left them empty, then either draw or call V.
 */
package app.intercom.ui2

import app.blocks.FileStyle
import app.lambdas.ComposableFunction3
import app.ui.item.ItemRow
import r1.h0_2
import r1.m_2

class TextFieldDecorator(val index: Int) : ComposableFunction3 {
    companion object {
        @JvmField
        val fileStyleIcon = TextFieldDecorator(0)
        @JvmField
        val fileStyleIconAlternate = TextFieldDecorator(1)
        @JvmField
        val innerTextField = TextFieldDecorator(2)
    }
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any {
        when (index) {
            0 -> {
                val fileStyle = p0 as FileStyle
                val composer = p1 as m_2
                val changed = (p2 as Number).toInt()
                var i = changed
                // When both bits of mask 6 are clear, 4 is ORed in if f(fileStyle) returns true
                // and 2 if not; for example changed = 0 gives i = 4 or i = 2. If either bit is
                // already set, changed is kept as it is.
                if ((changed and 6) == 0) {
                    i = changed or (if ((composer as h0_2).f(fileStyle)) 4 else 2)
                }
                // Drawing is skipped only when i masked with 19 is exactly 18 and E() returns
                // true; i = 18 (bit 16 given, f false) can skip, while i = 4 always draws.
                if ((i and 19) != 18 || !(composer as h0_2).E()) {
                    ItemRow.fileIcon(20, fileStyle.icon, composer, 6, 0)
                } else {
                    (composer as h0_2).V()
                }
                return Unit
            }
            1 -> {
                val fileStyle = p0 as FileStyle
                val composer = p1 as m_2
                val changed = (p2 as Number).toInt()
                var i = changed
                if ((changed and 6) == 0) {
                    i = changed or (if ((composer as h0_2).f(fileStyle)) 4 else 2)
                }
                if ((i and 19) != 18 || !(composer as h0_2).E()) {
                    ItemRow.fileIconAlternate(20, fileStyle.icon, composer, 6, 0)
                } else {
                    (composer as h0_2).V()
                }
                return Unit
            }
            else -> {
                val inner = p0 as (m_2, Int) -> Unit
                val composer = p1 as m_2
                val changed = (p2 as Number).toInt()
                var i = changed
                if ((changed and 6) == 0) {
                    i = changed or (if ((composer as h0_2).h(inner)) 4 else 2)
                }
                if ((i and 19) != 18 || !(composer as h0_2).E()) {
                    // The inner lambda gets only the bits of i inside mask 14, so bit 16 and the
                    // higher flags are dropped; i = 22 hands it 6.
                    inner.invoke(composer, i and 14)
                } else {
                    (composer as h0_2).V()
                }
                return Unit
            }
        }
    }
}
