/*
 * Companion accessor returning the generated kotlinx serializer singleton for localization keys,
 * LocalizationKey$$serializer.a.
 */
package app.paywall.serialization;

import com.revenuecat.purchases.paywalls.components.common.LocalizationKey$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class LocalizationKeyCompanion {
    @NotNull
    public final KSerializer serializer() {
        return LocalizationKey$$serializer.a;
    }
}
