/*
 * Holds everything needed to draw one message part inside a vertical column, and emits it when
 * invoked with a composer and a flags integer. On invoke it either calls V() and returns, or
 * builds a column with spacing 8 and the padding from styles.registry. It then draws the header
 * composable for the first item only and hands the part's blocks, state and callbacks to
 * PartRenderer.renderPart. Every path returns Unit.
 */
package app.blocks;

import io.intercom.android.sdk.models.Part;

import java.util.List;

import conversation.state.ComposableBlocks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class PartListLambda implements Function2 {
    public final /* synthetic */ StyleHolder styles;
    public final /* synthetic */ int index;
    public final /* synthetic */ boolean showHeader;
    public final /* synthetic */ b2.i_2 headerContent;
    public final /* synthetic */ TextRun parts;
    public final /* synthetic */ Part part;
    public final /* synthetic */ long sentAt;
    public final /* synthetic */ boolean isExpanded;
    public final /* synthetic */ boolean isLoading;
    public final /* synthetic */ ComposableBlocks textStyle;
    public final /* synthetic */ Function1 onClick;
    public final /* synthetic */ Function0 onLongClick;
    public final /* synthetic */ Function1 onLinkClick;

    /**
     * Stores the captured values so that invoke can use them each time it runs; the lambda keeps
     * no other state.
     */
    public /* synthetic */ PartListLambda(StyleHolder styleHolder, int index, boolean showHeader, b2.i_2 composableLambda, TextRun textRun, Part part, long sentAt, ConversationContent conversationContent, boolean isExpanded, boolean isLoading, ComposableBlocks composableBlocks, Function1 function1, Function0 function0, Function1 function12) {
        this.styles = styleHolder;
        this.index = index;
        this.showHeader = showHeader;
        this.headerContent = composableLambda;
        this.parts = textRun;
        this.part = part;
        this.sentAt = sentAt;
        this.isExpanded = isExpanded;
        this.isLoading = isLoading;
        this.textStyle = composableBlocks;
        this.onClick = function1;
        this.onLongClick = function0;
        this.onLinkClick = function12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r1.m_2 composer2 = (r1.m_2) obj;
        r1.h0_2 composer;
        // Only the low two bits of the flags argument are tested. When they equal 2 and E() is
        // true, the body is skipped and only V() runs. For example, flags 6 (binary 110) has low
        // bits 2 and can skip, while flags 7 never can.
        if ((((Number) obj2).intValue() & 3) != 2 || !(composer = (r1.h0_2) composer2).E()) {
            final h2.s_2 paddedModifier = k0.c_2.z(h2.p_2.d, this.styles.registry);
            final int headerFlags = 6;
            k0.b0_2 columnLayout = k0.z_2.a(k0.m_2.g(8), h2.b_2.X, composer2, 6);
            r1.h0_2 composerImpl = (r1.h0_2) composer2;
            int hashCode = Long.hashCode(composerImpl.T);
            r1.n1_2 localMap = composerImpl.l();
            h2.s_2 materialized = h2.a_2.c(paddedModifier, composer2);
            i3.h_2.t.getClass();
            i3.f_2 applier = i3.g_2.b;
            // S decides between k(applier) and p0(); the F and B calls that follow pair each value
            // with a slot from i3.g_2, and the calls stay in this order up to the closing p(true).
            composerImpl.f0();
            if (composerImpl.S) {
                composerImpl.k(applier);
            } else {
                composerImpl.p0();
            }
            r1.g_2.F(columnLayout, i3.g_2.f, composer2);
            r1.g_2.F(localMap, i3.g_2.e, composer2);
            r1.g_2.F(hashCode, i3.g_2.g, composer2);
            r1.g_2.B(composer2, i3.g_2.h);
            r1.g_2.F(materialized, i3.g_2.d, composer2);
            // The header call sits between b0 with a fixed key and p(false), so both of those are
            // reached whether or not the header runs.
            composerImpl.b0(1046090778);
            // The header shows only for index 0 and only when showHeader is true, so index 1 with
            // showHeader true draws no header.
            if (this.index == 0 && this.showHeader) {
                this.headerContent.invoke(composer2, Integer.valueOf(headerFlags));
            }
            composerImpl.p(false);
            // The corner size 8 and the literals 12 and 0 passed to renderPart are fixed here and
            // do not come from the captured fields.
            final t0.h_2 shape = t0.i_2.b(8);
            final List blocks = this.parts.blocks;
            final Part part = this.part;
            final long sentAt = this.sentAt;
            PartRenderer.renderPart(blocks, part, sentAt, shape, this.isExpanded, this.isLoading, this.textStyle, this.onClick, this.onLongClick, this.onLinkClick, 12, null, composer2, 0);
            composerImpl.p(true);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }
}
