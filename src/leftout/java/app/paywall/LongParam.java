/*
 * Wraps one long as a HeliumUserTraitsArgument with value equality, a consistent hash and a
 * readable toString.
 */
package app.paywall;

import com.velnelia.paywall.core.HeliumUserTraitsArgument;

public final class LongParam extends HeliumUserTraitsArgument {
    public final long value;

    public LongParam(long value) {
        super(0);
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LongParam)) {
            return false;
        }
        return this.value == ((LongParam) obj).value;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high and low halves as (int)(v ^ (v >>> 32)). For example, 1L <<
        // 32 hashes to 1.
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        long value = this.value;
        StringBuilder sb = new StringBuilder("LongParam(value=");
        sb.append(value);
        sb.append(')');
        return sb.toString();
    }
}
