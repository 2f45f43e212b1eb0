/*
 * Serves as a restartable composable body that calls a BillingClientManager selectable function
 * again with the modifier, the SizedBase and the Function1 captured at construction. kind 0 calls
 * selectableContent, and every other value calls selectableContentAlt. The changed argument passed
 * to invoke is not read; the flags are rebuilt from the stored num on each call.
 */
package app.question.answer;

import ui.compose2.Modifier3;

import state.SizedBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.runtime.Composer2;
import app.runtime.ComposerKt;

// Recomposes one of two selectable composables with the captured arguments
public final class SwitchableAction implements Function2 {
    /**
     * Only 0 selects selectableContent; all other values select the alternative.
     */
    public final int kind;
    public final Modifier3 modifier;
    public final SizedBase merged;
    public final Function1 f;
    /**
     * Holds the caller's changed-flag word, whatever the constructor parameter name suggests; it
     * is never treated as a boolean.
     */
    public final int num;

    public SwitchableAction(Modifier3 modifier, SizedBase info, Function1 onChange, int isSelected, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.merged = info;
        this.f = onChange;
        this.num = isSelected;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                Composer2 currentComposer = (Composer2) composer;
                Modifier3 modifier3 = this.modifier;
                SizedBase sizedBase = this.merged;
                Function1 function1 = this.f;
                // Setting bit 0 before updateChangedFlags gives the adjusted flags for the
                // repeated call; for example, num 2 becomes 3 before conversion.
                int flags = ComposerKt.updateChangedFlags(this.num | 1);
                BillingClientManager.selectableContent(modifier3, sizedBase, function1, currentComposer, flags);
                return Unit.INSTANCE;
            }
            // Any kind other than 0, for example 1 or -1, calls selectableContentAlt with the same
            // arguments.
            default: {
                Composer2 currentComposer = (Composer2) composer;
                Modifier3 modifier3 = this.modifier;
                SizedBase sizedBase = this.merged;
                Function1 function1 = this.f;
                int flags = ComposerKt.updateChangedFlags(this.num | 1);
                BillingClientManager.selectableContentAlt(modifier3, sizedBase, function1, currentComposer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
