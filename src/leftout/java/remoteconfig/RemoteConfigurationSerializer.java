/*
 * Returns the shared kotlinx serializer singleton for RemoteConfiguration; every call yields the
 * same INSTANCE object.
 */
package remoteconfig;

import com.revenuecat.purchases.common.remoteconfig.RemoteConfiguration$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class RemoteConfigurationSerializer {
    @NotNull
    public final KSerializer serializer() {
        return RemoteConfiguration$$serializer.INSTANCE;
    }
}
