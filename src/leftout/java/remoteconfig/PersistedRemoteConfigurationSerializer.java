/*
 * Returns the shared kotlinx serializer singleton for PersistedRemoteConfigurationState; every
 * call hands back the same INSTANCE, never a new one.
 */
package remoteconfig;

import com.revenuecat.purchases.common.remoteconfig.PersistedRemoteConfigurationState$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class PersistedRemoteConfigurationSerializer {
    @NotNull
    public final KSerializer serializer() {
        return PersistedRemoteConfigurationState$$serializer.INSTANCE;
    }
}
