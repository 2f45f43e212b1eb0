/*
 * Function0 that reads the field's attribute value only when at least one flag is set. If that
 * value is non-null, it passes it to StringsKt.f0 and keeps the Boolean result. Every path ends in
 * ComposerKt.wrap: with both flags false, the field is never read and wrap receives null.
 */
package app.welvoria;

import conversation.state.FieldState;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import runtime.ComposerKt;

public final class TrimmedValueChecker implements Function0 {
    public final boolean isRequired;
    public final boolean isEnabled;
    public final FieldState field;

    public TrimmedValueChecker(boolean isRequired, boolean isEnabled, FieldState field) {
        this.isRequired = isRequired;
        this.isEnabled = isEnabled;
        this.field = field;
    }

    @Override
    public final Object invoke() {
        boolean isRequired = this.isRequired;
        Boolean trimmed = null;

        if (isRequired || isEnabled) {
            String value = field.attribute.getValue();
            if (value != null) {
                trimmed = StringsKt.f0(value);
            }
        }

        return ComposerKt.wrap(trimmed);
    }
}
