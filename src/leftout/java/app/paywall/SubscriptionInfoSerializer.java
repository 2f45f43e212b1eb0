/*
 * Returns the shared SubscriptionInfo serializer, and every call yields the same INSTANCE object.
 */
package app.paywall;

import com.velnelia.paywall.core.SubscriptionInfo$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class SubscriptionInfoSerializer {
    @NotNull
    public final KSerializer serializer() {
        return SubscriptionInfo$$serializer.INSTANCE;
    }
}
