/*
 * Bundles six unrelated suspend bodies in one SuspendLambda, and caseIndex picks which one runs: a
 * frame-clock wait loop, a 200 ms tick producer, a 30 s BillingCompanion refresh loop, a one-value
 * Boolean emitter, a Verifier run and a store fetch. invoke casts the first argument to the type
 * that body expects. create copies that argument into result of a fresh instance with the same
 * caseIndex, and invokeSuspend then runs the chosen body. Before suspending, each body saves what
 * it needs in result and its resume point in label, so a later invokeSuspend call continues at the
 * right step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core2

import analytics.core.BillingCompanion
import androidx.compose.runtime.monotonicFrameClock
import app.bridge5.ResultScope
import app.reward.Verifier
import app.reward.VerifierConfig
import app.reward.VerifierMode
import app.reward.VerifyBlock
import app.tasks6.ValueState
import callbacks.ResumeCallback
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import repository.DataComponent
import repository.DataGraph
import repository.FetchPolicy

class BackgroundTask : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Selects the body that invoke and invokeSuspend run; 0 to 4 pick their own cases, and any
     * other value, including the default 5, takes the fetch case.
     */
    val caseIndex: Int
    /**
     * Holds the invoke argument, and later the scope or producer saved before each suspension, so
     * a resumed call can recover it.
     */
    var result: Any? = null
    /**
     * Resume point within the chosen body; 0 means a fresh start, and a value the body does not
     * know throws IllegalStateException.
     */
    var label: Int = 0

    /**
     * Arity 2 with no completion; gives caseIndex 5, the fetch body.
     */
    constructor() : super(2, null) {
        caseIndex = 5
    }

    constructor(arity: Int, completion: Continuation<Any?>?, caseIndex: Int) : super(arity, completion) {
        this.caseIndex = caseIndex
    }

    /**
     * Every running call works on its own copy, so the label and result of this instance stay
     * untouched and it can be invoked again.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val thisInstance = BackgroundTask(2, completion as Continuation<Any?>, caseIndex)
        thisInstance.result = value
        return thisInstance
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val value = p1
        val completion = p2
        // The branches differ only in the cast of the first argument; a wrong type fails here with
        // ClassCastException before any body runs.
        return when (caseIndex) {
            0 -> (create(value as CoroutineScope, completion as Continuation<*>) as BackgroundTask).invokeSuspend(Result.success(Unit))
            1 -> {
                (create(value as ProducerScope<*>, completion as Continuation<*>) as BackgroundTask).invokeSuspend(Result.success(Unit))
                // The producer body's own return value is dropped, and the caller of this branch
                // always sees COROUTINE_SUSPENDED.
                COROUTINE_SUSPENDED
            }
            2 -> (create(value as CoroutineScope, completion as Continuation<*>) as BackgroundTask).invokeSuspend(Result.success(Unit))
            3 -> (create(value as FlowCollector<*>, completion as Continuation<*>) as BackgroundTask).invokeSuspend(Result.success(Unit))
            4 -> (create(value as String, completion as Continuation<*>) as BackgroundTask).invokeSuspend(Result.success(Unit))
            else -> (create(value as String, completion as Continuation<*>) as BackgroundTask).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(data: Result<Any?>): Any? {
        when (caseIndex) {
            0 -> {
                val coroutineSingletons = COROUTINE_SUSPENDED
                // On resume at label 1 the scope comes back from result; any failure carried in
                // data is rethrown before the loop goes on.
                val scope = when (label) {
                    1 -> {
                        val resumedScope = result as CoroutineScope
                        data.throwOnFailure()
                        resumedScope
                    }
                    0 -> {
                        data.throwOnFailure()
                        result as CoroutineScope
                    }
                    else -> throw kotlin.IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Waits for one frame at a time while the scope is active
                while (scope.coroutineContext.isActive) {
                    // Saving scope and label 1 before the frame wait lets the resumed call
                    // re-enter the loop and check isActive again; when the wait does not suspend,
                    // the loop goes on at once.
                    val frameCallback = ek0.v_2(27)
                    result = scope
                    label = 1
                    if (context.monotonicFrameClock.withFrameNanos(frameCallback, this) == coroutineSingletons) {
                        return coroutineSingletons
                    }
                }
                // Reached only once the scope's context is no longer active.
                return Unit
            }
            1 -> {
                val coroutineSingletons = COROUTINE_SUSPENDED
                val producer: ProducerScope<Unit>
                // True when the last step was a send, so the next step is a delay; false means the
                // next step is a send.
                var sawProducer: Boolean
                when (label) {
                    0 -> {
                        data.throwOnFailure()
                        producer = result as ProducerScope<Unit>
                        result = producer
                        label = 1
                        // Waits 200 ms before the first send; labels 1, 2 and 3 mark resuming
                        // after the first delay, after a send and after a later delay.
                        if (delay(200L, this) == coroutineSingletons) {
                            return coroutineSingletons
                        }
                        sawProducer = false
                    }
                    1 -> {
                        producer = result as ProducerScope<Unit>
                        data.throwOnFailure()
                        sawProducer = false
                    }
                    2 -> {
                        producer = result as ProducerScope<Unit>
                        data.throwOnFailure()
                        sawProducer = true
                    }
                    3 -> {
                        producer = result as ProducerScope<Unit>
                        data.throwOnFailure()
                        sawProducer = false
                    }
                    else -> throw kotlin.IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Sends a tick, then waits 200 ms, forever
                while (true) {
                    // The loop has no exit but suspension: each suspending send or delay breaks
                    // out and returns COROUTINE_SUSPENDED, and the resumed call picks its next
                    // step from label.
                    if (sawProducer) {
                        result = producer
                        label = 3
                        if (delay(200L, this) == coroutineSingletons) {
                            break
                        }
                        sawProducer = false
                    } else {
                        result = producer
                        label = 2
                        if (producer.send(Unit, this) == coroutineSingletons) {
                            break
                        }
                        sawProducer = true
                    }
                }
                return coroutineSingletons
            }
            2 -> {
                val coroutineSingletons = COROUTINE_SUSPENDED
                val scope: CoroutineScope
                // Set when data or the delay raised CancellationException, so the loop does one
                // more refresh before testing isActive.
                var flagA: Boolean
                when (label) {
                    0 -> {
                        data.throwOnFailure()
                        scope = result as CoroutineScope
                        flagA = false
                    }
                    1 -> {
                        scope = result as CoroutineScope
                        try {
                            data.throwOnFailure()
                            flagA = false
                        } catch (e: CancellationException) {
                            flagA = true
                        }
                    }
                    else -> throw kotlin.IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                while (true) {
                    // After cancellation, refresh once more before leaving
                    if (flagA) {
                        // Unlike the periodic refresh, an exception thrown here is not given to
                        // errorHandler and leaves the body.
                        BillingCompanion.refresh()
                        flagA = false
                        continue
                    }
                    // Checked before each refresh, so a scope that is already inactive on entry
                    // causes no refresh at all.
                    if (!scope.isActive) {
                        break
                    }
                    try {
                        BillingCompanion.refresh()
                    } catch (error: kotlin.Throwable) {
                        // When errorHandler is null the error is dropped and the loop keeps going.
                        BillingCompanion.errorHandler?.invoke(error)
                    }
                    try {
                        result = scope
                        label = 1
                        // A delay that suspends ends this call; a cancelled delay is caught below
                        // instead of leaving the body.
                        if (delay(30000, this) == coroutineSingletons) {
                            return coroutineSingletons
                        }
                    } catch (e: CancellationException) {
                        flagA = true
                    }
                }
                return Unit
            }
            3 -> {
                val coroutineSingletons = COROUTINE_SUSPENDED
                // Stays null at label 0, so a fresh run emits false.
                var trigger: ValueState? = null
                val collector = when (label) {
                    0 -> {
                        data.throwOnFailure()
                        result as FlowCollector<Boolean>
                    }
                    1 -> {
                        val resultCollector = result as FlowCollector<Boolean>
                        data.throwOnFailure()
                        // At label 1 the resumed value is read as a ValueState, and it decides
                        // what is emitted.
                        trigger = data.getOrNull() as ValueState
                        resultCollector
                    }
                    2 -> {
                        data.throwOnFailure()
                        return Unit
                    }
                    else -> throw kotlin.IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Example: LAUNCH_INITIAL_REFRESH gives true; null or any other state gives false.
                val dispatch = (trigger == ValueState.LAUNCH_INITIAL_REFRESH)
                result = null
                // Label 2 means the emit has finished; resuming there returns Unit without
                // emitting again.
                label = 2
                if ((collector.emit(dispatch, this)) == coroutineSingletons) {
                    return coroutineSingletons
                }
                return Unit
            }
            4 -> {
                when (label) {
                    0 -> {
                        data.throwOnFailure()
                        val appName = result as String
                        label = 1
                        val config = VerifierConfig.DEFAULT
                        val block = VerifyBlock(2, null)
                        // The value of Verifier.execute, COROUTINE_SUSPENDED included, is returned
                        // unchanged; label 1 is set first, so a later resume returns the delivered
                        // value.
                        return Verifier.execute(
                            appName,
                            config,
                            block,
                            VerifierMode.STANDARD,
                            10,
                            Verifier::logFailureToLogcat,
                            this
                        )
                    }
                    1 -> {
                        data.throwOnFailure()
                        return data.getOrNull()
                    }
                    else -> throw kotlin.IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            else -> {
                return when (label) {
                    0 -> {
                        data.throwOnFailure()
                        val packageName = result as String
                        val component = DataGraph.component
                        val store = DataComponent.get().store
                        label = 1
                        val holder = ek0.l_2(1, intercepted())
                        holder.p()
                        // Both ResumeCallback objects wrap the same holder and are bundled by
                        // ResultScope.of; packageName is fetched with
                        // FetchPolicy.CACHED_OR_FETCHED and false as the third argument.
                        store.fetch(packageName, FetchPolicy.CACHED_OR_FETCHED, false, ResultScope.of(ResumeCallback(holder, 8), ResumeCallback(holder, 9)))
                        // The body's result is whatever holder.o() returns; a later resume at
                        // label 1 returns the value carried in data instead.
                        holder.o()
                    }
                    1 -> {
                        data.throwOnFailure()
                        data.getOrNull()
                    }
                    else -> throw kotlin.IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
    }
}
