/*
 * Runs one fling along a scroller's axis inside a NestedScrollScope and writes the leftover
 * velocity back into a shared LongRef. invoke builds a fresh copy whose target is the scope.
 * invokeSuspend picks the startOffset component for the provider's orientation, passes it through
 * reverseIfNeeded and hands it to the provider's flingBehavior through an AnchorHolder. The fields
 * set before the fling keep the provider, the holder and the prior packed value for a resume at
 * label 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core2

import androidx.compose.ui.unit.Velocity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref.LongRef

class ScrollOffsetUpdate(
    val scroller2: FloatProvider,
    val offsetHolder2: LongRef,
    val startOffset: Velocity,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * scroller, offsetHolder and previousOffset copy the constructor values only so that a resumed
     * call can read them back.
     */
    lateinit var scroller: FloatProvider
    lateinit var offsetHolder: LongRef
    var previousOffset: Long = 0L
    var label: Int = 0
    /**
     * First holds the NestedScrollScope from invoke, then is replaced by the provider before the
     * fling can suspend.
     */
    var target: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val holder = this.offsetHolder2
        val start = this.startOffset
        val new = ScrollOffsetUpdate(this.scroller2, holder, start, completion as Continuation<Any?>)
        new.target = value
        return new
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as NestedScrollScope, p2 as Continuation<*>) as ScrollOffsetUpdate).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(data: Result<Any?>): Any? {
        val coroutineSingle = COROUTINE_SUSPENDED
        val prevOffset = this.label
        var value: Any?
        val start: Long
        val v: LongRef
        val provider: FloatProvider
        val owner: FloatProvider
        if (prevOffset != 0) {
            if (prevOffset != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            start = this.previousOffset
            v = this.offsetHolder
            provider = this.scroller
            owner = this.target as FloatProvider
            data.throwOnFailure()
            value = data.getOrNull()
        } else {
            data.throwOnFailure()
            val scope = this.target as NestedScrollScope
            provider = this.scroller2
            val helper = AnchorHolder(provider, 1, scope)
            val flingBehavior = provider.flingBehavior
            v = this.offsetHolder2
            // The packed Velocity read here is the base for the write after the fling, so its
            // other-axis component is kept.
            start = v.element
            val orientation = provider.orientation
            val delta = this.startOffset
            val distance = provider.reverseIfNeeded(if (orientation == Orientation.Horizontal) delta.x else delta.y)
            this.target = provider
            this.scroller = provider
            this.offsetHolder = v
            this.previousOffset = start
            this.label = 1
            value = flingBehavior.performFling(helper, distance, this)
            if (value == coroutineSingle) {
                return coroutineSingle
            }
            owner = provider
        }
        // Example: horizontal orientation, startOffset (300, 50), reverseIfNeeded leaving values
        // as they are and a fling returning 120; the holder gets the packed value read before the
        // fling, with x set to 120.
        val remaining = owner.reverseIfNeeded((value as Number).toFloat())
        v.element = if (provider.orientation == Orientation.Horizontal) {
            Velocity(start).copy(x = remaining).packedValue
        } else {
            Velocity(start).copy(y = remaining).packedValue
        }
        return Unit
    }
}
