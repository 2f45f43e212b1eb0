/*
 * Draws either an author label or a loading shimmer for a part, chosen by kind. Kind 0 calls
 * AppHelpers.PartAuthorLabel, and any other value calls AppUtilsKt.LoadingShimmer, each with the
 * same modifier, part and text.
 */
package app.blocks;

import io.intercom.android.sdk.models.Part;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.helpers.AppHelpers;
import app.support2.AppUtilsKt;

public final /* synthetic */ class StringPartLambda implements Function2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ h2.s_2 modifier;
    public final /* synthetic */ Part part;
    public final /* synthetic */ String text;

    /**
     * Kind is the last constructor argument and selects the branch for the whole life of the
     * instance.
     */
    public /* synthetic */ StringPartLambda(h2.s_2 modifier, Part part, String str, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.part = part;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final int kind = this.kind;
        r1.m_2 composer2 = (r1.m_2) obj;
        ((Number) obj2).intValue();
        switch (kind) {
            case 0:
                // Both branches compute their flags as H(1) rather than from anything captured, so
                // the forwarded flags are the same on every call.
                int labelFlags = r1.g_2.H(1);
                AppHelpers.PartAuthorLabel(this.modifier, this.part, this.text, composer2, labelFlags);
                return Unit.INSTANCE;
            default:
                int shimmerFlags = r1.g_2.H(1);
                AppUtilsKt.LoadingShimmer(this.modifier, this.part, this.text, composer2, shimmerFlags);
                return Unit.INSTANCE;
        }
    }
}
