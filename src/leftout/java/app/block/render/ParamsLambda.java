/*
 * One class carries three deferred composable calls, selected by the constructor that built it:
 * caseIndex 0 for InlineSourceIndex.render, 1 for c2_2.n and 2 for ListComposables.listBlock. The
 * Object slots first through fourth hold different types in each case and are cast back in invoke,
 * so each branch depends on its own constructor having filled them. No constructor keeps its
 * trailing int; each branch passes a fixed constant through r1.g_2.H instead.
 */
package app.block.render;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.media.ListComposables;
import app.ui2.c2_2;
import app.ui2.g7_2;
import o2.u0_2;

public final class ParamsLambda implements Function2 {
    public final int caseIndex;
    public final h2.s_2 modifier;
    /**
     * Slot types by case. Case 0: first ArticleMetadata, second SuffixText, third and fourth
     * Function1. Case 1: first Function0, second u0_2, third g7_2, fourth b2.i_2. Case 2: first
     * List, and second, third and fourth Function0.
     */
    public final Object first;
    public final Object second;
    public final boolean enabled;
    public final Object third;
    public final Object fourth;

    public ParamsLambda(h2.s_2 modifier, ArticleMetadata modifiers, SuffixText newModifier, boolean visible, Function1 onSelect, Function1 onDismiss, int flags) {
        this.caseIndex = 0;

        this.modifier = modifier;
        this.first = modifiers;
        this.second = newModifier;
        this.enabled = visible;
        this.third = onSelect;
        this.fourth = onDismiss;
    }

    /**
     * The parameter names do not describe the values. The List goes to first, and the three
     * Function0 arguments go to second, third and fourth in parameter order, which is the order
     * listBlock receives them.
     */
    public ParamsLambda(h2.s_2 heightPx, java.util.List iconStyle, boolean paddingL, Function0 paddingStart, Function0 properties, Function0 rippleSpec, int dimensionConverter) {
        this.caseIndex = 2;
        this.modifier = heightPx;
        this.first = iconStyle;
        this.enabled = paddingL;
        this.second = paddingStart;
        this.third = properties;
        this.fourth = rippleSpec;
    }

    /**
     * The Function0 is stored in first and the h2.s_2 in modifier. invoke puts them back in that
     * order for c2_2.n, ahead of the boolean.
     */
    public ParamsLambda(Function0 emptyIcon, h2.s_2 paddingStart, boolean properties, u0_2 rippleSpec, g7_2 dimensionConverter, b2.i_2 caseValue, int dimensionPx) {
        this.caseIndex = 1;
        this.first = emptyIcon;
        this.modifier = paddingStart;
        this.enabled = properties;
        this.second = rippleSpec;
        this.third = dimensionConverter;
        this.fourth = caseValue;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.caseIndex) {
            case 0: {
                r1.m_2 composer = (r1.m_2) composerArg;
                InlineSourceIndex.render(this.modifier, (ArticleMetadata) this.first, (SuffixText) this.second, this.enabled, (Function1) this.third, (Function1) this.fourth, composer, r1.g_2.H(1));
                return Unit.INSTANCE;
            }
            case 1: {
                r1.m_2 composer = (r1.m_2) composerArg;
                Function0 emptyIcon = (Function0) this.first;
                u0_2 rippleSpec = (u0_2) this.second;
                // The constant 1572865 is passed through r1.g_2.H; no captured flag value affects
                // this call.
                c2_2.n(emptyIcon, this.modifier, this.enabled, rippleSpec, (g7_2) this.third, (b2.i_2) this.fourth, composer, r1.g_2.H(1572865));
                return Unit.INSTANCE;
            }
            default: {
                r1.m_2 composer = (r1.m_2) composerArg;
                ListComposables.listBlock(this.modifier, (List) this.first, this.enabled, (Function0) this.second, (Function0) this.third, (Function0) this.fourth, composer, r1.g_2.H(7));
                return Unit.INSTANCE;
            }
        }
    }
}
