/*
 * Wraps one boolean as a HeliumUserTraitsArgument with value semantics, so two instances are equal
 * exactly when their values match.
 */
package app.paywall;

import com.velnelia.paywall.core.HeliumUserTraitsArgument;

public final class BooleanParam extends HeliumUserTraitsArgument {
    public final boolean value;

    public BooleanParam(boolean value) {
        super(0);
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BooleanParam)) {
            return false;
        }
        return this.value == ((BooleanParam) obj).value;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so equal instances always share
        // a hash.
        return Boolean.hashCode(this.value);
    }

    @Override
    public final String toString() {
        boolean value = this.value;
        // For example, new BooleanParam(true) prints "BooleanParam(value=true)".
        StringBuilder sb = new StringBuilder("BooleanParam(value=");
        sb.append(value);
        sb.append(')');
        return sb.toString();
    }
}
