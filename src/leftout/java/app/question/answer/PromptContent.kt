/*
 * Composable content chosen by variant, with onClick as the action of every button. Variants 0 and
 * 1 pass a ready-made button content singleton to c2_2.J or c2_2.p. Variant 2 builds a row by hand
 * with an icon, the HTML notification-enable prompt and a button. Any other value wraps onClick in
 * a ClickCallback kept through P and m0. Every branch only calls V() when changed masked with 3
 * equals 2 and E() returns true.
 */
package app.question.answer

import android.content.Context
import android.text.Html
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import buttons.ButtonSingletons
import com.lorreria.lorreria.R
import d30.h_2
import ui.compose2.p_2
import app.dispatch8.d2_2
import app.dispatch8.j2_2
import app.dispatch8.l1_2
import app.ui2.c2_2
import app.ui2.n7_2
import app.ui2.rg_2
import notifications.ClickCallback
import notifications.NotificationButtonSingletons
import notifications.NotificationPromptSingletons
import r1.h0_2
import r1.m_2
import text.HtmlText
import theme.IntercomThemeLocal
import theme.ThemeColors
import theme.ThemeLocals
import theme.ThemeTypography

/**
 * Implements (m_2, Int) -> Unit, so an instance can be passed wherever a function of a composer
 * and its changed flags is taken; variant is fixed at construction.
 */
class PromptContent(private val onClick: () -> Unit, private val variant: Int) : (m_2, Int) -> Unit {

    override fun invoke(composer: m_2, changed: Int) {
        when (variant) {
            // Variants 0 and 1 differ in their content singleton, in calling c2_2.J or c2_2.p, and
            // in the trailing constant arguments.
            0 -> {
                if ((changed and 3) == 2 && (composer as h0_2).E()) {
                    composer.V()
                } else {
                    val content = AnswerButtonSingletons.buttonContent
                    c2_2.J(onClick, null, false, null, null, null, content, composer, 805306368, 510)
                }
            }
            1 -> {
                if ((changed and 3) == 2 && (composer as h0_2).E()) {
                    composer.V()
                } else {
                    val content = ButtonSingletons.buttonContent
                    c2_2.p(onClick, null, false, null, null, content, composer, 1572864, 62)
                }
            }
            2 -> {
                if ((changed and 3) == 2 && (composer as h0_2).E()) {
                    composer.V()
                } else {
                    // The row's modifiers and policy are computed first, then the node is emitted,
                    // then the icon, text and button children follow in that order.
                    val alignment = h2.b_2.V
                    val modifierCompanion = p_2.d
                    val fillModifier = j2_2.e(modifierCompanion, 1.0f)
                    // The same 16f is the first padding argument of the row modifier and the value
                    // given to j2_2.p for the icon modifier, so changing it moves both.
                    val padding = 16f
                    val paddedModifier = k0.c_2.E(fillModifier, padding, 0.0f, 0.0f, 0.0f, 14)
                    val rowPolicy = d2_2.a(k0.m_2.a, alignment, composer, 48)
                    val composerImpl = composer as h0_2
                    // The hash of T, the map from l() and the materialized modifier are all
                    // computed before f0. They are handed to r1.g_2.F only after the
                    // create-or-reuse branch.
                    val compoundKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materializedModifier = h2.a_2.c(paddedModifier, composer)
                    val factory = i3.g_2.b
                    // Emit the row layout node, creating it when inserting and reusing it otherwise
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.p0()
                    }
                    // Each value is paired with its own i3.g_2 target, and B with i3.g_2.h sits
                    // between the hash and the modifier.
                    r1.g_2.F(rowPolicy, i3.g_2.f, composer)
                    r1.g_2.F(localMap, i3.g_2.e, composer)
                    r1.g_2.F(compoundKeyHash, i3.g_2.g, composer)
                    r1.g_2.B(composer, i3.g_2.h)
                    r1.g_2.F(materializedModifier, i3.g_2.d, composer)
                    // The icon painter is loaded from a fixed resource id through d10.a_2.q0.
                    val painter = d10.a_2.q0(2131231118, composer, 0)
                    val iconModifier = j2_2.p(modifierCompanion, padding)
                    // Theme colors are read between b0 with a fixed key and p(false). The same key
                    // brackets the later read of the text color.
                    composerImpl.b0(159743073)
                    val colorsLocal = ThemeLocals.localColors
                    val colors = composerImpl.j(colorsLocal) as ThemeColors
                    composerImpl.p(false)
                    // The icon gets a null second argument and colors.icon.color.
                    n7_2.a(painter, null, iconModifier, colors.icon.color, composer, 440, 0)
                    // The prompt resource is HTML, parsed with Html.fromHtml and then turned into
                    // annotated text using the Context read through j.
                    val spanned = Html.fromHtml(h_2.X(composer, R.string.intercom_notification_enable_prompt), 0)
                    val promptText = HtmlText.toAnnotatedString(
                        spanned,
                        composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context
                    )
                    // Weight must be positive
                    if (!(1.0f > 0.0)) {
                        l0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // l1_2 is built with true and the weight 1.0f, then k0.c_2.A adds 8f to form
                    // the text modifier.
                    val weightModifier = k0.c_2.A(l1_2(true, 1.0f), 8f)
                    composerImpl.b0(-989585502)
                    val typography = composerImpl.j(IntercomThemeLocal.localTypography) as ThemeTypography
                    composerImpl.p(false)
                    // The text uses the body style from the theme typography and the theme text
                    // color.
                    val textStyle = typography.body
                    composerImpl.b0(159743073)
                    val textColors = composerImpl.j(colorsLocal) as ThemeColors
                    composerImpl.p(false)
                    rg_2.c(
                        promptText, weightModifier, textColors.text.color, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, null, textStyle, composer, 0, 0, 262136
                    )
                    // This button takes onClick directly, unlike the last branch, which wraps it
                    // in a ClickCallback.
                    val buttonContent = NotificationPromptSingletons.buttonContent
                    c2_2.p(onClick, null, false, null, null, buttonContent, composer, 1572864, 62)
                    // p(true) ends the sequence begun by f0, after all three children are emitted;
                    // the b0 and p(false) pairs inside it stay balanced.
                    composerImpl.p(true)
                }
            }
            else -> {
                if ((changed and 3) == 2 && (composer as h0_2).E()) {
                    composer.V()
                } else {
                    val composerImpl = composer as h0_2
                    // A fixed key in b0 and the closing p(false) bracket the read and store of the
                    // callback.
                    composerImpl.b0(-891282052)
                    val callback = onClick
                    val callbackChanged = composerImpl.f(callback)
                    var remembered = composerImpl.P()
                    // A new ClickCallback(callback, 6) is built and passed to m0 only when
                    // f(callback) is true or P() returns r1.l_2.a. Otherwise the value returned by
                    // P() is used as is.
                    if (callbackChanged || remembered == r1.l_2.a) {
                        remembered = ClickCallback(callback, 6)
                        composerImpl.m0(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val function = remembered as () -> Unit
                    composerImpl.p(false)
                    c2_2.J(
                        function, null, false, null, null, null, NotificationButtonSingletons.buttonContent,
                        composer, 805306368, 510
                    )
                }
            }
        }
    }
}
