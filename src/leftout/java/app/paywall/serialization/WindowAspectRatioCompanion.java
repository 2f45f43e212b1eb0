/*
 * Companion accessor that returns the generated kotlinx serializer for the window aspect-ratio
 * override condition, held in the a field of its $$serializer.
 */
package app.paywall.serialization;

import com.revenuecat.purchases.paywalls.components.common.ComponentOverride$Condition$WindowAspectRatioRule$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class WindowAspectRatioCompanion {
    @NotNull
    public final KSerializer serializer() {
        return ComponentOverride$Condition$WindowAspectRatioRule$$serializer.a;
    }
}
