/*
 * Call that forwards i, h and cancel to delegate and differs only in how n wraps the callback.
 * Mode 0 is built with an error callback and pairs the callback with this call in a TabBarState.
 * Mode 1 is built with an executor, requires a non-null callback and wraps it in a
 * PurchaseCacheHandler. clone keeps the mode and reuses the same handler, paired with
 * delegate.clone().
 */
package app.network2

import billing.PurchaseCacheHandler
import image.range.TabBarState
import app.bridge3.k0_2
import app.async.d_2
import app.async.g_2
import java.util.Objects
import java.util.concurrent.Executor

internal class DelegatingCall : d_2<Any> {

    val kind: Int
    val executorOrErrorHandler: Any
    val delegate: d_2<Any>

    constructor(delegate: d_2<Any>, onClientError: Function1<*, *>) : super() {
        kind = 0
        this.delegate = delegate
        this.executorOrErrorHandler = onClientError
    }

    constructor(callbackExecutor: Executor, delegate: d_2<Any>) : super() {
        kind = 1
        this.executorOrErrorHandler = callbackExecutor
        this.delegate = delegate
    }

    override fun n(callback: g_2<Any>) {
        when (kind) {
            0 -> {
                val wrapped = TabBarState(callback, this)
                delegate.n(wrapped)
            }
            else -> {
                // Throws NullPointerException with the message "callback == null" before the
                // delegate is called.
                val callback2 = Objects.requireNonNull(callback, "callback == null")
                val delegativeCallback = PurchaseCacheHandler(this, callback2)
                delegate.n(delegativeCallback)
            }
        }
    }

    /**
     * Precondition: kind is 0, because the handler is cast to Function1. clone calls this only in
     * that mode.
     */
    fun copy(): DelegatingCall {
        val delegateCopy = delegate.clone()
        return DelegatingCall(delegateCopy, executorOrErrorHandler as Function1<*, *>)
    }

    override fun clone(): d_2<Any> {
        return when (kind) {
            0 -> copy()
            else -> DelegatingCall(executorOrErrorHandler as Executor, delegate.clone())
        }
    }

    override fun i(): k0_2 {
        return when (kind) {
            0 -> delegate.i()
            else -> delegate.i()
        }
    }

    override fun h(): Boolean = delegate.h()

    override fun cancel() {
        delegate.cancel()
    }
}
