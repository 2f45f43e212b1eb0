/*
 * Runs onCancel when invoked, but only if the held StateHolder reports isDone as false at that
 * moment. The argument is cast to Throwable and not used otherwise.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CancelOnErrorHandler implements Function1 {

    public final Function0 onCancel;

    public final StateHolder job;
    public final int kind;

    public CancelOnErrorHandler(StateHolder StateHolder, Function0 function0, int kind) {
        this.kind = kind;
        this.job = StateHolder;
        this.onCancel = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        // A null argument passes this cast. Any non-Throwable argument throws ClassCastException
        // before the check runs.
        Throwable th = (Throwable) obj;
        // All kind values take the same action, so kind never changes the outcome.
        switch (i) {
            case 0:
                if (!this.job.isDone()) {
                    this.onCancel.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                if (!this.job.isDone()) {
                    this.onCancel.invoke();
                }
                return Unit.INSTANCE;

            default:
                if (!this.job.isDone()) {
                    this.onCancel.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
