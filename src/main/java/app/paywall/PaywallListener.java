/*
 * Extends EventListener with a way to register a listener together with a lifecycle owner
 * argument.
 */
package app.paywall;

import paywall.event.EventListener;

public interface PaywallListener extends EventListener {
    void observe(androidx.lifecycle.LifecycleOwner lifecycleOwner, EventListener listener);
}
