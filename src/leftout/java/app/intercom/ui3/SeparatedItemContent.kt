/*
 * Renders one article row of a list together with its surrounding spacing. The first position gets
 * a leading spacer of 16. The row itself is then drawn with the click handler. A horizontally
 * padded separator follows only when the next item is also an ArticleRow. The same changed-mask
 * skip as the other item lambdas applies.
 */
package app.intercom.ui3

import app.collections.state.ArticleRow
import lambdas.ComposableFunction3
import separator.Separators

class SeparatedItemContent(
    @JvmField val position: Int,
    @JvmField val item: ArticleRow,
    @JvmField val onClick: Function1<*, Unit>,
    @JvmField val items: List<Any?>
) : ComposableFunction3 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as m0.b_2
        val composer = p2 as r1.m_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && (composer as r1.h0_2).E()) {
            (composer as r1.h0_2).V()
        } else {
            val composerImpl = composer as r1.h0_2
            // The conditional spacer sits between b0 and p(false), so that whether it appears does
            // not shift later content.
            composerImpl.b0(153525508)
            val modifier = h2.p_2.d
            var index = this.position
            // the first item gets a leading spacer
            if (index == 0) {
                k0.c_2.i(k0.j2_2.g(modifier, 16f), composer)
            }
            composerImpl.p(false)
            CollectionRowViews.collectionRow(null, item, onClick, composer, 0)
            val items = this.items
            // The last item never gets a separator, and the check keeps items[index + 1] in
            // bounds. For example, with 3 items, position 2 stops here and position 1 inspects
            // items[2].
            if (index != items.size - 1) {
                index++
                if (items[index] is ArticleRow) {
                    val horizontal = 16f
                    Separators.separator(6, 0, k0.c_2.E(modifier, horizontal, 0.0f, horizontal, 0.0f, 10), composer)
                }
            }
        }
        return Unit
    }
}
