/*
 * Exposes the TokenCacheEntry serializer singleton as a raw KSerializer; every call returns the
 * same INSTANCE.
 */
package data.serializers;

import com.revenuecat.purchases.common.caching.TokenCacheEntry$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class TokenCacheEntrySerializers {
    @NotNull
    public final KSerializer serializer() {
        return TokenCacheEntry$$serializer.INSTANCE;
    }
}
