/*
 * Suspend block that calls controller.start once and finishes with Unit, resuming at label 1 if
 * start suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope

class ControllerStartTask : SuspendLambda, Function2<Any?, Any?, Any?> {
    var label = 0
    val kind: Int
    val controller: ScreenController

    constructor(l2: ScreenController, framework2: Continuation<Any?>?, i1: Int) : super(2, framework2) {
        kind = i1
        this.controller = l2
    }

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        return (create(arg1 as CoroutineScope?, arg2 as Continuation<*>) as ControllerStartTask)
            .invokeSuspend(Result.success(Unit))
    }

    override fun create(arg1: Any?, framework3: Continuation<*>): Continuation<Unit> {
        // Keeps the same controller; any kind other than 0 becomes 1.
        return ControllerStartTask(
            this.controller,
            framework3 as Continuation<Any?>,
            if (this.kind == 0) 0 else 1
        ) as Continuation<Unit>
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Label 1 is the only valid resume point, and there a failure from start is rethrown; any
        // other nonzero label throws.
        if (this.label != 0) {
            if (this.label != 1) {
                error("call to 'resume' before 'invoke' with coroutine")
            }
            result.getOrThrow()
        } else {
            result.getOrThrow()
            label = 1
            if (controller.start(this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
