/*
 * Serializable record of a purchase quantity, which defaults to 1 when built directly and must be
 * present when built from decoded data.
 */
package app.paywall;

import com.velnelia.paywall.core.IapInfo$$serializer;

import org.jetbrains.annotations.NotNull;

import serialization.Serializable;
import serialization.internal.PluginExceptions;

@Serializable
public final class IapInfo {

    @NotNull
    public static final IapInfoSerializer Companion = new IapInfoSerializer();
    public final int quantity;

    /**
     * Deserialization constructor: seenFields is a bitmask of decoded fields, and bit 0 stands for
     * quantity. A value of 1 or 3 passes the check; 0 reports a missing field.
     */
    public IapInfo(int seenFields, int quantity) {
        if (1 != (seenFields & 1)) {
            PluginExceptions.throwMissingFieldException(seenFields, 1, IapInfo$$serializer.INSTANCE.getDescriptor());
            // This line runs only if the helper returns, and throwing null then raises a
            // NullPointerException.
            throw null;
        }
        this.quantity = quantity;
    }

    public IapInfo() {
        this.quantity = 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IapInfo)) {
            return false;
        }
        return this.quantity == ((IapInfo) obj).quantity;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.quantity);
    }

    @Override
    public final String toString() {
        int quantity = this.quantity;
        StringBuilder sb = new StringBuilder("IapInfo(quantity=");
        sb.append(quantity);
        sb.append(')');
        return sb.toString();
    }
}
