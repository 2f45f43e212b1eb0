/*
 * A Function1 that cancels its RealCall each time it is invoked and returns Unit.
 */
package app.updates;

import calls.RealCall;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancellationHandler implements Function1 {
    public final int variant;
    public final RealCall job;

    public CancellationHandler(RealCall realCall, int i) {
        this.variant = i;
        this.job = realCall;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both variant values take the same path: the argument is cast to Throwable and not used.
        // A non-null argument that is not a Throwable throws ClassCastException before cancel
        // runs.
        switch (this.variant) {
            case 0:
                Throwable th = (Throwable) obj;
                this.job.cancel();
                return Unit.INSTANCE;
            default:
                Throwable th2 = (Throwable) obj;
                this.job.cancel();
                return Unit.INSTANCE;
        }
    }
}
