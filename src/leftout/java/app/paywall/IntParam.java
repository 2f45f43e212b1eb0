/*
 * Wraps one int as a HeliumUserTraitsArgument compared by value, with a matching hash and a
 * readable toString.
 */
package app.paywall;

import com.velnelia.paywall.core.HeliumUserTraitsArgument;

public final class IntParam extends HeliumUserTraitsArgument {
    public final int value;

    public IntParam(int i) {
        super(0);
        this.value = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntParam)) {
            return false;
        }
        return this.value == ((IntParam) obj).value;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so IntParam(42) hashes to 42.
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        int value = this.value;
        // For example, IntParam(5) prints "IntParam(value=5)".
        StringBuilder sb = new StringBuilder("IntParam(value=");
        sb.append(value);
        sb.append(')');
        return sb.toString();
    }
}
