/*
 * Packages one of three block-rendering calls as a two-argument function. The constructor captures
 * the target and its rendering arguments, and invoke later receives the composer and dispatches on
 * caseIndex. The second argument of invoke is never read. Every branch sets bit 0 of the stored
 * flags and passes the result through r1.g_2.H before the call.
 */
package app.block.render;

import io.intercom.android.sdk.blocks.lib.models.Block;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.blocks.BlockRenderer;
import app.ui2.n7_2;

public final class BlockContentLambda2 implements Function2 {
    /**
     * Picks the branch in invoke: 0 renders target as a Block, 1 passes it to n7_2.a as a t2.c_2,
     * and any other value passes it to n7_2.b as a v2.f_2. The target must match that type or the
     * cast throws ClassCastException.
     */
    public final int caseIndex;
    public final Object target;
    public final long sizeKey;
    public final h2.s_2 state;
    public final String label;
    public final int flags;
    public final int modifiers;

    public BlockContentLambda2(Object target, String label, h2.s_2 state, long sizeKey, int flags, int modifiers, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.label = label;
        this.state = state;
        this.sizeKey = sizeKey;
        this.flags = flags;
        this.modifiers = modifiers;
    }

    /**
     * Shortcut for the Block case: caseIndex is fixed at 0, so the target is always cast back to
     * Block.
     */
    public BlockContentLambda2(Block target, long sizeKey, h2.s_2 state, String label, int flags, int modifiers) {
        this.caseIndex = 0;
        this.target = target;
        this.sizeKey = sizeKey;
        this.state = state;
        this.label = label;
        this.flags = flags;
        this.modifiers = modifiers;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.caseIndex;
        Object value = this.target;
        switch (i) {
            case 0: {
                Block block = (Block) value;
                r1.m_2 composer = (r1.m_2) composerArg;
                // Bit 0 is always set, so stored flags of 0 become 1 and 6 becomes 7, while an odd
                // value is unchanged.
                int updatedFlags = r1.g_2.H(this.flags | 1);
                BlockRenderer.renderBlock(block, this.sizeKey, this.state, this.label, composer, updatedFlags, this.modifiers);
                return Unit.INSTANCE;
            }
            case 1: {
                t2.c_2 blockData = (t2.c_2) value;
                r1.m_2 composer = (r1.m_2) composerArg;
                int updatedFlags = r1.g_2.H(this.flags | 1);
                n7_2.a(blockData, this.label, this.state, this.sizeKey, composer, updatedFlags, this.modifiers);
                return Unit.INSTANCE;
            }
            default: {
                v2.f_2 blockStyle = (v2.f_2) value;
                r1.m_2 composer = (r1.m_2) composerArg;
                int updatedFlags = r1.g_2.H(this.flags | 1);
                n7_2.b(blockStyle, this.label, this.state, this.sizeKey, composer, updatedFlags, this.modifiers);
                return Unit.INSTANCE;
            }
        }
    }
}
