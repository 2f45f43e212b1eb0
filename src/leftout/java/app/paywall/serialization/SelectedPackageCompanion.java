/*
 * Companion accessor that hands back the generated kotlinx serializer for the selected-package
 * override condition, held in the a field of its $$serializer.
 */
package app.paywall.serialization;

import com.revenuecat.purchases.paywalls.components.common.ComponentOverride$Condition$SelectedPackage$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class SelectedPackageCompanion {
    @NotNull
    public final KSerializer serializer() {
        return ComponentOverride$Condition$SelectedPackage$$serializer.a;
    }
}
