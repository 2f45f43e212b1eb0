/*
 * Wraps one double as a HeliumUserTraitsArgument whose equality and hash follow Double's own
 * comparison rules.
 */
package app.paywall;

import com.velnelia.paywall.core.HeliumUserTraitsArgument;

public final class DoubleParam extends HeliumUserTraitsArgument {
    public final double value;

    public DoubleParam(double d) {
        super(0);
        this.value = d;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DoubleParam)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // Double.hashCode, so equal instances always hash alike.
        return Double.compare(this.value, ((DoubleParam) obj).value) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.value);
    }

    @Override
    public final String toString() {
        double d = this.value;
        StringBuilder sb = new StringBuilder("DoubleParam(value=");
        sb.append(d);
        sb.append(')');
        return sb.toString();
    }
}
