/*
 * Builder scope that creates an IntervalPool, exposes it through getState, and then runs the
 * supplied lambda on itself before the constructor returns.
 */
package ui.layout.lazy;

import app.lambdas2.LazyBuilderBase;
import app.ui2.EnterTransitionConverter;

import intervals.IntervalPool;

import kotlin.jvm.functions.Function1;

public final class LazyBuilderScope extends LazyBuilderBase {
    public static final EnterTransitionConverter defaultSpec = new EnterTransitionConverter(28);
    public final IntervalPool pool;
    /**
     * The observer is built from this during field initialization, which runs before the
     * constructor body, so at that moment pool is still null.
     */
    public final ca.i_2 observer = new ca.i_2(this);

    @Override
    public final IntervalPool getState() {
        return this.pool;
    }

    public LazyBuilderScope(Function1 function1) {
        // The pool must be assigned before function1 runs, because the lambda receives this scope
        // and may call getState.
        this.pool = new IntervalPool((byte) 0, 16);
        function1.invoke(this);
    }
}
