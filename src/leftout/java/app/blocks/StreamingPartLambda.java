/*
 * Holds the arguments of one SelectionMode.renderStreamingParts call so it can be repeated with
 * any composer. Invoke unboxes its flags argument but ignores it, and recomputes the flags from
 * the captured changed value.
 */
package app.blocks;

import io.intercom.android.sdk.models.StreamingPart;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class StreamingPartLambda implements Function2 {
    public final /* synthetic */ List parts;
    public final /* synthetic */ StreamingPart part;
    public final /* synthetic */ h2.s_2 modifier;
    public final /* synthetic */ boolean isFirst;
    public final /* synthetic */ boolean isLast;
    public final /* synthetic */ boolean isMine;
    public final /* synthetic */ int changed;

    public /* synthetic */ StreamingPartLambda(List list, StreamingPart streamingPart, h2.s_2 modifier, boolean isFirst, boolean isLast, boolean isMine, int changed) {
        this.parts = list;
        this.part = streamingPart;
        this.modifier = modifier;
        this.isFirst = isFirst;
        this.isLast = isLast;
        this.isMine = isMine;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r1.m_2 composer2 = (r1.m_2) obj;
        ((Number) obj2).intValue();
        // OR-ing 1 into changed sets the lowest bit before H is applied, so changed 6 goes in as
        // 7.
        int flags = r1.g_2.H(this.changed | 1);
        // All six captured values pass through unchanged, in the order given to the constructor.
        SelectionMode.renderStreamingParts(this.parts, this.part, this.modifier, this.isFirst, this.isLast, this.isMine, composer2, flags);
        return Unit.INSTANCE;
    }
}
