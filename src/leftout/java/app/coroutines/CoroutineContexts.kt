/*
 * Combines coroutine contexts and finds undispatched caller frames. mergeContexts first folds each
 * context with a checking function to learn whether either side holds elements that need special
 * folding. If neither does, it returns plain concatenation. Otherwise it refolds each side and
 * concatenates the results. newCoroutineContext builds on mergeContexts and appends the default
 * dispatcher only when no interceptor is present, while findUndispatchedCaller separately walks a
 * chain of stack frames.
 */
package app.coroutines

import continuations.Resumable
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import lambdas.SwitchFunction2
import stackframes.StackFrame

public object CoroutineContexts {
    @JvmStatic
    public fun mergeContexts(coroutineContext: CoroutineContext, addedContext: CoroutineContext, hasIntrinsic: Boolean): CoroutineContext {
        // The fold starts from false and its result is cast back to Boolean, so the folding
        // function must produce a Boolean or the cast throws.
        val hasMarkedElements = coroutineContext.fold<Any?>(false, SwitchFunction2(0.toByte(), 14)) as Boolean
        val addedHasMarkedElements = addedContext.fold<Any?>(false, SwitchFunction2(0.toByte(), 14)) as Boolean
        // Fast path: plain concatenation when neither side needs special folding
        if (!hasMarkedElements && !addedHasMarkedElements) {
            return coroutineContext + addedContext
        }

        var out = addedContext
        // Once the fast path is skipped, the left side is always refolded, but the added side is
        // refolded only when it holds marked elements itself; otherwise it is appended unchanged.
        val result = coroutineContext.fold<Any?>(EmptyCoroutineContext, SwitchFunction2(0.toByte(), 15)) as CoroutineContext
        if (addedHasMarkedElements) {
            out = out.fold<Any?>(EmptyCoroutineContext, SwitchFunction2(0.toByte(), 16)) as CoroutineContext
        }

        return result + out
    }

    @JvmStatic
    public fun CoroutineScope.newCoroutineContext(context: CoroutineContext): CoroutineContext {
        val combined = coroutineContext.let { parent -> mergeContexts(parent, context, true) }
        val defaultDispatcher = DefaultDispatchers.defaultDispatcher
        // If the merged context is itself the default dispatcher or already has a
        // ContinuationInterceptor, it is returned as is. Otherwise the default dispatcher is
        // appended, so a merge of two contexts without a dispatcher still ends with one.
        return when {
            combined === defaultDispatcher -> combined
            combined[ContinuationInterceptor.Key] != null -> combined
            else -> combined + defaultDispatcher
        }
    }

    @JvmStatic
    public fun findUndispatchedCaller(continuation: Resumable, context: CoroutineContext, result: Any?): UndispatchedFrame? {
        // Returns null unless the continuation is a StackFrame and the context carries
        // UndispatchedMarker.
        if (continuation !is StackFrame || context[UndispatchedMarker.key] == null) {
            return null
        }
        var frame: StackFrame = continuation
        var undispatched: UndispatchedFrame? = null
        // Walk up the caller frames until a SelectionMode frame or an undispatched frame is met
        while (frame !is SelectionMode) {
            frame = frame.callerFrame ?: break
            if (frame is UndispatchedFrame) {
                undispatched = frame
                break
            }
        }
        // The found frame records the context and result before it is returned.
        undispatched?.saveContext(context, result)
        return undispatched
    }
}
