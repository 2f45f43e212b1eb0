/*
 * Suspend-lambda body that writes a fixed value into a shared r1.z0_2 state when it runs. Kind 0
 * writes null, kinds 1 and 5 or above write false, and kinds 2, 3 and 4 write true. invoke builds
 * a fresh instance through create with the given continuation and runs invokeSuspend on it. Each
 * call therefore gets its own continuation, while every copy shares the same state object. Each
 * branch returns Unit right after its write.
 */
package app.compose.util;

import app.blocks.DimenConstants;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReactHostDelegate extends vg0.j_2 implements Function2 {

    /**
     * Chooses the value that invokeSuspend writes. create keeps kinds 0 to 4 as they are and turns
     * any other value into 5, which still lands in the same default branch.
     */
    public final int kind;

    public final r1.z0_2 state;

    public ReactHostDelegate(r1.z0_2 mutableState, tg0.a_2 continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final tg0.a_2 create(Object obj, tg0.a_2 continuation) {
        switch (this.kind) {
            case 0:
                return new ReactHostDelegate(this.state, continuation, 0);
            case 1:
                return new ReactHostDelegate(this.state, continuation, 1);
            case 2:
                return new ReactHostDelegate(this.state, continuation, 2);
            case 3:
                return new ReactHostDelegate(this.state, continuation, 3);
            case 4:
                return new ReactHostDelegate(this.state, continuation, 4);
            default:
                return new ReactHostDelegate(this.state, continuation, 5);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ek0.b0_2 scope = (ek0.b0_2) obj;
        tg0.a_2 continuation = (tg0.a_2) obj2;
        switch (this.kind) {
            case 0:
                return ((ReactHostDelegate) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ReactHostDelegate) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ReactHostDelegate) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((ReactHostDelegate) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((ReactHostDelegate) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ReactHostDelegate) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        r1.z0_2 mutableState = this.state;
        switch (kind) {
            case 0:
                ug0.a_2 coroutineSingletons = ug0.a_2.COROUTINE_SUSPENDED;
                // Every branch passes the incoming result to a.a_2.o0 before writing. If that call
                // throws, the write does not happen.
                a.a_2.o0(obj);
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 1:
                coroutineSingletons = ug0.a_2.COROUTINE_SUSPENDED;
                a.a_2.o0(obj);
                mutableState.setValue(false);
                return Unit.INSTANCE;
            case 2:
                coroutineSingletons = ug0.a_2.COROUTINE_SUSPENDED;
                a.a_2.o0(obj);
                mutableState.setValue(true);
                return Unit.INSTANCE;
            case 3:
                coroutineSingletons = ug0.a_2.COROUTINE_SUSPENDED;
                a.a_2.o0(obj);
                mutableState.setValue(true);
                return Unit.INSTANCE;
            case 4:
                coroutineSingletons = ug0.a_2.COROUTINE_SUSPENDED;
                a.a_2.o0(obj);
                float size = DimenConstants.baseSize;
                mutableState.setValue(true);
                return Unit.INSTANCE;
            default:
                coroutineSingletons = ug0.a_2.COROUTINE_SUSPENDED;
                a.a_2.o0(obj);
                mutableState.setValue(false);
                return Unit.INSTANCE;
        }
    }
}
