/*
 * Companion accessor returning the single generated kotlinx serializer instance for LocaleId, read
 * from LocaleId$$serializer.a.
 */
package app.paywall.serialization;

import com.revenuecat.purchases.paywalls.components.common.LocaleId$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class LocaleIdCompanion {
    @NotNull
    public final KSerializer serializer() {
        return LocaleId$$serializer.a;
    }
}
