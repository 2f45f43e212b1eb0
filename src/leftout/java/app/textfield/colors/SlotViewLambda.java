/*
 * Composable content lambda that renders one SlotView through EntityResult.renderSlot. It first
 * applies the same skip check on the low two bits of changedArg used by the text-field lambdas,
 * and passes ExpoComposeView.$stable | 8 as the flags.
 */
package app.textfield.colors;

import expo.modules.kotlin.views.ExpoComposeView;
import expo.modules.ui.SlotView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.results.EntityResult;
import r1.h0_2;

public final class SlotViewLambda implements Function2 {
    public final int variant;
    public final SlotView view;

    public SlotViewLambda(SlotView view, int variant) {
        this.variant = variant;
        this.view = view;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        r1.m_2 composer = (r1.m_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        if ((changed & 3) == 2) {
            h0_2 composerImpl = (h0_2) composer;
            if (composerImpl.E()) {
                composerImpl.V();
                return Unit.INSTANCE;
            }
        }

        // variant is stored, but every value leads to the same renderSlot call.
        switch (this.variant) {
            case 0:
                EntityResult.renderSlot(this.view, composer, ExpoComposeView.$stable | 8);
                return Unit.INSTANCE;
            default:
                EntityResult.renderSlot(this.view, composer, ExpoComposeView.$stable | 8);
                return Unit.INSTANCE;
        }
    }
}
