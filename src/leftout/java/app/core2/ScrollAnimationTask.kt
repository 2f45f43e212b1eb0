/*
 * Two scroll blocks, chosen by kind, that share the float offset. Kind 0 takes a ScrollSession as
 * receiver and runs one animation from 0 to offset. Kind 1 takes a CoroutineScope, works out from
 * the current ScrollInfo how far to scroll, and animates the scroll state by that amount. invoke
 * goes through create, which builds a fresh instance with the same captures, and then runs
 * invokeSuspend; label shows whether the one suspending call has already run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope

import metrics.ScrollMetrics

import scrolling.ScrollInfo

class ScrollAnimationTask : SuspendLambda, Function2<Any?, Any?, Any?> {
    var label = 0
    val kind: Int
    val offset: Float
    /**
     * A var because kind 0 receives its ScrollSession only in create, which stores the receiver
     * here; kind 1 sets it once in the constructor.
     */
    var scrollState: Any?
    val scrollTarget: Any?
    val sizeState: Any?

    // 1
    constructor(
        f: Float, scrollState_: m0.u_2?, scrollTarget_: r1.z0_2?,
        sizeState_: r1.e1_2?,
        framework3: Continuation<Any?>?
    ) : super(2, framework3) {
        kind = 1
        offset = f
        scrollState = scrollState_
        scrollTarget = scrollTarget_
        sizeState = sizeState_
    }

    // 0
    constructor(
        f: Float, scrollTarget_: z.i_2?, sizeState_: kotlin.jvm.internal.h0_2?,
        framework3: Continuation<Any?>?
    ) : super(2, framework3) {
        kind = 0
        offset = f
        scrollTarget = scrollTarget_
        sizeState = sizeState_
        scrollState = null
    }

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        return if (kind == 0) {
            (create(arg1 as ScrollSession?, arg2 as Continuation<*>) as ScrollAnimationTask).invokeSuspend(Result.success(Unit))
        } else {
            (create(arg1 as CoroutineScope?, arg2 as Continuation<*>) as ScrollAnimationTask).invokeSuspend(Result.success(Unit))
        }
    }

    override fun create(arg1: Any?, framework3: Continuation<*>): Continuation<Unit> {
        // arg1 is the receiver of the block
        return if (kind == 0) {
            val continuation: ScrollAnimationTask = ScrollAnimationTask(
                this.offset,
                this.scrollTarget as z.i_2?, sizeState as kotlin.jvm.internal.h0_2?,
                framework3 as Continuation<Any?>
            )
            // Kind 1 ignores arg1 and copies its captured scroll state instead.
            continuation.scrollState = arg1
            continuation as Continuation<Unit>
        } else {
            ScrollAnimationTask(
                this.offset,
                scrollState as m0.u_2?,
                scrollTarget as r1.z0_2?,
                sizeState as r1.e1_2?,
                framework3 as Continuation<Any?>
            ) as Continuation<Unit>
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        if (kind == 0) {
            when (label) {
                0 -> {
                    result.getOrThrow()
                    val session = scrollState as ScrollSession?
                    val spec = scrollTarget as z.i_2?
                    val consumed = sizeState as kotlin.jvm.internal.h0_2?
                    val rePaintArg = a1.t_2(consumed, 15, session)
                    // After a resume at label 1, any failure is rethrown and otherwise the block
                    // ends with Unit.
                    label = 1
                    // animate from 0 to the requested offset
                    if (z.c_2.f(0.0f, offset, spec, rePaintArg, this, 4) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                1 -> result.getOrThrow()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        } else {
            val value = sizeState as r1.e1_2
            val scrollRenderer: r1.q2_2 = scrollTarget as r1.z0_2

            when (label) {
                0 -> {
                    result.getOrThrow()
                    val spacing = ScrollMetrics.gap
                    // If scrolling is disabled or locked, the block returns Unit at once and
                    // leaves value untouched.
                    if ((scrollRenderer.value as ScrollInfo).enabled && !(scrollRenderer.value as ScrollInfo).locked) {
                        // Remaining distance, floored at 0: extent 300 with offset 120 gives 180,
                        // while offset 400 gives -100, which is stored as 0.
                        val f = (scrollRenderer.value as ScrollInfo).extent - offset
                        value.g(if (f < 0.0f) 0.0f else f)
                        val state = scrollState as m0.u_2?
                        val targetValue = value.f()
                        label = 1
                        if (Gestures.animateScrollBy(
                                state,
                                targetValue,
                                z.c_2.y(0.0f, 0.0f, null, 7),
                                this
                            ) === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                // Resumes after animateScrollBy: its failure is rethrown, otherwise the block ends
                // with Unit.
                1 -> result.getOrThrow()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }

            return Unit
        }
    }
}
