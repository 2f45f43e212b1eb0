/*
 * Companion accessor returning the generated kotlinx serializer singleton for video localization
 * data, LocalizationData$Video$$serializer.a.
 */
package app.paywall.serialization;

import com.revenuecat.purchases.paywalls.components.common.LocalizationData$Video$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class VideoLocalizationCompanion {
    @NotNull
    public final KSerializer serializer() {
        return LocalizationData$Video$$serializer.a;
    }
}
