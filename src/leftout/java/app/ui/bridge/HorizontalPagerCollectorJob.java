/*
 * Sets up the listeners for a horizontal pager by launching five child coroutines into the scope
 * it runs in. All five read the same ScrollState and report through the callbacks passed in. Four
 * are FlowCollectCoroutine jobs that differ only by their callback and a trailing index 0 to 3,
 * and the fifth also receives the pager props along with onPagerState. invoke builds a fresh copy
 * through create, which stores the scope, and runs its body once. The body never suspends and
 * returns as soon as the children are launched.
 */
package app.ui.bridge;

import expo.modules.ui.HorizontalPagerProps;

import app.continuation.Continuation;
import app.coroutines.CoroutineScope;
import app.coroutines.CoroutineUtils;
import app.intrinsics.CoroutineSingletons;
import app.pager.ScrollState;
import app.result.ResultKt;
import app.suspend.ContinuationImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HorizontalPagerCollectorJob extends ContinuationImpl implements Function2 {
    /**
     * Assigned only by create. invokeSuspend casts it to CoroutineScope, so the body must run on
     * an instance made by create, which is what invoke does.
     */
    public Object scope;
    public final ScrollState controller;
    public final Function1 onPageStart;
    public final Function1 onPageEnd;
    public final HorizontalPagerProps props;
    public final Function1 onPagerState;
    public final Function1 onSettle;
    public final Function1 onFling;

    public HorizontalPagerCollectorJob(ScrollState scrollState, Function1 function1, Function1 function12, HorizontalPagerProps horizontalPagerProps, Function1 function13, Function1 function14, Function1 function15, Continuation continuation) {
        super(2, continuation);
        this.controller = scrollState;
        this.onPageStart = function1;
        this.onPageEnd = function12;
        this.props = horizontalPagerProps;
        this.onPagerState = function13;
        this.onSettle = function14;
        this.onFling = function15;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // Copies every captured reference into a new instance, so each invocation gets its own
        // scope field while sharing the same ScrollState, props and callbacks.
        HorizontalPagerCollectorJob horizontalPagerCollectorJob = new HorizontalPagerCollectorJob(this.controller, this.onPageStart, this.onPageEnd, this.props, this.onPagerState, this.onSettle, this.onFling, completion);
        horizontalPagerCollectorJob.scope = scope;
        return horizontalPagerCollectorJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HorizontalPagerCollectorJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Apart from the callback, the trailing 0 to 3 is the only thing that distinguishes the
        // four FlowCollectCoroutine jobs.
        CoroutineUtils.launch(coroutineScope, null, null, new FlowCollectCoroutine(this.controller, this.onPageStart, null, 0), 3);
        CoroutineUtils.launch(coroutineScope, null, null, new FlowCollectCoroutine(this.controller, this.onPageEnd, null, 1), 3);
        CoroutineUtils.launch(coroutineScope, null, null, new androidx.lifecycle.j_2(this.controller, this.props, this.onPagerState, null, 9), 3);
        CoroutineUtils.launch(coroutineScope, null, null, new FlowCollectCoroutine(this.controller, this.onSettle, null, 2), 3);
        CoroutineUtils.launch(coroutineScope, null, null, new FlowCollectCoroutine(this.controller, this.onFling, null, 3), 3);
        // Returns Unit right after the five launch calls without waiting on any of the children.
        return Unit.INSTANCE;
    }
}
