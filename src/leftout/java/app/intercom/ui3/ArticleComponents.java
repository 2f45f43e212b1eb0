/*
 * Composable functions for article lists: one shows an article-count label, the other shows an
 * empty-state message with an icon inside a single layout node, and a helper rounds sizes. Both
 * composables follow the same restart protocol. Each starts a restart group, skips its body when
 * its inputs are unchanged and the composer allows it, and otherwise emits content. It then ends
 * the group and, if a restart scope exists, stores a lambda built from its own arguments so it can
 * be run again.
 */
package app.intercom.ui3;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import analytics.core.HeroCarouselContent;

import app.bridge.StringFormatter;
import app.conversation.PreviewLambda;
import app.math.FloatRounding;
import app.theme.IntercomThemeLocal;
import app.theme.ThemeTypography;

import com.lorreria.lorreria.R;

import g3.t0_2;

import ui.compose2.p_2;
import ui.compose2.s_2;

import app.dispatch8.j2_2;
import app.dispatch8.r_2;
import app.dispatch8.t_2;

import app.ui2.rg_2;

import o2.d0_2;

import r1.h0_2;
import r1.m_2;
import r1.n1_2;
import r1.s1_2;

import app.bridge4.r0_2;

public abstract class ArticleComponents {
    public static final void articleCountText(int articleCount, int changed, s_2 modifier, m_2 composer) {
        h0_2 composerImpl = (h0_2) composer;
        composerImpl.d0(-731744304);
        s_2 modifier2;
        // changed is combined with 6 and with 32 or 16, depending on whether d reports
        // articleCount as changed. For example, with changed 0 and an unchanged count, 0|6|16 = 22
        // and 22 & 0x13 = 18, so the body is skipped if E() allows it.
        if (((changed | 6 | (composerImpl.d(articleCount) ? 32 : 16)) & 0x13) == 18 && composerImpl.E()) {
            composerImpl.V();
            modifier2 = modifier;
        } else {
            CharSequence articleText;
            // Exactly 1 selects the singular resource. Every other value, including 0 and
            // negatives, uses the plural resource with total_articles filled in.
            if (articleCount == 1) {
                // Each branch opens its own group under a distinct key and closes it with
                // p(false), so switching between singular and plural keeps their composer slots
                // apart.
                composerImpl.b0(1038713318);
                articleText = StringFormatter.of((Context) composerImpl.j(AndroidCompositionLocals_androidKt.b),
                        R.string.intercom_single_article).build();
                composerImpl.p(false);
            } else {
                composerImpl.b0(1038811929);
                StringFormatter formatter = StringFormatter.of(
                        (Context) composerImpl.j(AndroidCompositionLocals_androidKt.b),
                        R.string.intercom_multiple_articles);
                formatter.put("total_articles", articleCount);
                articleText = formatter.build();
                composerImpl.p(false);
            }
            String text = articleText.toString();
            composerImpl.b0(-989585502);
            // The typography comes from the IntercomThemeLocal composition local, read inside a
            // keyed group of its own.
            ThemeTypography themeTypography = (ThemeTypography) composerImpl.j(IntercomThemeLocal.Local);
            composerImpl.p(false);
            r0_2 textStyle = themeTypography.smallTextStyle;
            // The text colour is a fixed packed value converted by d0_2.d, not a value taken from
            // the theme.
            long color = d0_2.d(4285887861L);
            modifier2 = p_2.d;
            rg_2.b(text, modifier2, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composerImpl, 432,
                    0, 131064);
        }
        s1_2 endRestartGroup = composerImpl.t();
        if (endRestartGroup != null) {
            // The restart callback receives the same modifier, count and flags, with tag 3, so a
            // recomposition repeats this call.
            endRestartGroup.d = new r_2(modifier2, articleCount, changed, 3);
        }
    }

    public static final void noArticlesText(s_2 modifier, m_2 composer, int changed) {
        h0_2 composerImpl = (h0_2) composer;
        composerImpl.d0(-123597347);
        // f reports whether the modifier changed: 4 if changed, 2 if not. The body is skipped only
        // when the low two bits equal 2.
        if ((((composerImpl.f(modifier) ? 4 : 2) | changed) & 3) == 2 && composerImpl.E()) {
            composerImpl.V();
        } else {
            // Builds one layout node by hand, with a measure policy from t_2.d using alignment
            // h2.b_2.w and the box not propagating minimum constraints.
            t0_2 measurePolicy = t_2.d(h2.b_2.w, false);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            n1_2 localMap = composerImpl.l();
            s_2 materializedModifier = h2.a_2.c(p_2.d, composerImpl);
            i3.f_2 nodeFactory = i3.g_2.b;
            composerImpl.f0();
            // S is true while the composer is inserting, so a new node is created from the
            // factory. Otherwise the existing node is reused through p0().
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.p0();
            }
            // Measure policy, composition locals, key hash and materialized modifier are written
            // onto the node between f0() and p(true).
            r1.g_2.F(measurePolicy, i3.g_2.f, composerImpl);
            r1.g_2.F(localMap, i3.g_2.e, composerImpl);
            r1.g_2.F(compositeKeyHash, i3.g_2.g, composerImpl);
            r1.g_2.B(composerImpl, i3.g_2.h);
            r1.g_2.F(materializedModifier, i3.g_2.d, composerImpl);
            // The caller's modifier is extended with a fill fraction of 1.0 and applied to the
            // message, not to the outer node.
            s_2 filledModifier = j2_2.d(modifier, 1.0F);
            HeroCarouselContent.show(d30.h_2.X(composerImpl, R.string.intercom_no_articles_to_display),
                    filledModifier, null, R.drawable.intercom_empty_conversation_icon, null, composerImpl, 0, 20);
            // p(true) closes the node group opened by f0(), so it must follow all writes to that
            // node.
            composerImpl.p(true);
        }
        s1_2 endRestartGroup = composerImpl.t();
        if (endRestartGroup != null) {
            endRestartGroup.d = new PreviewLambda(modifier, changed, 9);
        }
    }

    // Rounds the product to a multiple of 16 and keeps the result even
    public static final int computeRoundedSize(double value, double scale) {
        // Addition binds tighter than &. If round returns 9, the steps are 9*16 = 144, then 144+1
        // = 145, then 145 & ~1 = 144, so the +1 and the mask cancel for any multiple of 16.
        return FloatRounding.round(value * scale / 16) * 16 + 1 & ~1;
    }
}
