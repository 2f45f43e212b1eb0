/*
 * Keeps a suspended ConnectionHandler.awaitNetworkAndReset call across suspension and calls it
 * again with itself when resumed.
 */
package app.conversation2;

import conversation.state.NetworkState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation state for ConnectionHandler.awaitNetworkAndReset(). */
public final class StageContinuation extends ContinuationImpl {
    public final ConnectionHandler owner;
    /**
     * Stage and lease are never assigned in this class, so they start out null.
     */
    public ConnectionHandler stage;
    public NetworkState lease;
    public Object result;
    public int label;

    public StageContinuation(ConnectionHandler owner, Continuation parentContinuation) {
        super(parentContinuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags resumption through the sign bit before re-entering awaitNetworkAndReset with a
        // null first argument.
        label |= Integer.MIN_VALUE;
        return owner.awaitNetworkAndReset(null, this);
    }
}
