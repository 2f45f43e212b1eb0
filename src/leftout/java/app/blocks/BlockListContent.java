/*
 * Composable body for a text run. It may emit leading content once, then emits each block of the
 * run through the block content lambda, in list order.
 */
package app.blocks;

import io.intercom.android.sdk.blocks.lib.models.Block;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r1.h0_2;
import r1.m_2;

public final class BlockListContent implements Function2 {
    public final int index;
    public final boolean showLeading;
    public final b2.i_2 leadingContent;
    public final TextRun textRun;
    public final b2.i_2 blockContent;

    public BlockListContent(int index, boolean showLeading, b2.i_2 leadingContent, TextRun textRun, b2.i_2 blockContent) {
        this.index = index;
        this.showLeading = showLeading;
        this.leadingContent = leadingContent;
        this.textRun = textRun;
        this.blockContent = blockContent;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Block block;
        m_2 composer = (m_2) composerArg;
        // Skip path: when the low two bits of changedArg equal 2 and the composer's E() holds, it
        // calls V() and returns without emitting anything.
        if ((((Number) changedArg).intValue() & 3) == 2) {
            h0_2 composerImpl = (h0_2) composer;
            if (composerImpl.E()) {
                composerImpl.V();
                return Unit.INSTANCE;
            }
        }
        h0_2 composerImpl2 = (h0_2) composer;
        composerImpl2.b0(386095379);
        // Leading content is emitted only when index is 0 and showLeading is set, and it is called
        // with false and flags 6. The surrounding b0(...) and p(false) calls run on every pass,
        // whether or not that content is emitted.
        if (this.index == 0 && this.showLeading) {
            Boolean valueOf = Boolean.valueOf(false);
            Integer num = 6;
            this.leadingContent.e(valueOf, composer, num);
        }
        composerImpl2.p(false);
        // Every block in the run is emitted with flags 0, one call per block. An empty list emits
        // nothing beyond the leading content.
        Iterator<Block> it = ((List<Block>) this.textRun.blocks).iterator();
        while (it.hasNext()) {
            block = it.next();
            Integer num2 = 0;
            this.blockContent.e(block, composer, num2);
        }
        return Unit.INSTANCE;
    }
}
