/*
 * Exposes the LocalTransactionMetadata serializer singleton as a raw kotlinx.serialization
 * KSerializer; every call returns the same INSTANCE.
 */
package data.serializers;

import com.revenuecat.purchases.common.caching.LocalTransactionMetadata$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class LocalTransactionMetadataSerializers {
    @NotNull
    public final KSerializer serializer() {
        return LocalTransactionMetadata$$serializer.INSTANCE;
    }
}
