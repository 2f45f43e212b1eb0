/*
 * Suspending fetch contract: each method takes a Continuation and returns Object, as suspending
 * calls do when seen from Java.
 */
package app.paywall;

import kotlin.coroutines.Continuation;

public interface PaywallRepository {
    Object fetchState(Continuation continuation);

    Object fetchPlacement(String placementId, Continuation continuation);

    Object refresh(boolean force, Continuation continuation);
}
