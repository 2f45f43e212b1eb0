/*
 * Supplies the kotlinx.serialization serializer for CachedPurchaseRecord, returning the same
 * shared instance as a raw KSerializer on every call.
 */
package app.billing;

import com.velnelia.paywall.delegate.CachedPurchaseRecord$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class CachedPurchaseRecordCompanion {
    @NotNull
    public final KSerializer serializer() {
        return CachedPurchaseRecord$$serializer.INSTANCE;
    }
}
