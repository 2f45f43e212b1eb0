/*
 * Serializable override condition that pairs a BlockStyleDefault operator with a double value.
 * Deserialization must supply both fields, and equality, hashing and the text form all cover both.
 */
package app.paywall.serialization;

import com.revenuecat.purchases.paywalls.components.common.ComponentOverride$Condition$WindowAspectRatioRule$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

import serial.Serializable2;

import serialsupport.EnumValuesFactory;

@Serializable2
public final class WindowAspectRatioRule {

    @NotNull
    public static final WindowAspectRatioCompanion Companion;

    public final BlockStyleDefault operator;

    public final double value;

    /**
     * Per-field serializers in declaration order: the operator uses BlockStyleDefault's serializer
     * and the double slot is null.
     */
    public static final KSerializer[] $childSerializers;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowAspectRatioRule)) {
            return false;
        }
        WindowAspectRatioRule windowAspectRatioRule = (WindowAspectRatioRule)obj;
        if (this.operator != windowAspectRatioRule.operator) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and keeps 0.0 and -0.0 apart. This matches
        // Double.hashCode, so rules that are equal also hash alike.
        return Double.compare(this.value, windowAspectRatioRule.value) == 0;
    }

    @Override
    public int hashCode() {
        int iHashCode = this.operator.hashCode();
        // Computes 31 * operator hash + Double.hashCode(value), combining both fields in the same
        // way as PromoOfferRule.
        return Double.hashCode(this.value) + (iHashCode * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("WindowAspectRatioRule(operator=");
        sb.append(this.operator);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(')');
        return sb.toString();
    }

    static {
        WindowAspectRatioCompanion windowAspectRatioCompanion = new WindowAspectRatioCompanion();
        Companion = windowAspectRatioCompanion;
        $childSerializers = new KSerializer[]{BlockStyleDefault.Companion.serializer(), null};
    }


    public WindowAspectRatioRule(int seen, BlockStyleDefault operator, double value) {
        // both fields are required
        if (3 != (seen & 3)) {
            EnumValuesFactory.throwMissingFields(seen, 3, ComponentOverride$Condition$WindowAspectRatioRule$$serializer.a.getDescriptor());
            // Runs only if throwMissingFields returns; it raises NullPointerException, so the
            // fields below are never assigned from incomplete input.
            throw null;
        }
        this.operator = operator;
        this.value = value;
    }
}
