/*
 * Captures a block together with its selection state, shape, text sizing, weight, tap callback and
 * modifier. On invoke it forwards them, with the composer, to BlockRendererKt.renderBlock. The
 * incoming flags are unboxed but discarded, and the forwarded flags are derived only from the
 * captured changedFlags.
 */
package app.blocks;

import io.intercom.android.sdk.blocks.lib.models.Block;

import app.render.BlockRendererKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class BlockLambda implements Function2 {
    public final /* synthetic */ Block block;
    public final /* synthetic */ boolean isSelected;
    public final /* synthetic */ t0.h_2 shape;
    /**
     * textSize and lineHeight are both longs and are forwarded by position, so swapping them in
     * the constructor call would still type-check but pass the wrong values.
     */
    public final /* synthetic */ long textSize;
    public final /* synthetic */ long lineHeight;
    public final /* synthetic */ float weight;
    public final /* synthetic */ Function1 onTap;
    public final /* synthetic */ h2.s_2 modifier;
    public final /* synthetic */ int changedFlags;

    public /* synthetic */ BlockLambda(Block block, boolean isSelected, t0.h_2 shape, long textSize, long lineHeight, float weight, Function1 function1, h2.s_2 modifier, int changedFlags) {
        this.block = block;
        this.isSelected = isSelected;
        this.shape = shape;
        this.textSize = textSize;
        this.lineHeight = lineHeight;
        this.weight = weight;
        this.onTap = function1;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r1.m_2 composer2 = (r1.m_2) obj;
        ((Number) obj2).intValue();
        // Sets bit 0 of changedFlags before H is applied, so 2 becomes 3.
        int flags = r1.g_2.H(this.changedFlags | 1);
        BlockRendererKt.renderBlock(this.block, this.isSelected, this.shape, this.textSize, this.lineHeight, this.weight, this.onTap, this.modifier, composer2, flags);
        return Unit.INSTANCE;
    }
}
