/*
 * Companion accessor returning the generated kotlinx serializer singleton for text localization
 * data, LocalizationData$Text$$serializer.a.
 */
package app.paywall.serialization;

import com.revenuecat.purchases.paywalls.components.common.LocalizationData$Text$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class TextLocalizationCompanion {
    @NotNull
    public final KSerializer serializer() {
        return LocalizationData$Text$$serializer.a;
    }
}
