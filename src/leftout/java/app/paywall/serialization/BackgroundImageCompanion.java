/*
 * Companion accessor returning the generated kotlinx serializer for image backgrounds, read from
 * the a_3 field of Background$Image$$serializer.
 */
package app.paywall.serialization;

import com.revenuecat.purchases.paywalls.components.common.Background$Image$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class BackgroundImageCompanion {
    @NotNull
    public final KSerializer serializer() {
        return Background$Image$$serializer.a_3;
    }
}
