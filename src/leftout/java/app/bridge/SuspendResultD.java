/*
 * Resume state for a coroutine driven through InteropUtils.resumeCoroutine; it records the result
 * and the high resume bit before calling.
 */
package app.bridge;

import app.interop.util.InteropUtils;

public final class SuspendResultD extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateFlags;

    public SuspendResultD(final kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.stateFlags |= 0x80000000;
        // The call's return value is handed back, so this step reports suspension only when the
        // call suspends and otherwise hands back a finished value directly.
        return InteropUtils.resumeCoroutine(null, null, this);
    }
}
