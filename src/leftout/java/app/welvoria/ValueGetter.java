/*
 * Function0 that reads the field's attribute value, substitutes an empty string when it is null,
 * and returns the result through ComposerKt.wrap. Both kind values take this same path, so kind
 * does not change the result: a null value always yields wrap("").
 */
package app.welvoria;

import conversation.state.FieldState;
import kotlin.jvm.functions.Function0;
import runtime.ComposerKt;

public final class ValueGetter implements Function0 {
    public final int kind;
    public final FieldState field;

    public ValueGetter(FieldState field, int kind) {
        this.kind = kind;
        this.field = field;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                String value = this.field.attribute.getValue();
                return ComposerKt.wrap(value == null ? "" : value);
            }
            default: {
                String value = this.field.attribute.getValue();
                return ComposerKt.wrap(value == null ? "" : value);
            }
        }
    }
}
