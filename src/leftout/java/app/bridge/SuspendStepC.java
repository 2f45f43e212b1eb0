/*
 * Resume state for a suspended SharedCounterStore.b call (the version increment). invokeSuspend saves the
 * incoming result and sets the high bit of flags to mark a resumption. It then re-enters
 * b on the fixed source with this object.
 */
package app.bridge;

public final class SuspendStepC extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public SharedCounterStore owner;
    public Object result;
    public int flags;
    public final SharedCounterStore source;

    public SuspendStepC(final SharedCounterStore source, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.flags |= 0x80000000;
        return source.b(this);
    }
}
