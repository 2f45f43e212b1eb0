/*
 * Returns the shared IntroOffer serializer, and every call yields the same INSTANCE object.
 */
package app.paywall;

import com.velnelia.paywall.core.IntroOffer$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class IntroOfferSerializer {
    @NotNull
    public final KSerializer serializer() {
        return IntroOffer$$serializer.INSTANCE;
    }
}
