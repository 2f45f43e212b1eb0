/*
 * Suspended state for the static ExecutorUtils.awaitResult; unlike its siblings it has no owner
 * and takes a coroutines.Continuation as completion.
 */
package app.billing;

import app.util.ExecutorUtils;

import kotlin.jvm.functions.Function1;

public final class PaywallStateContinuation extends coroutinesimpl.Continuation {
    public Function1 function;
    public int step;
    public Object result;
    public int label;

    public PaywallStateContinuation(coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Resumes awaitResult with null first; function and step are never set in this class.
        return ExecutorUtils.awaitResult(null, this);
    }
}
