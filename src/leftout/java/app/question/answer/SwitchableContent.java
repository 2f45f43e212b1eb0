/*
 * Serves as a restartable composable body that calls one of two BillingClientManager functions
 * again with the arguments captured at construction. kind picks the target: 0 calls
 * switchableContent, and any other value calls switchableContentAlt. owner, f and src are passed
 * as they were captured. The changed argument of invoke is ignored, and the flags come from num
 * instead.
 */
package app.question.answer;

import state.SizedBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.runtime.Composer2;
import app.runtime.ComposerKt;

// Recomposes one of two composables with the captured arguments
public final class SwitchableContent implements Function2 {
    /**
     * Decides which function is called; only 0 selects switchableContent.
     */
    public final int kind;
    public final SizedBase owner;
    public final Function1 f;
    public final Function0 src;
    /**
     * Holds the caller's changed-flag word rather than a boolean, despite the constructor
     * parameter name; it is read on every invoke.
     */
    public final int num;

    public SwitchableContent(SizedBase owner, Function1 onToggle, Function0 onHelp, int isSelected, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.f = onToggle;
        this.src = onHelp;
        this.num = isSelected;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                Composer2 currentComposer = (Composer2) composer;
                SizedBase sizedBase = this.owner;
                Function1 function1 = this.f;
                Function0 function0 = this.src;
                // Setting bit 0 before updateChangedFlags gives the adjusted flags for the
                // repeated call; for example, num 4 becomes 5 before conversion.
                int flags = ComposerKt.updateChangedFlags(this.num | 1);
                BillingClientManager.switchableContent(sizedBase, function1, function0, currentComposer, flags);
                return Unit.INSTANCE;
            }
            // Any kind other than 0 ends here, so 1, 2 or -1 all call switchableContentAlt.
            default: {
                Composer2 currentComposer = (Composer2) composer;
                SizedBase sizedBase = this.owner;
                Function1 function1 = this.f;
                Function0 function0 = this.src;
                int flags = ComposerKt.updateChangedFlags(this.num | 1);
                BillingClientManager.switchableContentAlt(sizedBase, function1, function0, currentComposer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
