/*
 * Companion accessor returning the generated kotlinx serializer singleton for unknown backgrounds,
 * Background$Unknown$$serializer.a.
 */
package app.paywall.serialization;

import com.revenuecat.purchases.paywalls.components.common.Background$Unknown$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class UnknownBackgroundCompanion {
    @NotNull
    public final KSerializer serializer() {
        return Background$Unknown$$serializer.a;
    }
}
