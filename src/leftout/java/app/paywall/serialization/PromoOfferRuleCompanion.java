/*
 * Companion accessor that hands out the shared generated kotlinx serializer for PromoOfferRule,
 * the a field of its $$serializer class.
 */
package app.paywall.serialization;

import com.revenuecat.purchases.paywalls.components.common.ComponentOverride$Condition$PromoOfferRule$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class PromoOfferRuleCompanion {
    @NotNull
    public final KSerializer serializer() {
        return ComponentOverride$Condition$PromoOfferRule$$serializer.a;
    }
}
