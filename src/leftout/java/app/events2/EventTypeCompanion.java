/*
 * Returns EventType's serializer from its cached Lazy holder, so repeated calls share the stored
 * instance.
 */
package app.events2;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class EventTypeCompanion {
    @NotNull
    public final KSerializer serializer() {
        return (KSerializer) EventType.getCachedSerializer().getValue();
    }
}
