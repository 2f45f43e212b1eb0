/*
 * Companion accessor that returns the generated kotlinx serializer for the window-height override
 * condition, held in the a field of its $$serializer.
 */
package app.paywall.serialization;

import com.revenuecat.purchases.paywalls.components.common.ComponentOverride$Condition$WindowHeightRule$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class WindowHeightCompanion {
    @NotNull
    public final KSerializer serializer() {
        return ComponentOverride$Condition$WindowHeightRule$$serializer.a;
    }
}
