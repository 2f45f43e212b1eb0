/*
 * Defers one of three composable calls chosen by caseIndex. Case 0 calls
 * BlockListRenderer.renderList with ArticleMetadata, case 1 calls SharedUtils.BlockContent with a
 * Block, and any other value calls c2_2.y. The generic fields elementKey, blockData and typeKey
 * are cast back in invoke, so each must hold the type its case expects. Every branch sets bit 0 of
 * flags before r1.g_2.H and ignores the second argument.
 */
package app.block.render;

import io.intercom.android.sdk.blocks.lib.models.Block;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.blocks.BlockListRenderer;
import app.ui.support.SharedUtils;
import app.ui2.c2_2;
import app.ui2.m9_2;

public final class BlockLambda2 implements Function2 {
    public final int caseIndex;
    public final Object blockData;
    public final long index;
    public final Object typeKey;
    public final Object elementKey;
    public final int flags;

    /**
     * The caller supplies caseIndex, normally 0 or 1. The text argument must be an ArticleMetadata
     * for 0 or a Block for 1, or invoke throws ClassCastException.
     */
    public BlockLambda2(h2.s_2 elementKey, Object text, long index, String selector, int flags, int caseIndex) {
        this.caseIndex = caseIndex;

        this.elementKey = elementKey;
        this.blockData = text;
        this.index = index;
        this.typeKey = selector;
        this.flags = flags;
    }

    /**
     * Fixes caseIndex at 2 and stores the Function0 in elementKey, the m9_2 in blockData and the
     * b2.i_2 in typeKey, matching the default branch's casts.
     */
    public BlockLambda2(Function0 origin, long size, m9_2 label, b2.i_2 format, int convertedSize) {
        this.caseIndex = 2;
        this.elementKey = origin;
        this.index = size;
        this.blockData = label;
        this.typeKey = format;
        this.flags = convertedSize;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.caseIndex) {
            case 0: {
                r1.m_2 composer = (r1.m_2) composerArg;
                // With stored flags of 2, r1.g_2.H receives 3.
                BlockListRenderer.renderList((h2.s_2) this.elementKey, (ArticleMetadata) this.blockData, this.index, (String) this.typeKey, composer, r1.g_2.H(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                r1.m_2 composer = (r1.m_2) composerArg;
                SharedUtils.BlockContent((h2.s_2) this.elementKey, (Block) this.blockData, this.index, (String) this.typeKey, composer, r1.g_2.H(this.flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                r1.m_2 composer = (r1.m_2) composerArg;
                c2_2.y((Function0) this.elementKey, this.index, (m9_2) this.blockData, (b2.i_2) this.typeKey, composer, r1.g_2.H(this.flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
