package com.lorreria.lorreria.start

import com.facebook.react.StandInReactHost
import com.facebook.react.bridge.PromiseImpl
import expo.modules.NativeModulesProxy
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise

/**
 * Routes a JS call that no React Native module answers to the Expo module of that name, through
 * the Expo host that ExpoModulesPackage started with the React host.
 */
object ExpoCalls {
    fun appContext(host: StandInReactHost): AppContext? =
        (host.getNativeModule("NativeUnimoduleProxy") as? NativeModulesProxy)?.appContext

    fun describe(host: StandInReactHost): String? = appContext(host)?.let { "expo modules: ${it.moduleNames}" }

    fun answers(host: StandInReactHost, module: String): Boolean =
        host.getNativeModule(module) == null && appContext(host)?.getModule(module) != null

    fun isAsync(host: StandInReactHost, module: String, method: String): Boolean =
        answers(host, module) && appContext(host)!!.isAsync(module, method)

    /** Calls the function; an async one settles [promise] (the harness's) when it finishes. */
    fun call(host: StandInReactHost, module: String, method: String, args: List<Any?>, promise: PromiseImpl): Any? =
        appContext(host)!!.callFunction(module, method, args, object : Promise {
            override fun resolve(value: Any?) = promise.resolve(value)

            override fun reject(code: String, message: String?, cause: Throwable?) = promise.reject(code, message, cause)
        })
}
