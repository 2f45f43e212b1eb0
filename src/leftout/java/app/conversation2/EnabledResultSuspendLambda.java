/*
 * Acts as a three-argument suspending function that gates a ConversationSnapshot on a Boolean flag
 * and completes at once without suspending. Invoke copies its arguments into a new instance and
 * runs the body immediately.
 */
package app.conversation2;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function3;

import app.conversation.ConversationSnapshot;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/* Combines a snapshot with an enabled flag: yields the snapshot when the flag is set,
   otherwise null. */
public final class EnabledResultSuspendLambda extends SuspendLambda
        implements Function3 {
    public ConversationSnapshot value;
    public boolean enabled;

    public EnabledResultSuspendLambda(int arg, Continuation completion) {
        super(arg, completion);
    }

    @Override
    public final Object invoke(Object state, Object enabledFlag,
                                Object continuation) {
        ConversationSnapshot s = (ConversationSnapshot) state;
        boolean e = (Boolean) enabledFlag;
        // A fresh instance per call keeps value and enabled from being shared between invocations.
        // The casts throw on arguments of other types, and a null flag fails when unboxed.
        EnabledResultSuspendLambda cont =
                new EnabledResultSuspendLambda(3, (Continuation) continuation);
        cont.value = s;
        cont.enabled = e;
        return cont.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons marker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if a failed result was passed in; invoke always passes Unit.INSTANCE.
        ResultKt.throwOnFailure(result);
        ConversationSnapshot state = this.value;
        if (this.enabled) {
            return state;
        }
        return null;
    }
}
