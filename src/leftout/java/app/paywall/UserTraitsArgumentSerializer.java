/*
 * Exposes the serializer for HeliumUserTraitsArgument by reading its shared Lazy holder: the first
 * getValue computes it, and later calls return the cached instance.
 */
package app.paywall;

import com.velnelia.paywall.core.HeliumUserTraitsArgument;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class UserTraitsArgumentSerializer {
    @NotNull
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) HeliumUserTraitsArgument.lazySerializer).getValue();
    }
}
