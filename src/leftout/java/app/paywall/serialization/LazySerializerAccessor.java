/*
 * Companion accessor that fetches the Lazy from SerializerLazyProvider.lazySerializer() on each
 * call and returns its value as a KSerializer.
 */
package app.paywall.serialization;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class LazySerializerAccessor {
    @NotNull
    public final KSerializer serializer() {
        return (KSerializer)SerializerLazyProvider.lazySerializer().getValue();
    }
}
