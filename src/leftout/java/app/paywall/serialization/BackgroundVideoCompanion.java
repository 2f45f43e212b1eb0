/*
 * Companion accessor returning the generated kotlinx serializer for video backgrounds, read from
 * the a_3 field of Background$Video$$serializer.
 */
package app.paywall.serialization;

import com.revenuecat.purchases.paywalls.components.common.Background$Video$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class BackgroundVideoCompanion {
    @NotNull
    public final KSerializer serializer() {
        return Background$Video$$serializer.a_3;
    }
}
