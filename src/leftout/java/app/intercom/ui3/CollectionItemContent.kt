/*
 * Shared composable lambdas, one per arity value, that render a slot in a collection list. Arity 0
 * and 3 draw a placeholder row. Arity 2 draws a padded item with 24 units of top padding. Arity 1
 * and any other value draw a list item built from the scope. Every branch first checks the changed
 * mask, and it calls V() instead of emitting content when the mask allows a skip and E() returns
 * true.
 */
package app.intercom.ui3

import lambdas.ComposableFunction3

class CollectionItemContent(@JvmField val arity: Int) : ComposableFunction3 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.arity) {
            0 -> {
                val scope = p1 as m0.b_2
                val composer = p2 as r1.m_2
                val changed = (p3 as Number).toInt()
                // A skip is possible only if bit 0x10 is set and bit 0x01 is clear: changed=16
                // gives 16 and may skip, while changed=17 gives 17 and always renders.
                if ((changed and 0x11) == 16 && (composer as r1.h0_2).E()) {
                    (composer as r1.h0_2).V()
                } else {
                    CollectionRowViews.placeholderRow(0, 1, null, composer)
                }
                return Unit
            }
            1 -> {
                val scope = p1 as m0.b_2
                val composer = p2 as r1.m_2
                val changed = (p3 as Number).toInt()
                // records whether the item scope changed before testing for a skip
                if (((if ((changed and 6) == 0) changed or (if ((composer as r1.h0_2).f(scope)) 4 else 2) else changed) and 0x13) == 18
                    && (composer as r1.h0_2).E()
                ) {
                    (composer as r1.h0_2).V()
                } else {
                    ListItemViews.listItem(m0.b_2.a(scope), composer, 0)
                }
                return Unit
            }
            2 -> {
                val scope = p1 as m0.b_2
                val composer = p2 as r1.m_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as r1.h0_2).E()) {
                    (composer as r1.h0_2).V()
                } else {
                    val top = 24f
                    // Only the second offset, top, is nonzero, so the item gets top padding alone.
                    PaddedViews.paddedItem(6, 0, k0.c_2.E(h2.p_2.d, 0.0f, top, 0.0f, 0.0f, 13), composer)
                }
                return Unit
            }
            3 -> {
                val scope = p1 as m0.b_2
                val composer = p2 as r1.m_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as r1.h0_2).E()) {
                    (composer as r1.h0_2).V()
                } else {
                    CollectionRowViews.placeholderRow(0, 1, null, composer)
                }
                return Unit
            }
            else -> {
                val scope = p1 as m0.b_2
                val composer = p2 as r1.m_2
                val changed = (p3 as Number).toInt()
                // Any arity outside 0 to 3 falls here and behaves exactly like arity 1, including
                // the scope-change check.
                if (((if ((changed and 6) == 0) changed or (if ((composer as r1.h0_2).f(scope)) 4 else 2) else changed) and 0x13) == 18
                    && (composer as r1.h0_2).E()
                ) {
                    (composer as r1.h0_2).V()
                } else {
                    ListItemViews.listItem(m0.b_2.a(scope), composer, 0)
                }
                return Unit
            }
        }
    }

    /**
     * These are the only instances created here, reused so that each arity keeps one lambda
     * identity across compositions.
     */
    companion object {
        @JvmField
        val ItemContentZero = CollectionItemContent(0)

        @JvmField
        val ItemContentOne = CollectionItemContent(1)

        @JvmField
        val ItemContentTwo = CollectionItemContent(2)

        @JvmField
        val ItemContentThree = CollectionItemContent(3)

        @JvmField
        val ItemContentFour = CollectionItemContent(4)
    }
}
