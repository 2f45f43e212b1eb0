/*
 * Repeats a PartContentRenderer.renderPart call for one part with its modifier, sender, alignment,
 * padding, click handler and content composable. The flags argument of invoke is unboxed and then
 * dropped. The forwarded flags come from changedFlags, while extraFlags passes through untouched.
 */
package app.blocks;

import io.intercom.android.sdk.models.Part;

import app.dispatch8.y1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class PartLambda2 implements Function2 {
    public final /* synthetic */ Part part;
    public final /* synthetic */ h2.s_2 modifier;
    public final /* synthetic */ AppSender sender;
    public final /* synthetic */ h2.h_2 alignment;
    public final /* synthetic */ y1_2 padding;
    public final /* synthetic */ Function0 onClick;
    public final /* synthetic */ b2.i_2 content;
    public final /* synthetic */ int changedFlags;
    public final /* synthetic */ int extraFlags;

    public /* synthetic */ PartLambda2(Part part, h2.s_2 modifier, AppSender sender, h2.h_2 alignment, y1_2 padding, Function0 onClick, b2.i_2 content, int changedFlags, int extraFlags) {
        this.part = part;
        this.modifier = modifier;
        this.sender = sender;
        this.alignment = alignment;
        this.padding = padding;
        this.onClick = onClick;
        this.content = content;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r1.m_2 composer2 = (r1.m_2) obj;
        ((Number) obj2).intValue();
        // OR-ing 1 sets the lowest bit, so 0 becomes 1 and 4 becomes 5, and the result goes
        // through H before it is forwarded.
        int flags = r1.g_2.H(this.changedFlags | 1);
        // Unlike changedFlags, extraFlags is passed last and is not combined with anything.
        PartContentRenderer.renderPart(this.part, this.modifier, this.sender, this.alignment, this.padding, this.onClick, this.content, composer2, flags, this.extraFlags);
        return Unit.INSTANCE;
    }
}
