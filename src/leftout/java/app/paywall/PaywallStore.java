/*
 * Combines event listening, placement lookup and repository fetching into one store contract. It
 * adds user attribute updates, per-id flags, paywall info, reset and an observable state flow.
 */
package app.paywall;

import flow.Flow;

public interface PaywallStore extends PaywallListener, PlacementProvider, PaywallRepository {
    /**
     * Interface fields are implicitly static and final, so all implementations share this one
     * constant.
     */
    Helium DEFAULT_CONFIG = Helium.INSTANCE;

    void updateUserAttributes(String key, String value, String type);

    CanShowPaywallResult getFlow(String id);

    boolean isEnabled(String id);

    PaywallInfo getPaywallInfo(String id);

    void reset();

    Flow getState();

    Boolean getFlag(String id);
}
