/*
 * Wraps an int bit set of payment providers, compared by value and printed as labels.
 */
package app.paywall.checkout;

import java.util.ArrayList;


public final class PaymentProviderFlags {
    public final int flags;

    /**
     * True only when all mask bits are set: flags 3 with mask 1 is true, flags 2 with mask 3 is
     * false, and mask 0 is always true.
     */
    public static final boolean hasFlag(
            int flags,
            int mask) {
        return ( (flags & mask) == mask);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof PaymentProviderFlags)) {
            return false;
        }
        return this.flags == ((PaymentProviderFlags) other).flags;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(flags);
    }

    @Override
    public final String toString() {
        final int flags = this.flags;
        // Only zero yields "none"; flags 4 sets neither tested bit, so the join gets an empty
        // list.
        if (flags == 0) {
            return "none";
        }
        ArrayList<String> parts = new ArrayList<>();
        if (hasFlag(flags, 1))
            parts.add("paddle");
        if (hasFlag(flags, 2))
            parts.add("stripe");
        return String.join(", ", parts);
    }

    public PaymentProviderFlags(int flags) {
        this.flags = flags;
    }
}
