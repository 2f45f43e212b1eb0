/*
 * Captures a full argument list and, when invoked, replays it into ak0.f_2.a with the composer
 * from the first argument, then returns Unit. The second argument is not read. Every stored value
 * goes through unchanged except changed, which is adjusted first.
 */
package app.intercom.survey;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import r1.m_2;
import x3.k_2;

public final class TextStyleLambda implements Function2 {
    public final boolean enabled;
    public final Function1 onChange;
    public final String str;
    public final long color;
    public final float floatValue;
    public final long legGravity;
    public final k_2 layoutConstraints;
    public final long padding;
    /**
     * invoke ORs this with 1 before passing it through r1.g_2.H, so the lowest bit is always set;
     * for example, a stored 4 becomes 5.
     */
    public final int changed;
    public final int defaults;

    public TextStyleLambda(boolean enabled, Function1 onChange, String str2, long color, float floatValue, long legGravity, k_2 layoutConstraints2, long padding, int changed, int defaults) {
        this.enabled = enabled;
        this.onChange = onChange;
        this.str = str2;
        this.color = color;
        this.floatValue = floatValue;
        this.legGravity = legGravity;
        this.layoutConstraints = layoutConstraints2;
        this.padding = padding;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        m_2 composer = (m_2)object;
        ak0.f_2.a(this.enabled, this.onChange, this.str, this.color, this.floatValue, this.legGravity, this.layoutConstraints, this.padding, composer, r1.g_2.H(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
