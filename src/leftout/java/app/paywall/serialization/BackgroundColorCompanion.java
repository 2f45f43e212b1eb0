/*
 * Companion accessor that returns the generated kotlinx serializer singleton for color
 * backgrounds, Background$Color$$serializer.a.
 */
package app.paywall.serialization;

import com.revenuecat.purchases.paywalls.components.common.Background$Color$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class BackgroundColorCompanion {
    @NotNull
    public final KSerializer serializer() {
        return Background$Color$$serializer.a;
    }
}
