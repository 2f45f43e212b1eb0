/*
 * Resumption frame for MessengerRelay.emit, which it reenters on every resume with a null value
 * and this frame.
 */
package helpcenter.search;

import app.bridge.MessengerRelay;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SourceContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MessengerRelay source;

    public SourceContinuation(MessengerRelay relay, Continuation continuation) {
        super(continuation);
        this.source = relay;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label tells emit that this is a resume and not a new call.
        this.label |= Integer.MIN_VALUE;
        return source.emit(null, this);
    }
}
