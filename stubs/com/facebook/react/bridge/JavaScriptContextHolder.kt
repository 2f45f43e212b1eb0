// Stand-in for React Native (not served): holds the address of the JS runtime that JSI modules
// install their bindings into. The stand-in host runs no JS engine, so it holds 0.
package com.facebook.react.bridge

class JavaScriptContextHolder(private val address: Long) {
    fun get(): Long = address
}
