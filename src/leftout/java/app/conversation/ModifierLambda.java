/*
 * Function2 that stores the arguments of one AppHelpers.TintedIcon call and repeats that call when
 * invoked. invoke takes the composer from its first argument, ignores the second, and returns
 * Unit.
 */
package app.conversation;

import app.helpers.AppHelpers;
import app.runtime.Composer2;
import app.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ui.compose2.Modifier3;

public final class ModifierLambda implements Function2 {
    public final Modifier3 modifier;
    public final int sectionIndex;
    public final boolean enabled;
    public final int changedFlags;
    public final int defaultFlags;

    public ModifierLambda(Modifier3 modifier, int sectionIndex, boolean enabled, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.sectionIndex = sectionIndex;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Modifier3 modifier = this.modifier;
        int sectionIndex = this.sectionIndex;
        // changedFlags goes through updateChangedFlags with bit 0 OR-ed in, while defaultFlags is
        // forwarded as stored.
        AppHelpers.TintedIcon(modifier, sectionIndex, this.enabled, (Composer2)p1, ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
