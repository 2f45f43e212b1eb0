/*
 * Wraps InlineSourceIndex.render as a two-argument function that can decline to do work. invoke
 * reads its second argument as an int and either renders with the six captured values or calls V()
 * on the composer. The constructor's parameter names do not describe the fields; only the order of
 * assignment decides which value lands where.
 */
package app.block.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConversationLambda implements Function2 {
    public final h2.s_2 modifier;
    public final ArticleMetadata params;
    public final SuffixText uiState;
    public final boolean enabled;
    public final Function1 onSelect;
    public final Function1 onDismiss;

    public ConversationLambda(h2.s_2 ui, ArticleMetadata modifiers, SuffixText newModifier, boolean visible, Function1 skeletonRows, Function1 modifier) {
        this.modifier = ui;
        this.params = modifiers;
        this.uiState = newModifier;
        this.enabled = visible;
        this.onSelect = skeletonRows;
        this.onDismiss = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        r1.h0_2 composerImpl;
        r1.m_2 composer = (r1.m_2) composerArg;
        // Skip when nothing changed and the composer allows skipping
        if ((((Number) changedArg).intValue() & 3) != 2 || !((r1.h0_2) composer).E()) {
            Function1 usage = this.onDismiss;
            InlineSourceIndex.render(this.modifier, this.params, this.uiState, this.enabled, this.onSelect, usage, composer, 0);
        } else {
            composerImpl = (r1.h0_2) composer;
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }
}
