/*
 * Suspend lambda with three arguments that runs the DraggableAnchors' resolved fling behavior from
 * mappedInitialVelocity and stores the result as a Float in offsetRef. invoke makes a fresh
 * instance that holds the ScopeOwner. invokeSuspend wraps the scroller and the scope in an
 * AnchorHolder before calling performFling.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref.FloatRef

class ScrollFlingLambda(
    val scroller: DraggableAnchors,
    val offsetRef: FloatRef,
    val mappedInitialVelocity: Float,
    continuation: Continuation<Any?>?
) : SuspendLambda(3, continuation),
    Function3<Any?, Any?, Any?, Any?> {

    var label = 0
    /**
     * Holds the ScopeOwner until the fling starts, then the FloatRef, so a resume at label 1 knows
     * where to write.
     */
    var holder: Any? = null

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as ScopeOwner
        // The AnchorSet argument is only type-checked; a wrong type throws ClassCastException.
        p2 as AnchorSet
        val completion = p3 as Continuation<Any?>
        val coroutineonly = ScrollFlingLambda(
            scroller,
            offsetRef,
            mappedInitialVelocity,
            completion
        )
        coroutineonly.holder = scope
        return coroutineonly.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(data: Result<Any?>): Any? {
        val coroutineonly = COROUTINE_SUSPENDED
        val refDef: FloatRef
        var value: Any?
        when (this.label) {
            0 -> {
                data.throwOnFailure()
                val scope = this.holder as ScopeOwner
                val p = this.scroller
                val helper = AnchorHolder(p, 0, scope)
                val resolvedFlingBehavior = p.resolvedFlingBehavior
                refDef = this.offsetRef
                this.holder = refDef
                this.label = 1
                value = resolvedFlingBehavior.performFling(helper, mappedInitialVelocity, this)
                if (value == coroutineonly) {
                    return coroutineonly
                }
            }
            1 -> {
                refDef = this.holder as FloatRef
                data.throwOnFailure()
                value = data.getOrNull()
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // Written only after performFling completes; while the fling is suspended, the ref keeps
        // its earlier value.
        refDef.element = (value as Number).toFloat()
        return Unit
    }
}
