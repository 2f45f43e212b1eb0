/*
 * Function2 that replays one call to n.G with the seven stored values and the composer given as
 * the first argument. The constructor's trailing int is not stored, and the second invoke argument
 * is only unboxed. So n.G always receives updateChangedFlags(391), whatever mask callers supply,
 * and a non-Integer second argument throws ClassCastException.
 */
package app.welvoria;

import forms.FieldStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.Composer2;
import runtime.ComposerKt;

public final class FieldBinder implements Function2 {
    public final Boolean defaultValue;
    public final boolean enabled;
    public final FieldStyle state;
    public final boolean visible;
    public final boolean editable;
    public final boolean required;
    public final Function0 onChange;

    public FieldBinder(Boolean defaultValue, boolean enabled, FieldStyle state, boolean visible, boolean editable, boolean required, Function0 onChange, int i) {
        this.defaultValue = defaultValue;
        this.enabled = enabled;
        this.state = state;
        this.visible = visible;
        this.editable = editable;
        this.required = required;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer = (Composer2) obj;
        ((Integer) obj2).intValue();

        int changedFlags = ComposerKt.updateChangedFlags(391);
        com.google.android.gms.internal.auth.n.G(this.defaultValue, this.enabled, this.state, this.visible, this.editable, this.required, this.onChange, composer, changedFlags);

        return Unit.INSTANCE;
    }
}
