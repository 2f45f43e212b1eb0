/*
 * Holds the suspended state of ManifestLoader.pruneUpdates. The current and previous device
 * states, the item list, its iterator and the validity flag persist here, so a loop over items can
 * resume where it suspended.
 */
package app.updates;

import continuations.Continuation;

import device.DeviceState;

import java.util.Iterator;
import java.util.List;

public final class PruneUpdatesContinuation extends Continuation {
    public DeviceState current;
    public DeviceState previous;
    public List items;
    public Iterator iterator;
    public boolean isValid;
    public Object result;
    public int label;
    public final ManifestLoader owner;

    public PruneUpdatesContinuation(ManifestLoader manifestLoader, Continuation continuation) {
        super(continuation);
        this.owner = manifestLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        // Passes null and false for the arguments, so the resumed call relies on these fields.
        return this.owner.pruneUpdates(null, false, this);
    }
}
