/*
 * Companion accessor that fetches the Lazy from PaywallSerializers.lazySerializer() on each call
 * and returns its value as a KSerializer.
 */
package app.paywall.serialization;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class LazyPaywallSerializer {
    @NotNull
    public final KSerializer serializer() {
        return (KSerializer)PaywallSerializers.lazySerializer().getValue();
    }
}
