/*
 * Companion accessor returning the generated kotlinx serializer singleton for image localization
 * data, LocalizationData$Image$$serializer.a.
 */
package app.paywall.serialization;

import com.revenuecat.purchases.paywalls.components.common.LocalizationData$Image$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class ImageLocalizationCompanion {
    @NotNull
    public final KSerializer serializer() {
        return LocalizationData$Image$$serializer.a;
    }
}
