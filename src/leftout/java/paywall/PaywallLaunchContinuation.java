/*
 * Runs one of three short tasks, chosen by mode, each finishing in a single step without
 * suspending. Mode 0 starts the stored PurchaseFlow with PurchaseOptions built from enabled. Modes
 * 1 and 2 write enabled into the ActionScope receiver, under DataKeys.KEY or
 * DEVICE_TOKEN_SUBMITTED_KEY. invoke calls create to get a fresh instance with the same mode and
 * flag, then runs invokeSuspend on it and returns Unit.
 */
package paywall;

import actions.ActionScope;
import app.coroutines.CoroutineScope;
import continuation.Continuation;
import coroutineimpl.SuspendLambda;
import datastore.DataKeys;
import intercom.datastore.PushTokenRepository;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import helium.purchase.PurchaseFlow;
import helium.purchase.PurchaseOptions;
import results.ResultKt;

public final class PaywallLaunchContinuation extends SuspendLambda implements Function2 {
    /**
     * Holds the PurchaseFlow in mode 0, or the ActionScope receiver handed to create in the other
     * modes.
     */
    public Object state;
    public final int mode;
    public final boolean enabled;

    /**
     * The mode 0 constructor stores the flow up front, because mode 0 ignores the receiver passed
     * to create.
     */
    public PaywallLaunchContinuation(PurchaseFlow purchaseFlow, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.mode = 0;
        this.state = purchaseFlow;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                return new PaywallLaunchContinuation((PurchaseFlow) this.state, this.enabled, continuation);
            case 1: {
                // state is set after construction because the three-argument constructor leaves it
                // null, and invokeSuspend casts it to ActionScope.
                PaywallLaunchContinuation launchContinuation = new PaywallLaunchContinuation(this.enabled, continuation, 1);
                launchContinuation.state = obj;
                return launchContinuation;
            }
            default: {
                PaywallLaunchContinuation launchContinuation = new PaywallLaunchContinuation(this.enabled, continuation, 2);
                launchContinuation.state = obj;
                return launchContinuation;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return switch (this.mode) {
            // Each branch casts the receiver to what its mode expects: CoroutineScope for mode 0,
            // ActionScope for the rest. A receiver of the wrong type throws ClassCastException.
            case 0 -> ((PaywallLaunchContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1 -> ((PaywallLaunchContinuation) create((ActionScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default -> ((PaywallLaunchContinuation) create((ActionScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        };
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows first if the value it resumed with is a failure, so the work never runs
                // after an upstream error.
                ResultKt.throwOnFailure(obj);
                ((PurchaseFlow) this.state).start(new PurchaseOptions(this.enabled));
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                ((ActionScope) this.state).set(DataKeys.KEY, this.enabled);
                return Unit.INSTANCE;
            // Every mode other than 0 and 1 falls here and records enabled under the push token
            // key.
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                ((ActionScope) this.state).set(PushTokenRepository.DEVICE_TOKEN_SUBMITTED_KEY, this.enabled);
                return Unit.INSTANCE;
        }
    }

    /**
     * The constructor for modes 1 and 2 leaves state null, so only an instance built through
     * create, which assigns the receiver, can run invokeSuspend.
     */
    public PaywallLaunchContinuation(boolean enabled, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.enabled = enabled;
    }
}
