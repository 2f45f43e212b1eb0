// Stand-in for React Native (not served): a JS function handed to a native method.
package com.facebook.react.bridge

fun interface Callback {
    fun invoke(vararg args: Any?)
}
