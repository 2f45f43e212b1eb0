/*
 * Renders a block's text with color, alignment and font settings taken from the style, then the
 * article defaults, then the theme. Inline source entries are keyed by their dataEntityId. Values
 * that must persist between calls, the link handler and a fallback source-click no-op, are kept
 * through composerImpl.P and m0. Every b0 is closed by a matching p(false), so any added branch
 * must keep those pairs balanced. All resolved values end in one positional call to l1.rg_2.c.
 */
package app.block.render

import callbacks.ClickNoOp
import app.dispatch2.ContentLambda
import app.paywall.analytics.DispatchingFunction1
import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.models.InlineSource
import theme.ThemeColors
import theme.ThemeLocals

class InlineSourceContent(
    val style: BlockRenderTextStyle,
    val defaults: ArticleMetadata,
    val block: Block,
    val modifier: h2.s_2,
    val linkHandler: t3.g_2,
    val linkCallback: LinkListener,
    val onSourceClick: ((Any?) -> Unit)?,
    val inlineSources: Set<InlineSource>,
    val textStyle: t3.g_2,
) : (r1.m_2, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: r1.m_2, p2: Int) {
        val composerImpl = composer as r1.h0_2
        // When the low two bits of p2 equal 2 and composerImpl.E() is true, it calls V() and
        // returns, skipping all of the work below.
        if ((p2 and 3) == 2 && composerImpl.E()) {
            composerImpl.V()
            return
        }
        // Resolve text color: style → article defaults → theme fallback
        val resolvedColor = this.style.textColor ?: this.defaults.textColor
        composerImpl.b0(231561198)
        // Only the null branch reads ThemeLocals.localColors, inside its own nested b0/p pair.
        val textColor: Long = if (resolvedColor == null) {
            composerImpl.b0(159743073)
            val colors = composerImpl.j(ThemeLocals.localColors) as ThemeColors
            composerImpl.p(false)
            colors.textColor.a
        } else {
            resolvedColor.a
        }
        composerImpl.p(false)

        // Map alignment gravity → text align value (center 3, end 6, otherwise start 5)
        val textAlign = run {
            val gravity = block.align.gravity
            if (gravity == 1) 3 else if (gravity == 8388613) 6 else 5
        }
        val fontSize = style.fontSize
        val lineHeight = style.lineHeight
        val fontWeight = style.fontWeight

        // Remembered link handler, recreated when the text or the listener changes
        composerImpl.b0(231573155)
        // The non-short-circuit or makes both f calls run every time. With || the linkCallback
        // check would be skipped whenever linkHandler reported true.
        val hyperlinkNeedRecreate = composerImpl.f(linkHandler) or composerImpl.f(linkCallback)
        var rememberedLink = composerImpl.P()
        // A new handler is built when either input reports a change or the slot still holds
        // r1.l_2.a, and m0 stores it so later calls reuse it.
        if (hyperlinkNeedRecreate || rememberedLink === r1.l_2.a) {
            rememberedLink = DispatchingFunction1(linkHandler, 19, linkCallback)
            composerImpl.m0(rememberedLink)
        }
        val hyperlink = rememberedLink as (Any?) -> Unit
        composerImpl.p(false)

        // Extend modifier with the link handler
        val linkModifier = q3.r_2.b(modifier, false, hyperlink)

        // onSourceClick callback (nullable → remembered no-op fallback)
        composerImpl.b0(231576240)
        var sourceClick = onSourceClick
        if (sourceClick == null) {
            composerImpl.b0(231576736)
            var stub = composerImpl.P()
            // The ClickNoOp is stored once and then reused, so a null onSourceClick yields the
            // same fallback object on every call.
            if (stub === r1.l_2.a) {
                stub = ClickNoOp(21)
                composerImpl.m0(stub)
            }
            sourceClick = stub as (Any?) -> Unit
            composerImpl.p(false)
        }
        composerImpl.p(false)

        // Build inline content map: dataEntityId → inline content entry
        composerImpl.b0(231578687)
        // Each entry uses the same two ta.a_2.G sizes. An empty set gives an empty map, and when
        // dataEntityId values repeat, toMap keeps the last source.
        val sourceList = inlineSources.map { source ->
            Pair(
                source.dataEntityId,
                v0.r0_2(
                    t3.w_2(
                        ta.a_2.G(8589934592L, 1.5f),
                        ta.a_2.G(8589934592L, 1.1f),
                    ),
                    b2.j_2.e(
                        -804032742,
                        ContentLambda(4, source),
                        composer,
                    ),
                ),
            )
        }.toMap()
        composerImpl.p(false)

        val textAlignParam = e4.k_2(textAlign)

        // Arguments are positional, so textColor, fontSize, fontWeight, textAlignParam,
        // lineHeight, sourceList and sourceClick must stay in these slots.
        l1.rg_2.c(
            textStyle,
            linkModifier,
            textColor,
            fontSize,
            fontWeight,
            0L,
            textAlignParam,
            lineHeight,
            0,
            false,
            0,
            0,
            sourceList,
            sourceClick,
            null,
            composer,
            0,
            0,
            324520,
        )
    }
}
