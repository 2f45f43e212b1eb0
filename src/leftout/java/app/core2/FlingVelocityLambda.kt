/*
 * Suspend lambda that takes an available Velocity and runs a full nested-scroll fling through the
 * scroller. invokeSuspend steps through labels 0 to 3. It keeps the input in velocity and the
 * latest leftover in offset, so each resume can rebuild its locals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core2

import androidx.compose.ui.unit.Velocity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class FlingVelocityLambda(
    val scroller: FloatProvider,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Velocity left after pre-fling while the animation runs, then the velocity left after the
     * animation while post-fling runs.
     */
    var offset: Velocity = Velocity.Zero
    var label = 0
    /**
     * The input velocity; it is rewritten to the same value before each suspension, so resumes at
     * labels 1 to 3 can read it back.
     */
    var velocity: Velocity = Velocity.Zero

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val newValue = FlingVelocityLambda(scroller, completion as Continuation<Any?>)
        newValue.velocity = value as Velocity
        return newValue
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val available = p1 as Velocity
        val completion = p2 as Continuation<Any?>
        // Builds the instance directly, with the same fields create would set, then starts it at
        // label 0.
        val newValue = FlingVelocityLambda(scroller, completion)
        newValue.velocity = available
        return newValue.invokeSuspend(Result.success(Unit))
    }

    // Pre-fling dispatch, fling animation, post-fling dispatch; returns the consumed velocity
    public override fun invokeSuspend(data: Result<Any?>): Any? {
        val coroutineSingle = COROUTINE_SUSPENDED
        val state = this.label
        val p = this.scroller
        val amount: Velocity
        val left: Velocity
        var value: Any?
        if (state == 3) {
            left = offset
            amount = velocity
            data.throwOnFailure()
            value = data.getOrNull()
        } else {
            val remaining: Velocity
            if (state == 2) {
                remaining = offset
                amount = velocity
                data.throwOnFailure()
                value = data.getOrNull()
            } else {
                if (state == 1) {
                    amount = velocity
                    data.throwOnFailure()
                    value = data.getOrNull()
                } else if (state == 0) {
                    data.throwOnFailure()
                    amount = velocity
                    val available = p.nestedScrollDispatcher
                    velocity = amount
                    label = 1
                    value = available.dispatchPreFling(amount, this)
                    if (value == coroutineSingle) {
                        return coroutineSingle
                    }
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Velocity still to fling after the parent took its pre-fling share.
                remaining = amount - (value as Velocity)
                velocity = amount
                offset = remaining
                label = 2
                value = p.doFlingAnimation(remaining, this)
                if (value == coroutineSingle) {
                    return coroutineSingle
                }
            }
            left = value as Velocity
            val dispatcher = p.nestedScrollDispatcher
            // The part the animation used, handed to post-fling along with what it left.
            val consumed = remaining - left
            velocity = amount
            offset = left
            label = 3
            value = dispatcher.dispatchPostFling(consumed, left, this)
            if (value == coroutineSingle) {
                return coroutineSingle
            }
        }
        // Example: input 1000, pre-fling takes 200, the animation leaves 300 of the remaining 800,
        // post-fling takes 100; the result is 1000 - (300 - 100) = 800.
        return amount - (left - (value as Velocity))
    }
}
