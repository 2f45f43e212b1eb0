/*
 * Serializable override condition that pairs a TextStyle operator with a boolean value.
 * Deserialization builds it with a seen mask, and input missing either field is rejected. equals,
 * hashCode and toString cover both fields.
 */
package app.paywall.serialization;

import com.revenuecat.purchases.paywalls.components.common.ComponentOverride$Condition$PromoOfferRule$$serializer;

import http.exchange.CommonUtils;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

import serial.Serializable2;

import serialsupport.EnumValuesFactory;

@Serializable2
public final class PromoOfferRule {

    @NotNull
    public static final PromoOfferRuleCompanion Companion;

    public final TextStyle operator;

    public final boolean value;

    /**
     * Per-field serializers in declaration order: the operator uses TextStyle's serializer and the
     * boolean slot is null.
     */
    public static final KSerializer[] $childSerializers;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PromoOfferRule)) {
            return false;
        }
        PromoOfferRule promoOfferRule = (PromoOfferRule)obj;
        if (this.operator != promoOfferRule.operator) {
            return false;
        }
        return this.value == promoOfferRule.value;
    }

    @Override
    public int hashCode() {
        // Computes 31 * operator hash + Boolean.hashCode(value), where Boolean.hashCode gives 1231
        // for true and 1237 for false.
        int iHashCode = this.operator.hashCode();
        return Boolean.hashCode(this.value) + (iHashCode * 31);
    }

    @Override
    public String toString() {
        StringBuilder appendRes2 = new StringBuilder("PromoOfferRule(operator=").append(this.operator).append(", value=");
        return CommonUtils.appendBoolChar(appendRes2, this.value, ')');
    }

    static {
        PromoOfferRuleCompanion promoOfferRuleCompanion = new PromoOfferRuleCompanion();
        Companion = promoOfferRuleCompanion;
        $childSerializers = new KSerializer[]{TextStyle.Companion.serializer(), null};
    }


    public PromoOfferRule(int seen, TextStyle operator, boolean value) {
        // both fields are required
        if (3 != (seen & 3)) {
            EnumValuesFactory.throwMissingFields(seen, 3, ComponentOverride$Condition$PromoOfferRule$$serializer.a.getDescriptor());
            // Runs only if throwMissingFields returns; throw null then raises
            // NullPointerException, so no instance is ever built with a field missing.
            throw null;
        }
        this.operator = operator;
        this.value = value;
    }
}
