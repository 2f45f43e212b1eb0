/*
 * Companion accessor that returns the generated kotlinx serializer singleton for the state
 * override condition, ComponentOverride$Condition$State$$serializer.a.
 */
package app.paywall.serialization;

import com.revenuecat.purchases.paywalls.components.common.ComponentOverride$Condition$State$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class StateConditionCompanion {
    @NotNull
    public final KSerializer serializer() {
        return ComponentOverride$Condition$State$$serializer.a;
    }
}
