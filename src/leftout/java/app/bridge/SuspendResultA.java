/*
 * Resume state for a suspended fetchImage call: each resumption stores the result, sets the high
 * flag bit and calls fetchImage again with this continuation.
 */
package app.bridge;

import app.common.CommonKt;

public final class SuspendResultA extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int stateFlags;

    public SuspendResultA(final kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.stateFlags |= 0x80000000;
        return CommonKt.fetchImage(null, null, this);
    }
}
