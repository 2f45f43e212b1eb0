/*
 * Companion accessor that hands back the generated kotlinx serializer for the variable override
 * condition, held in the a field of its $$serializer.
 */
package app.paywall.serialization;

import com.revenuecat.purchases.paywalls.components.common.ComponentOverride$Condition$Variable$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class VariableConditionCompanion {
    @NotNull
    public final KSerializer serializer() {
        return ComponentOverride$Condition$Variable$$serializer.a;
    }
}
