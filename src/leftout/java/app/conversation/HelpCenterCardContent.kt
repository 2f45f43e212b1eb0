/*
 * Builds the body of the help-center card from HomeHelpCenterData: an outer column holds a
 * clickable search row, then one clickable row per suggested article, then an optional avatar
 * footer. Whether anything follows the search row decides the outer padding, the background and
 * the row padding. Click handlers and the impression effect are cached through h0.P() and h0.m0.
 * They are rebuilt only when their inputs report a change. Each h0.b0 group and each node opened
 * with h0.f0 is closed by a later h0.p call, in reverse order of opening.
 */
package app.conversation

import android.content.Context
import com.lorreria.lorreria.R
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.m5.home.data.SuggestedArticle
import io.intercom.android.sdk.metrics.MetricTracker
import app.dispatch8.d2_2
import app.dispatch8.j2_2
import app.dispatch8.l1_2
import app.ui2.gd_2
import app.ui2.n7_2
import app.ui2.rg_2

// Card body: search row, suggested articles and the optional avatar footer.
class HelpCenterCardContent(
    val showFooter: Boolean,
    val helpCenterData: HomeCards.HomeHelpCenterData,
    val metricTracker: MetricTracker,
    val context: Context,
    val showAction: Boolean,
    val avatars: ArrayList<*>,
) : dh0.l_2 {

    /**
     * Receives the scope, the composer and the changed bits. When (changed and 0x11) equals 16 and
     * h0.E() is true, only h0.V() runs: changed = 16 can take that path, changed = 17 never does.
     */
    @Suppress("UNCHECKED_CAST")
    override fun e(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        p1 as k0.c0_2
        val composer = p2 as r1.m_2
        val changed = (p3 as Number).toInt()
        val centerVertically = h2.b_2.V
        if ((changed and 0x11) == 16 && (composer as r1.h0_2).E()) {
            (composer as r1.h0_2).V()
        } else {
            // Padding and tint apply when there is something below the search row
            val hasContent = showFooter || !helpCenterData.suggestedArticles.isEmpty()
            val columnArrangement = k0.m_2.c
            val start = h2.b_2.X
            val columnPolicy = k0.z_2.a(columnArrangement, start, composer, 0)
            val h0 = composer as r1.h0_2
            val hashCode = h0.T.hashCode()
            val localMap = h0.l()
            val modifier = h2.p_2.d
            val materialized = h2.a_2.c(modifier, composer)
            val constructor = i3.g_2.b
            // This outer column stays open until the final h0.p(true), after the articles and the
            // footer.
            h0.f0()
            if (h0.S) {
                h0.k(constructor)
            } else {
                h0.p0()
            }
            val setMeasurePolicy = i3.g_2.f
            r1.g_2.F(columnPolicy, setMeasurePolicy, composer)
            val setLocalMap = i3.g_2.e
            r1.g_2.F(localMap, setLocalMap, composer)
            val setHash = i3.g_2.g
            r1.g_2.F(hashCode, setHash, composer)
            val setHashIfNeeded = i3.g_2.h
            r1.g_2.B(composer, setHashIfNeeded)
            val setModifier = i3.g_2.d
            r1.g_2.F(materialized, setModifier, composer)
            // Example: with showFooter false and no articles, every side is 0, the background is
            // o2.t_2.i and the row padding is 16 and 20; with either present, top, start and end
            // are 8, bottom is 0 and the row padding is 8 and 12.
            val paddingTop: Float = if (hasContent) 8f else 0f
            val paddingBottom = 0f
            val paddingStart: Float = if (hasContent) 8f else paddingBottom
            val paddingEnd: Float = if (hasContent) 8f else paddingBottom
            val padded = k0.c_2.D(modifier, paddingStart, paddingTop, paddingEnd, paddingBottom)
            // Shapes and colour scheme are each read inside their own h0.b0/h0.p(false) group, and
            // shapes.b clips the padded modifier before the background is applied.
            h0.b0(-474718694)
            val shapes = h0.j(yf0.l_2.a) as gd_2
            h0.p(false)
            val clipped = l2.i_2.c(padded, shapes.b)
            h0.b0(343614556)
            val backgroundColor: Long
            if (hasContent) {
                h0.b0(159743073)
                val colorScheme = h0.j(yf0.g_2.a) as yf0.f_2
                h0.p(false)
                // The background is the color scheme's h.a combined with 0.05f through o2.t_2.c.
                backgroundColor = o2.t_2.c(colorScheme.h.a, 0.05f)
            } else {
                backgroundColor = o2.t_2.i
            }
            h0.p(false)
            val background = b0.p_2.f(clipped, backgroundColor, o2.d0_2.b)
            h0.b0(343623299)
            // The search handler is rebuilt only when the h0.h check on metricTracker or context
            // returns true, or when h0.P() returns r1.l_2.a; h0.m0 stores the new value for later
            // passes.
            val searchChanged = h0.h(metricTracker) or h0.h(context)
            var rememberedValue: Any? = h0.P()
            val empty = r1.l_2.a
            if (searchChanged || rememberedValue === empty) {
                rememberedValue = a1.e_2(metricTracker, 19, context)
                h0.m0(rememberedValue)
            }
            val onSearchClick = rememberedValue as () -> Unit
            h0.p(false)
            // The click covers the whole padded, clipped and tinted area, which becomes the box
            // holding the search row.
            val clickable = b0.p_2.k(background, false, null, onSearchClick, 15)
            val boxPolicy = k0.t_2.d(h2.b_2.d, false)
            val boxHashCode = h0.T.hashCode()
            val boxLocalMap = h0.l()
            val boxModifier = h2.a_2.c(clickable, composer)
            h0.f0()
            if (h0.S) {
                h0.k(constructor)
            } else {
                h0.p0()
            }
            r1.g_2.F(boxPolicy, setMeasurePolicy, composer)
            r1.g_2.F(boxLocalMap, setLocalMap, composer)
            // jl.f_2.q replaces the separate hash setter calls used for the outer column.
            jl.f_2.q(boxHashCode, composer, setHash, composer, setHashIfNeeded)
            r1.g_2.F(boxModifier, setModifier, composer)
            // Full-width row whose two padding values are 8 and 12 when content follows, and 16
            // and 20 otherwise.
            val rowModifier = k0.c_2.B(
                j2_2.e(modifier, 1.0f),
                if (hasContent) 8f else 16f,
                if (hasContent) 12f else 20f,
            )
            val rowPolicy = d2_2.a(k0.m_2.g, centerVertically, composer, 54)
            val rowHashCode = h0.T.hashCode()
            val rowLocalMap = h0.l()
            val rowMaterialized = h2.a_2.c(rowModifier, composer)
            h0.f0()
            if (h0.S) {
                h0.k(constructor)
            } else {
                h0.p0()
            }
            r1.g_2.F(rowPolicy, setMeasurePolicy, composer)
            r1.g_2.F(rowLocalMap, setLocalMap, composer)
            jl.f_2.q(rowHashCode, composer, setHash, composer, setHashIfNeeded)
            r1.g_2.F(rowMaterialized, setModifier, composer)
            // The label text comes from intercom_search_for_help, followed by the search icon at
            // iconSize, tinted with the color scheme's c.
            rg_2.b(
                d30.h_2.X(composer, R.string.intercom_search_for_help), null, 0L, 0L, x3.k_2.Y, 0L, null, 0L, 0, false, 0,
                0, null, null, composer, 1572864, 0, 262078,
            )
            val iconSize = 16f
            val iconModifier = j3.j0_2.y(j2_2.p(modifier, iconSize), R.drawable.intercom_gif_search_icon.toString())
            val painter = d10.a_2.q0(R.drawable.intercom_gif_search_icon, composer, 0)
            h0.b0(159743073)
            val iconColors = h0.j(yf0.g_2.a) as yf0.f_2
            h0.p(false)
            n7_2.a(painter, null, iconModifier, iconColors.c, composer, 56, 0)
            // These two calls close the search row first and then its box.
            h0.p(true)
            h0.p(true)
            val suggestedArticles: List<SuggestedArticle> = helpCenterData.suggestedArticles
            h0.b0(343677646)
            // The article column is emitted only when at least one article exists; with none, only
            // the group opened by h0.b0(343677646) is closed below.
            if (!suggestedArticles.isEmpty()) {
                val articlesPolicy = k0.z_2.a(columnArrangement, start, composer, 0)
                val articlesHashCode = h0.T.hashCode()
                val articlesLocalMap = h0.l()
                val articlesMaterialized = h2.a_2.c(modifier, composer)
                h0.f0()
                if (h0.S) {
                    h0.k(constructor)
                } else {
                    h0.p0()
                }
                r1.g_2.F(articlesPolicy, setMeasurePolicy, composer)
                r1.g_2.F(articlesLocalMap, setLocalMap, composer)
                jl.f_2.q(articlesHashCode, composer, setHash, composer, setHashIfNeeded)
                r1.g_2.F(articlesMaterialized, setModifier, composer)
                h0.b0(-562735656)
                if (!suggestedArticles.isEmpty()) {
                    h0.b0(-562730931)
                    // The impression effect is cached like the search handler, keyed on
                    // metricTracker and the article list, then passed to r1.g_2.h.
                    val impressionChanged = h0.h(metricTracker) or h0.h(suggestedArticles)
                    var impressionEffect: Any? = h0.P()
                    if (impressionChanged || impressionEffect === empty) {
                        impressionEffect = androidx.lifecycle.s_2(metricTracker, suggestedArticles, null, 8)
                        h0.m0(impressionEffect)
                    }
                    val effect = impressionEffect as (Any?, Any?) -> Any?
                    h0.p(false)
                    r1.g_2.h("", effect, composer)
                }
                h0.p(false)
                h0.b0(-562721858)
                // Spacing example: with two articles the column holds a 4 spacer, a row, a 16
                // spacer, a row and a 16 spacer.
                suggestedArticles.forEachIndexed { index, article ->
                    h0.b0(-562722027)
                    if (index == 0) {
                        k0.c_2.i(j2_2.g(modifier, 4f), composer)
                    }
                    h0.p(false)
                    val fillWidth = j2_2.e(modifier, 1.0f)
                    h0.b0(-1193385195)
                    // Each article gets its own cached click handler; the article goes through
                    // h0.f, while tracker and context go through h0.h.
                    val articleChanged = h0.h(metricTracker) or h0.f(article) or h0.h(context)
                    var onArticleValue: Any? = h0.P()
                    if (articleChanged || onArticleValue === empty) {
                        onArticleValue = b2.b_2(metricTracker, article, context, 5)
                        h0.m0(onArticleValue)
                    }
                    val onArticleClick = onArticleValue as () -> Unit
                    h0.p(false)
                    val verticalPadding = 4f
                    // Full-width clickable row, padded with iconSize, 4, 0 and 4 and tagged
                    // "suggested article".
                    val articleModifier = j3.j0_2.y(
                        k0.c_2.E(
                            b0.p_2.k(fillWidth, false, null, onArticleClick, 15),
                            iconSize, verticalPadding, 0.0f, verticalPadding, 4,
                        ),
                        "suggested article",
                    )
                    val articleRowPolicy = d2_2.a(k0.m_2.a, centerVertically, composer, 48)
                    val articleHashCode = h0.T.hashCode()
                    val articleLocalMap = h0.l()
                    val articleMaterialized = h2.a_2.c(articleModifier, composer)
                    val articleConstructor = i3.g_2.b
                    h0.f0()
                    if (h0.S) {
                        h0.k(articleConstructor)
                    } else {
                        h0.p0()
                    }
                    r1.g_2.F(articleRowPolicy, i3.g_2.f, composer)
                    r1.g_2.F(articleLocalMap, i3.g_2.e, composer)
                    r1.g_2.F(articleHashCode, i3.g_2.g, composer)
                    r1.g_2.B(composer, i3.g_2.h)
                    r1.g_2.F(articleMaterialized, i3.g_2.d, composer)
                    // Weight check carried over from the inlined weight modifier
                    if (!(1.0f > 0.0)) {
                        l0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The title is sized with l1_2(true, 1.0f), which leaves room for the 20f
                    // element drawn after it.
                    val weight = l1_2(true, 1.0f)
                    rg_2.b(
                        article.title, weight, 0L, 0L, x3.k_2.W, 0L, null, 0L, 2, false, 2, 0, null, null, composer,
                        1572864, 24960, 241596,
                    )
                    ln.a_2.i(k0.c_2.C(modifier, 20f, 0.0f, 2), composer, 6)
                    // Closes the article row before the iconSize spacer that follows every
                    // article.
                    h0.p(true)
                    k0.c_2.i(j2_2.g(modifier, iconSize), composer)
                }
                h0.p(false)
                h0.p(true)
            }
            h0.p(false)
            h0.b0(343756010)
            // Needs both flags: with showFooter true and showAction false, the card keeps its
            // padding and background but draws no avatars.
            if (showFooter && showAction) {
                h0.b0(343758146)
                // wf0.h_2.a is drawn only when articles come before the footer.
                if (!suggestedArticles.isEmpty()) {
                    wf0.h_2.a(6, 0, k0.c_2.C(modifier, iconSize, 0.0f, 2), composer)
                }
                h0.p(false)
                ox.a_2.h(null, avatars, composer, 0)
            }
            h0.p(false)
            // Closes the outer column opened before the search box.
            h0.p(true)
        }
        return Unit
    }
}
