/*
 * For a method's return type, a either builds an adapter or returns null so that another factory
 * can try. The constructor fixes the mode. Mode 0 keeps an error callback and accepts only a d_2
 * whose type argument is a NetworkResponse. Mode 1 keeps an Executor and accepts any parameterized
 * d_2. executorOrErrorHandler holds whichever object the constructor received, and kind decides
 * which cast a applies to it.
 */
package app.network2

import image.range.TabBarState
import app.bridge3.u_2
import app.async.d_2
import app.async.e_2
import app.async.f_2
import app.async.k0_2
import app.async.l0_2
import app.async.q0_2
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.Executor

class NetworkResponseCallAdapterFactory : e_2 {

    // kind 0 wraps calls into NetworkResponse; otherwise calls are dispatched on the executor
    val kind: Int
    /**
     * Holds a Function1 when kind is 0 and an Executor when kind is 1. Any cast that does not
     * match kind throws ClassCastException.
     */
    val executorOrErrorHandler: Any

    constructor(onClientError: Function1<*, *>) : super() {
        kind = 0
        this.executorOrErrorHandler = onClientError
    }

    constructor(executor: Executor) : super() {
        kind = 1
        this.executorOrErrorHandler = executor
    }

    override fun a(type: Type, annotations: Array<Annotation>, retrofit: k0_2): f_2? {
        when (kind) {
            0 -> {
                val rawType = q0_2.i(type)
                if (rawType != d_2::class.java) {
                    return null
                }

                val callType = type as? ParameterizedType
                    ?: error("return type must be parameterized as Call<NetworkResponse<<Foo>>")
                // Example: for d_2<NetworkResponse<User>>, responseType is NetworkResponse<User>,
                // and the adapter built below receives User.
                val responseType = q0_2.h(0, callType)
                if (NetworkResponse::class.java != q0_2.i(responseType)) {
                    return null
                }

                // A raw NetworkResponse is not passed on to the next factory. error throws
                // IllegalStateException because the body type cannot be known.
                val responseParam = responseType as? ParameterizedType
                    ?: error("Response must be parameterized as NetworkResponse<Foo> or NetworkResponse<out Foo>")
                val responseBodyType = q0_2.h(0, responseParam)

                val onClientError = executorOrErrorHandler as Function1<*, *>
                return u_2(responseBodyType, onClientError)
            }
            else -> {
                if (q0_2.i(type) != d_2::class.java) {
                    return null
                }

                val callType = type as? ParameterizedType
                    ?: throw IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>")
                val responseType = q0_2.h(0, callType)
                // If the method carries an l0_2 annotation, the adapter gets a null executor.
                // Otherwise it gets the stored one.
                val executor = if (q0_2.m(annotations, l0_2::class.java)) {
                    null
                } else {
                    executorOrErrorHandler as Executor?
                }

                return TabBarState(responseType, executor)
            }
        }
    }
}
