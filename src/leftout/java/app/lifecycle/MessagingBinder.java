/*
 * Builds a messaging client around a SessionHolder made from the given store and passes itself to
 * the client's u method before keeping the client. State-change callbacks are ignored.
 */
package app.lifecycle;

import app.callbacks.StateCallback;
import app.purchases2.SessionHolder;

import com.google.firebase.messaging.c0_2;

public final class MessagingBinder extends StateCallback {
    public final c0_2 messagingClient;

    public MessagingBinder(Store store) {
        c0_2 client = new c0_2(new SessionHolder(10, store));
        client.u(this);
        this.messagingClient = client;
    }

    @Override
    public final void onStateChanged(boolean z) {
    }
}
