/*
 * Stores a complete argument list and, when invoked, forwards it with the composer from the first
 * argument to android.support.v4.media.session.b_2.a, then returns Unit. The second argument is
 * not read. The field order differs from the constructor's naming, so each field must stay in the
 * position this call uses.
 */
package app.intercom.survey;

import app.survey.core.r_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import r1.m_2;
import x3.k_2;

public final class TextFieldLambda implements Function2 {
    public final boolean enabled;
    public final r_2 shape;
    public final String text;
    public final Function0 action;
    public final Function1 onChange;
    public final long legGravity;
    public final float floatValue;
    public final long padding;
    public final k_2 layoutConstraints;
    public final long color;
    public final int changed;

    public TextFieldLambda(boolean enabled, r_2 surveyUiColors, String string2, Function0 action, Function1 onChange, long legGravity, float floatValue, long padding, k_2 layoutConstraints3, long color, int changed) {
        this.enabled = enabled;
        // The constructor parameter is surveyUiColors; it is stored here and passed as the second
        // argument.
        this.shape = surveyUiColors;
        this.text = string2;
        this.action = action;
        this.onChange = onChange;
        this.legGravity = legGravity;
        this.floatValue = floatValue;
        this.padding = padding;
        this.layoutConstraints = layoutConstraints3;
        this.color = color;
        // Stored unchanged; invoke sets its lowest bit with | 1 before r1.g_2.H, so 0 becomes 1
        // and 1 stays 1.
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        m_2 composer = (m_2)object;
        android.support.v4.media.session.b_2.a(this.enabled, this.shape, this.text, this.action, this.onChange, this.legGravity, this.floatValue, this.padding, this.layoutConstraints, this.color, composer, r1.g_2.H(this.changed | 0x1));
        return Unit.INSTANCE;
    }
}
