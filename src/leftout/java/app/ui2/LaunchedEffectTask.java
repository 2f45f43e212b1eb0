/*
 * A coroutine block that launches two ChartLoader jobs on the same ChartState within a given
 * scope. kind chooses the pair of loader codes: 5 and 6, or 7 and 8. invoke goes through create to
 * get a new task bound to the scope as its receiver, then runs invokeSuspend on it. invokeSuspend
 * launches both jobs without suspending.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.coroutines.Continuation;
import app.coroutines.CoroutineScope;
import app.coroutines.CoroutineSingletons;
import app.coroutines.CoroutineUtils;
import app.coroutines.SuspendBlock;
import app.result.ResultKt;

public final class LaunchedEffectTask extends SuspendBlock implements Function2 {
	// Selects which pair of loaders is launched.
	public final int kind;
	/**
	 * create sets this to the CoroutineScope and invokeSuspend reads it. A task that was not made
	 * by create therefore has no scope here.
	 */
	public Object receiver;
	public final ChartState state;

	@Override
	public final Continuation create(Object value, Continuation completion) {
		LaunchedEffectTask task;
		switch(this.kind) {
		case 0:
			// Every call returns a new task of the same kind, so a task instance is not reused
			// across launches.
			task = new LaunchedEffectTask(this.state, completion, 0);
			task.receiver = value;
			return task;
		default:
			task = new LaunchedEffectTask(this.state, completion, 1);
			task.receiver = value;
			return task;
		}
	}

	@Override
	public final Object invoke(Object scopeArg, Object completionArg) {
		int kind = this.kind;
		CoroutineScope scope = (CoroutineScope)scopeArg;
		Continuation completion = (Continuation)completionArg;
		switch(kind) {
		case 0:
			return ((LaunchedEffectTask)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
		default:
			return ((LaunchedEffectTask)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
		}
	}

	@Override
	public final Object invokeSuspend(Object result) {
		int kind = this.kind;
		ChartState state = this.state;
		switch(kind) {
		case 0: {
			CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
			// A failed result is rethrown before any loader is launched.
			ResultKt.throwOnFailure(result);
			CoroutineScope scope = (CoroutineScope)this.receiver;
			CoroutineUtils.launch(scope, null, null, new ChartLoader(state, null, 5), 3);
			// The first launch's job is not kept. Only the second job is returned as the block's
			// result.
			return CoroutineUtils.launch(scope, null, null, new ChartLoader(state, null, 6), 3);
		}
		default: {
			CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
			ResultKt.throwOnFailure(result);
			CoroutineScope scope = (CoroutineScope)this.receiver;
			CoroutineUtils.launch(scope, null, null, new ChartLoader(state, null, 7), 3);
			return CoroutineUtils.launch(scope, null, null, new ChartLoader(state, null, 8), 3);
		}
		}
	}

	public LaunchedEffectTask(final ChartState state, final Continuation completion, final int kind) {
		super(2, completion);
		this.kind = kind;
		this.state = state;
	}
}
