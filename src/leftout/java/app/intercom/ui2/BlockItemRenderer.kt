/*
 * Renders one row of a list per call from the scope, the row index, the composer and the change
 * flags, and index picks between two kinds of row. With index 0 each entry of items is a Block
 * drawn by ArticleSheet.blockContent with onBlockClick. With any other index each entry is a
 * CollectionElement drawn by its kind: an empty item, a team-presence banner, a collection row or
 * a spacer. Both paths fill change bits for the scope (mask 6) and the row index (mask 48) before
 * S decides whether to draw or call V.
 */
package app.intercom.ui2

import app.collections.state.CollectionElement
import app.collections.state.CollectionEmpty
import app.collections.state.CollectionItemRow
import app.collections.state.CollectionSpacer
import app.collections.state.SendMessageItemRow
import app.config3.ArticleBanner
import app.intercom.ui3.SurveyQuestionScreen
import app.lambdas.ComposableFunction4
import app.layout.ArticleSheet
import app.runtime.RuntimeUtils
import app.analytics.persistence.FileUtils
import io.intercom.android.sdk.blocks.lib.models.Block
import app.lazylist.b_2
import app.layout.f_2
import r1.h0_2

class BlockItemRenderer(
    val index: Int,
    val items: List<*>,
    val onBlockClick: Function1<Any, Unit>
) : ComposableFunction4 {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any {
        if (this.index == 0) {
            val scope = p0 as f_2
            val idx = (p1 as Number).toInt()
            val composer = p2 as r1.m_2
            val changed = (p3 as Number).toInt()
            var i = changed
            if ((changed and 6) == 0) {
                // When the bits of mask 6 are clear, 4 or 2 comes from f(scope); when the bits of
                // mask 48 are clear, 32 or 16 comes from d(idx). Example: changed = 0 with f false
                // and d true gives i = 2 or 32 = 34.
                i = (if ((composer as h0_2).f(scope)) 4 else 2) or changed
            }
            if ((changed and 48) == 0) {
                i = i or (if ((composer as h0_2).d(idx)) 32 else 16)
            }
            // 0x93 is 147 and 146 is 0x92, so shouldRun is false only when bits 2, 16 and 128 are
            // set and bit 1 is clear. i = 146 gives false and i = 34 gives true, and S also
            // receives bit 1 of i.
            val shouldRun = (i and 0x93) != 146
            val composerImpl = composer as h0_2
            if (composerImpl.S(i and 1, shouldRun)) {
                // idx must be a position inside items, and the entry there must be a Block, or the
                // get or the cast throws.
                val block = items[idx] as Block
                composerImpl.b0(-700831960)
                ArticleSheet.blockContent(
                    block, null, onBlockClick, true, null,
                    0L, composer, 3072, 50
                )
                composerImpl.p(false)
            } else {
                composerImpl.V()
            }
            return kotlin.Unit
        } else {
            val scope = p0 as b_2
            val idx = (p1 as Number).toInt()
            val composer = p2 as r1.m_2
            val changed = (p3 as Number).toInt()
            var i = changed
            if ((changed and 6) == 0) {
                i = (if ((composer as h0_2).f(scope)) 4 else 2) or changed
            }
            if ((changed and 48) == 0) {
                i = i or (if ((composer as h0_2).d(idx)) 32 else 16)
            }
            val shouldRun = (i and 0x93) != 146
            val composerImpl = composer as h0_2
            if (composerImpl.S(i and 1, shouldRun)) {
                val block = items[idx] as CollectionElement
                composerImpl.b0(766027716)
                // CollectionEmpty and CollectionSpacer are matched by equality, the two row types
                // by type. An element matching none of them throws through missingBranch before
                // any spacer is drawn.
                if (block == CollectionEmpty) {
                    composerImpl.b0(766073285)
                    val surveyModifier = k0.c_2.E(
                        h2.p_2.d, 0f, 24f, 0f, 0f, 13
                    )
                    SurveyQuestionScreen.emptyItem(6, 0, surveyModifier, composer)
                    composerImpl.p(false)
                } else if (block is SendMessageItemRow) {
                    composerImpl.b0(766223604)
                    // Only teamPresenceState is taken from the send-message row.
                    ArticleBanner.banner(
                        block.teamPresenceState, false, null,
                        composer, 0x30, 4
                    )
                    composerImpl.p(false)
                } else if (block is CollectionItemRow) {
                    composerImpl.b0(766388896)
                    val blockData = block.rowData
                    // Collection rows pass their rowData together with onBlockClick, the same
                    // callback that Block rows receive.
                    FileUtils.collectionItem(blockData, onBlockClick, null, composer, 0)
                    composerImpl.p(false)
                } else {
                    if (block != CollectionSpacer) {
                        throw RuntimeUtils.missingBranch(-390931425, composerImpl, false)
                    }
                    composerImpl.b0(766553072)
                    SurveyQuestionScreen.spacerItem(null, composer, 0)
                    composerImpl.p(false)
                }
                composerImpl.p(false)
            } else {
                composerImpl.V()
            }
            return kotlin.Unit
        }
    }
}
