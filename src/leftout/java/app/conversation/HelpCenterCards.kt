/*
 * Renders the help-center card: it folds each argument's h0.h or h0.g result into dirty, then
 * either calls only h0.V() or passes a HelpCenterCardContent body through b2.j_2.e to wf0.e_2.a at
 * full width. Finally, a kind-0 HelpCenterContentLambda with the same arguments is stored in
 * scope.d.
 */
package app.conversation

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.metrics.MetricTracker
import app.dispatch8.j2_2

object HelpCenterCards {
    @JvmStatic
    fun renderHelpCenterCard(
        helpCenterData: HomeCards.HomeHelpCenterData,
        showFooter: Boolean,
        avatars: ArrayList<*>,
        showAction: Boolean,
        metricTracker: MetricTracker,
        composer: r1.m_2,
        changed: Int,
    ) {
        val h0 = composer as r1.h0_2
        h0.d0(382156573)
        // Each argument adds one of two bits, such as 4 or 2 for helpCenterData, and changed is
        // ORed in as is.
        val dirty = (if (h0.h(helpCenterData)) 4 else 2) or
            changed or
            (if (h0.g(showFooter)) 32 else 16) or
            (if (h0.h(avatars)) 256 else 128) or
            (if (h0.g(showAction)) 2048 else 1024) or
            (if (h0.h(metricTracker)) 16384 else 8192)
        // When every check is false and changed adds no masked bits, the masked value is
        // 2|16|128|1024|8192 = 9362.
        if ((dirty and 0x2493) == 9362 && h0.E()) {
            h0.V()
        } else {
            val context = h0.j(AndroidCompositionLocals_androidKt.b) as Context
            wf0.e_2.a(
                j2_2.e(h2.p_2.d, 1.0f),
                null,
                b2.j_2.e(
                    -1020132823,
                    HelpCenterCardContent(showFooter, helpCenterData, metricTracker, context, showAction, avatars),
                    h0,
                ),
                h0,
                390,
                2,
            )
        }
        // Re-invoke this card when the scope is recomposed
        val scope = h0.t()
        if (scope != null) {
            scope.d = HelpCenterContentLambda(helpCenterData, showFooter, avatars, showAction, metricTracker, changed)
        }
    }
}
