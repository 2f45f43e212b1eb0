/*
 * Companion accessor for IapInfo that always returns the one shared IapInfo serializer instance.
 */
package app.paywall;

import com.velnelia.paywall.core.IapInfo$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class IapInfoSerializer {
    @NotNull
    public final KSerializer serializer() {
        return IapInfo$$serializer.INSTANCE;
    }
}
